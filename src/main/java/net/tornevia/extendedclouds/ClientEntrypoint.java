package net.tornevia.extendedclouds;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1159;

/** The mod's client entrypoint: it loads the config. */
public class ClientEntrypoint implements ClientModInitializer {
  public static class_1159 matrix4fForCloudsOnly;
  public static Config cloudConfigData;

  @Override
  public void onInitializeClient() {
    cloudConfigData = new Config();
  }
}
