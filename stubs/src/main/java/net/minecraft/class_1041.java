// Stand-in for Minecraft's Window: a fixed framebuffer size.
package net.minecraft;

public class class_1041 {
  public int method_4489() { return 854; } // getFramebufferWidth
  public int method_4506() { return 480; } // getFramebufferHeight
}
