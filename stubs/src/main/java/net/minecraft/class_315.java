// Stand-in for Minecraft's GameOptions: the cloud mode only.
package net.minecraft;

public record class_315(class_4063 method_1632) {} // getCloudRenderMode
