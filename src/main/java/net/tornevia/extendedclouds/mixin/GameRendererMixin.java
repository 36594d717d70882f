/*
 * Builds a separate perspective projection for clouds each frame and publishes it through the
 * static ClientEntrypoint.matrix4fForCloudsOnly. The injected handler runs inside renderWorld just
 * before the WorldRenderer.render call, so the matrix is ready before the world is drawn. It takes
 * the field of view from method_3196 and applies the zoom state held in the shadowed floats. It
 * then stretches the far plane by the configured multiplier.
 */
package net.tornevia.extendedclouds.mixin;

import net.minecraft.class_1159;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.tornevia.extendedclouds.ClientEntrypoint;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class GameRendererMixin {
    /**
     * Shadowed members bind to the target class's members by these exact names and signatures, so
     * renaming any of them breaks the mixin.
     */
    @Final
    @Shadow
    private class_4184 field_18765;

    @Final
    @Shadow
    private class_310 field_4015;

    @Shadow
    private float field_4005;
    @Shadow
    private float field_3988;
    @Shadow
    private float field_4004;

    @Shadow
    protected abstract double method_3196(class_4184 camera, float tickDelta, boolean changingFov);

    @Shadow public abstract float method_32796();

    /**
     * The handler's parameters must match renderWorld's (float, long, class_4587) followed by
     * CallbackInfo, or injection fails.
     */
    @Inject(method = "renderWorld", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/WorldRenderer;render(Lnet/minecraft/client/util/math/MatrixStack;FJZLnet/minecraft/client/render/Camera;Lnet/minecraft/client/render/GameRenderer;Lnet/minecraft/client/render/LightmapTextureManager;Lnet/minecraft/util/math/Matrix4f;)V", shift = At.Shift.BEFORE))
    private void storeCloudProjection(float tickDelta, long limitTime, class_4587 matrices, CallbackInfo ci) {
		// A fresh stack is used instead of the passed matrices, so the game's own stack is not
		// modified.
		class_4587 matrixStack = new class_4587();
		double fov = this.method_3196(this.field_18765, tickDelta, true);
		matrixStack.method_23760().method_23761().method_22672(this.getLongerBasicProjectionMatrix(fov));
        // This reference is overwritten on every frame, so readers see the most recent frame's
        // matrix.
        ClientEntrypoint.matrix4fForCloudsOnly = matrixStack.method_23760().method_23761();
    }


    public class_1159 getLongerBasicProjectionMatrix(double fov) {
	    // reset MatrixStack
	    class_4587 matrixStack = new class_4587();
	    matrixStack.method_23760().method_23761().method_22668();

	    // apply the zoom transform only while zoomed
	    if (field_4005 != 1.0F) {
			// When field_4005 is 1.0F this block is skipped. At 2.0F, x and y are doubled while z
			// keeps its scale of 1.
			matrixStack.method_22904(field_3988, -field_4004, 0.0D);
			matrixStack.method_22905(field_4005, field_4005, 1.0F);
	    }

	    // Both window values are cast to float before dividing, so the ratio keeps its fraction.
	    // The near plane stays 0.05. The far plane is method_32796() scaled by the configured
	    // multiplier; for example, 256 × 2 gives 512.
	    matrixStack.method_23760().method_23761().method_22672(
			    class_1159.method_4929(
					    fov,
					    (float) this.field_4015.method_22683().method_4489()
							    / (float) this.field_4015.method_22683().method_4506(),
					    0.05F,
					    (float) (this.method_32796()*ClientEntrypoint.cloudConfigData.getMultiplier())));

		// The returned matrix is the zoom transform multiplied by the perspective projection.
		return matrixStack.method_23760().method_23761();
    }

}
