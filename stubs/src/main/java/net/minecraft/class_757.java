// Stand-in for Minecraft's GameRenderer: what GameRendererMixin shadows, and renderWorld, which
// hands the frame's own projection to the WorldRenderer.
package net.minecraft;

public class class_757 {
  private final class_4184 field_18765; // camera
  private final class_310 field_4015; // client
  private float field_4005 = 1.0F, field_3988, field_4004; // zoom, zoomX, zoomY
  private final int viewDistance; // in chunks

  public class_757(class_310 client, class_4184 camera, int viewDistance) {
    field_4015 = client;
    field_18765 = camera;
    this.viewDistance = viewDistance;
  }

  public static String method_34549() { return "position_tex_color_normal"; }
  private double method_3196(class_4184 camera, float tickDelta, boolean changingFov) { return 70.0; } // getFov
  public float method_32796() { return viewDistance * 16.0F; } // getFarPlaneDistance

  // renderWorld
  public void method_3188(float tickDelta, long limitTime, class_4587 matrices) {
    class_1041 window = field_4015.method_22683();
    class_1159 projection = class_1159.method_4929(method_3196(field_18765, tickDelta, true),
        (float) window.method_4489() / (float) window.method_4506(), 0.05F, method_32796());
    field_4015.worldRenderer.method_22710(matrices, tickDelta, limitTime, false, field_18765, this, new class_765(), projection);
  }
}
