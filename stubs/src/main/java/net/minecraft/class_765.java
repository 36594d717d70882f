// Stand-in for Minecraft's LightmapTextureManager: empty.
package net.minecraft;

public class class_765 {
}
