// Stand-in for Minecraft's MinecraftClient. main renders one frame and prints what it would draw;
// arguments: cloud mode (fast, else fancy), camera x, y and z, view distance in chunks.
package net.minecraft;

import java.util.*;

public class class_310 {
  public final class_315 field_1690; // options
  public final class_761 worldRenderer = new class_761(this);
  public final class_757 gameRenderer;

  public class_310(class_4063 clouds, class_243 camera, int viewDistance) {
    field_1690 = new class_315(clouds);
    gameRenderer = new class_757(this, new class_4184(camera), viewDistance);
  }

  public class_1041 method_22683() { return new class_1041(); } // getWindow
  public void render() { gameRenderer.method_3188(1.0F, 0L, new class_4587()); }

  public static void main(String[] args) {
    String[] arg = {"fancy", "0", "100", "0", "16"};
    System.arraycopy(args, 0, arg, 0, Math.min(args.length, 5));
    class_4063 clouds = arg[0].equals("fast") ? class_4063.field_18163 : class_4063.field_18164;
    class_310 client = new class_310(clouds, new class_243(Double.parseDouble(arg[1]), Double.parseDouble(arg[2]),
        Double.parseDouble(arg[3])), Integer.parseInt(arg[4]));
    client.render();
    class_761 world = client.worldRenderer;
    System.out.printf("cloud mode: %s%ncloud quads: %d, x %s, y %s, z %s%nfar plane: clouds %.0f, frame %.0f%n",
        clouds == class_4063.field_18163 ? "fast" : "fancy", world.cloudBuffer.vertices.size() / 4, extent(world, 0),
        extent(world, 1), extent(world, 2), far(world.cloudProjection.m), client.gameRenderer.method_32796());
  }

  private static String extent(class_761 world, int axis) {
    var values = world.cloudBuffer.vertices.stream().mapToDouble(v -> v.get(axis)).summaryStatistics();
    return values.getMin() + " to " + values.getMax();
  }

  // a perspective's third row ends in (f + n) / (n - f) and 2fn / (n - f)
  private static float far(float[] m) { return m[11] / (m[10] + 1.0F); }
}
