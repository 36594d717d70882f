// Stand-in for Minecraft's WorldRenderer: renders the clouds only, and keeps the projection and
// buffer it would draw them with.
package net.minecraft;

public class class_761 {
  private final class_310 field_4088; // client
  public class_1159 cloudProjection;
  public class_287 cloudBuffer;

  public class_761(class_310 client) {
    field_4088 = client;
  }

  // render
  public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline,
      class_4184 camera, class_757 gameRenderer, class_765 lightmap, class_1159 projection) {
    class_243 pos = camera.pos();
    method_3259(matrices, projection, tickDelta, pos.field_1352, pos.field_1351, pos.field_1350);
  }

  // renderClouds, with the cloud layer at height 128
  public void method_3259(class_4587 matrices, class_1159 projection, float tickDelta, double x, double y, double z) {
    cloudProjection = projection;
    method_3239(cloudBuffer = new class_287(), x, 128.0 - y, z, new class_243(1.0, 1.0, 1.0));
  }

  // renderClouds into the buffer; of the game's own mesh, only the begin
  private void method_3239(class_287 builder, double x, double y, double z, class_243 color) {
    builder.method_1328(class_293.class_5596.field_27382, class_290.field_1577);
  }
}
