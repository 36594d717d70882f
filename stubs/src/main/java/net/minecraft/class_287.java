// Stand-in for Minecraft's BufferBuilder: keeps every vertex as x, y, z, u, v, argb, normal x, y, z.
package net.minecraft;

import java.util.*;

public class class_287 {
  public final List<List<Double>> vertices = new ArrayList<>();
  private final double[] vertex = new double[9];

  public void method_1328(class_293.class_5596 mode, class_293 format) { vertices.clear(); } // begin
  public class_287 method_22912(double x, double y, double z) { return put(0, x, y, z); } // vertex
  public class_287 method_22913(float u, float v) { return put(3, u, v); } // texture
  public class_287 method_39415(int argb) { return put(5, argb); } // color
  public class_287 method_22914(float x, float y, float z) { return put(6, x, y, z); } // normal
  public void method_1344() { vertices.add(Arrays.stream(vertex).boxed().toList()); } // next

  private class_287 put(int at, double... values) {
    System.arraycopy(values, 0, vertex, at, values.length);
    return this;
  }
}
