// Stand-in for Fabric Loader: applies the mixin configs fabric.mod.json lists with the real Mixin
// library, calls the client entrypoints and starts the game. It is Mixin's service too.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.util.*;
import net.fabricmc.api.ClientModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Launcher extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider,
    IGlobalPropertyService {
  private static final ClassLoader CLASS_PATH = Launcher.class.getClassLoader();
  private static ClassLoader game;

  public static void main(String[] args) throws Exception {
    launch().loadClass("net.minecraft.class_310").getMethod("main", String[].class).invoke(null, (Object) args);
  }

  /** Loads the mod once; returns the class loader of the game's and the mod's classes. */
  public static synchronized ClassLoader launch() throws Exception {
    if (game != null) {
      return game;
    }
    JsonObject mod = new JsonParser().parse(new InputStreamReader(CLASS_PATH.getResourceAsStream("fabric.mod.json")))
        .getAsJsonObject();
    MixinBootstrap.init();
    MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
    // Each mixins entry is read as a string; real Fabric Loader also accepts object entries that
    // carry a config and an environment, which getAsString rejects here.
    mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
    var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

    IMixinTransformer transformer = ((Launcher) MixinService.getService())
        .getInternal(IMixinTransformerFactory.class).createTransformer();
    ClassLoader loader = new ClassLoader(CLASS_PATH) {
      protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.matches("(net\\.minecraft|com\\.mojang|net\\.tornevia)\\..*")) { // the rest parent-first
          return super.loadClass(name, resolve);
        }
        Class<?> loaded = findLoadedClass(name);
        if (loaded == null) {
          byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
          loaded = defineClass(name, bytes, 0, bytes.length);
        }
        return loaded;
      }
    };
    // Only the client entrypoints are run; real Fabric Loader on the client runs the main
    // entrypoints before the client ones.
    for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
      ((ClientModInitializer) loader.loadClass(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
    }
    return game = loader;
  }

  static byte[] bytes(String name) throws ClassNotFoundException {
    try (InputStream in = CLASS_PATH.getResourceAsStream(name.replace('.', '/') + ".class")) {
      if (in == null) {
        throw new ClassNotFoundException(name);
      }
      return in.readAllBytes();
    } catch (IOException e) {
      throw new ClassNotFoundException(name, e);
    }
  }

  public String getName() { return "Fabric Loader stand-in"; }
  public boolean isValid() { return true; }
  protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
  public IClassProvider getClassProvider() { return this; }
  public IClassBytecodeProvider getBytecodeProvider() { return this; }
  public ITransformerProvider getTransformerProvider() { return null; }
  public IClassTracker getClassTracker() { return null; }
  public IMixinAuditTrail getAuditTrail() { return null; }
  public Collection<String> getPlatformAgents() { return List.of(); }
  public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
  public InputStream getResourceAsStream(String name) { return CLASS_PATH.getResourceAsStream(name); }
  public URL[] getClassPath() { return new URL[0]; }
  public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
  public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, CLASS_PATH); }
  public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
  public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
  public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }

  public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws ClassNotFoundException {
    ClassNode node = new ClassNode();
    new ClassReader(bytes(name)).accept(node, readerFlags);
    return node;
  }

  // Mixin's global properties
  private record Key(String name) implements IPropertyKey {}
  private static final Map<IPropertyKey, Object> properties = new HashMap<>();

  public IPropertyKey resolveKey(String name) { return new Key(name); }
  public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
  public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
  public String getPropertyString(IPropertyKey key, String otherwise) { return Objects.toString(properties.get(key), otherwise); }
  @SuppressWarnings("unchecked")
  public <T> T getProperty(IPropertyKey key, T otherwise) { return (T) properties.getOrDefault(key, otherwise); }
}
