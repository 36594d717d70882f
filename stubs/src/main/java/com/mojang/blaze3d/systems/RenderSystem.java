// Stand-in for Minecraft's RenderSystem: nothing is drawn.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
  public static void setShader(Supplier<?> shader) {}
}
