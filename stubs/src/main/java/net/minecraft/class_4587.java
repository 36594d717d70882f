// Stand-in for Minecraft's MatrixStack: one entry, which translate and scale multiply on the right.
package net.minecraft;

public class class_4587 {
  private final class_4665 entry = new class_4665();

  public class_4665 method_23760() { return entry; } // peek

  // translate
  public void method_22904(double x, double y, double z) {
    class_1159 t = new class_1159();
    t.m[3] = (float) x;
    t.m[7] = (float) y;
    t.m[11] = (float) z;
    entry.matrix.method_22672(t);
  }

  // scale
  public void method_22905(float x, float y, float z) {
    class_1159 s = new class_1159();
    s.m[0] = x;
    s.m[5] = y;
    s.m[10] = z;
    entry.matrix.method_22672(s);
  }

  public static class class_4665 {
    final class_1159 matrix = new class_1159();

    public class_1159 method_23761() { return matrix; } // getPositionMatrix
  }
}
