// Stand-in for Minecraft's Camera: a position only.
package net.minecraft;

public record class_4184(class_243 pos) {}
