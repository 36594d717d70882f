// Stand-in for Minecraft's Matrix4f: a row-major 4x4 float matrix that does real maths, and prints
// and compares by value.
package net.minecraft;

import java.util.Arrays;

public final class class_1159 {
  final float[] m = new float[16];

  public class_1159() {
    method_22668();
  }

  // loadIdentity
  public void method_22668() {
    Arrays.fill(m, 0.0F);
    m[0] = m[5] = m[10] = m[15] = 1.0F;
  }

  // multiply: this = this * other
  public void method_22672(class_1159 other) {
    float[] product = new float[16];
    for (int i = 0; i < 64; i++) { // i = 16 row + 4 column + k
      product[i / 4] += m[i / 16 * 4 + i % 4] * other.m[i % 4 * 4 + i / 4 % 4];
    }
    System.arraycopy(product, 0, m, 0, 16);
  }

  // perspective, with fov in degrees
  public static class_1159 method_4929(double fov, float aspect, float near, float far) {
    class_1159 p = new class_1159();
    float f = (float) (1.0 / Math.tan(Math.toRadians(fov) / 2.0));
    p.m[0] = f / aspect;
    p.m[5] = f;
    p.m[10] = (far + near) / (near - far);
    p.m[11] = 2.0F * far * near / (near - far);
    p.m[14] = -1.0F;
    p.m[15] = 0.0F;
    return p;
  }

  public boolean equals(Object o) { return o instanceof class_1159 other && Arrays.equals(m, other.m); }
  public int hashCode() { return Arrays.hashCode(m); }
  public String toString() { return Arrays.toString(m); }
}
