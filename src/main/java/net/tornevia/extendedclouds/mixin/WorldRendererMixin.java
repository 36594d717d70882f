/*
 * Replaces the game's cloud drawing with CloudRenderer's mesh and can swap the projection used for
 * the clouds. The injected method cancels the original, so only CloudRenderer's vertices go into
 * the builder. When extendFrustum is on, the projection argument of the outer cloud method is
 * replaced by ClientEntrypoint.matrix4fForCloudsOnly.
 */
package net.tornevia.extendedclouds.mixin;

import net.minecraft.class_1159;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_4063;
import net.minecraft.class_761;
import net.tornevia.extendedclouds.ClientEntrypoint;
import net.tornevia.extendedclouds.CloudRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldRendererMixin {
    /**
     * The client, read here only for its options' cloud mode.
     */
    @Final
    @Shadow
    private class_310 field_4088;

    /** CloudRenderer's mesh in place of vanilla's, over its 4 cells times the multiplier. */
    @Inject(method = "renderClouds(Lnet/minecraft/client/render/BufferBuilder;DDDLnet/minecraft/util/math/Vec3d;)V", at = @At("HEAD"), cancellable = true)
    private void renderExtendedClouds(class_287 builder, double x, double y, double z, class_243 color, CallbackInfo ci) {
        // With a multiplier of 2 this gives (int) (4 * 2) = 8, and the cast truncates, so 2.3
        // gives (int) 9.2 = 9.
        int renderDistance = (int) (4 * ClientEntrypoint.cloudConfigData.getMultiplier());
        // Only field_18164 selects the fancy mesh; field_18163 and any other mode give the flat
        // one.
        boolean fancy = this.field_4088.field_1690.method_1632() == class_4063.field_18164;
        CloudRenderer.renderClouds(builder, x, y, z, color, 0.8F, renderDistance, fancy);
        // Without the cancel the original body would run afterwards and write its own mesh into
        // the same builder.
        ci.cancel();
    }

    /** With extendFrustum, the clouds are drawn with GameRendererMixin's projection. */
    @ModifyVariable(method = "renderClouds(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/util/math/Matrix4f;FDDD)V", at = @At("HEAD"), argsOnly = true)
    private class_1159 useCloudProjection(class_1159 projection) {
        // With extendFrustum on, this depends on matrix4fForCloudsOnly being set earlier in the
        // same frame, since the static field stays null until then.
        return ClientEntrypoint.cloudConfigData.extendFrustum ? ClientEntrypoint.matrix4fForCloudsOnly : projection;
    }
}
