package net.tornevia.extendedclouds;

import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.*;
import java.util.*;
import net.fabricmc.loader.Launcher;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.*;

/** Each test runs on this class as the stand-in loader defines it, as the start loads the mod. */
@ExtendWith(ModTest.class)
public class ModTest implements InvocationInterceptor {
  // the frame's far plane is 16 chunks, 256, times 2
  static final class_1159 CLOUDS = class_1159.method_4929(70.0, 854.0F / 480.0F, 0.05F, 512.0F);

  /**
   * The copy's method is invoked by reflection rather than through JUnit, so it is not intercepted
   * a second time.
   */
  public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
      ExtensionContext extension) throws Throwable {
    // Skipping keeps the test from also running on the class JUnit's loader defined, where no
    // mixin is applied.
    invocation.skip();
    // launch() returns its cached loader after the first call, so the entrypoint runs once and
    // static state such as matrix4fForCloudsOnly is shared by every test.
    Class<?> copy = Launcher.launch().loadClass(getClass().getName());
    try {
      copy.getMethod(context.getExecutable().getName()).invoke(copy.getConstructor().newInstance());
    } catch (InvocationTargetException e) {
      // Unwrapping reports the assertion failure itself instead of an InvocationTargetException.
      throw e.getCause();
    }
  }

  /**
   * Zoom values are assigned in order, so one value sets only field_4005; more than three values
   * throw ArrayIndexOutOfBoundsException.
   */
  static class_761 frame(class_4063 clouds, float... zoom) throws Exception {
    class_310 client = new class_310(clouds, new class_243(0.0, 100.0, 0.0), 16);
    for (int i = 0; i < zoom.length; i++) {
      Field field = class_757.class.getDeclaredField(new String[] {"field_4005", "field_3988", "field_4004"}[i]);
      field.setAccessible(true);
      field.setFloat(client.gameRenderer, zoom[i]);
    }
    client.render();
    return client.worldRenderer;
  }

  // CloudRenderer's vertices: x, y, z, u, v, argb, normal x, y, z
  static List<List<Double>> clouds(double y, float alpha, int renderDistance, boolean fancy) {
    class_287 builder = new class_287();
    CloudRenderer.renderClouds(builder, 0.0, y, 0.0, new class_243(1.0, 1.0, 1.0), alpha, renderDistance, fancy);
    return builder.vertices;
  }

  /**
   * The normal occupies indexes 6 to 8, so axis 0, 1 or 2 picks x, y or z. The Double unboxes, so
   * -1 matches -1.0 exactly.
   */
  static List<List<Double>> facing(List<List<Double>> vertices, int axis, double normal) {
    return vertices.stream().filter(v -> v.get(6 + axis) == normal).toList();
  }

  @Test
  public void entrypointRunsAndTheCloudProjectionHasTheFartherFarPlane() throws Exception {
    frame(class_4063.field_18164);
    assertEquals(CLOUDS, ClientEntrypoint.matrix4fForCloudsOnly);
  }

  @Test
  public void zoomTranslatesByZoomXAndMinusZoomYAndScalesByZoom() throws Exception {
    // The expected matrix is translate(0.25, -0.5, 0) times scale(2, 2, 1) times CLOUDS.
    frame(class_4063.field_18164, 2.0F, 0.25F, 0.5F);
    class_4587 expected = new class_4587();
    expected.method_22904(0.25, -0.5, 0.0);
    expected.method_22905(2.0F, 2.0F, 1.0F);
    expected.method_23760().method_23761().method_22672(CLOUDS);
    assertEquals(expected.method_23760().method_23761(), ClientEntrypoint.matrix4fForCloudsOnly);
  }

  @Test
  public void fancyFrameDrawsCloudRenderersMeshWithTheCloudProjection() throws Exception {
    class_761 world = frame(class_4063.field_18164);
    // Since renderDistance 4 spans cells -3 to 4, renderDistance 8 spans -7 to 8, which is 16
    // cells a side.
    assertTrue(clouds(28.0, 0.8F, 8, true).equals(world.cloudBuffer.vertices), "16 by 16 cells");
    // assertSame checks that the frame used the very object from ClientEntrypoint, not an equal
    // copy.
    assertSame(ClientEntrypoint.matrix4fForCloudsOnly, world.cloudProjection);
  }

  @Test
  public void fastFrameDrawsFourFlatQuads() throws Exception {
    List<List<Double>> vertices = frame(class_4063.field_18163).cloudBuffer.vertices;
    assertEquals(clouds(28.0, 0.8F, 8, false), vertices);
    // 16 vertices make four quads of four vertices each.
    assertEquals(16, vertices.size());
  }

  @Test
  public void cloudRendererRules() {
    // layer, then downward and upward quads over renderDistance 1's four cells
    for (int[] layer : new int[][] {{-8, 0, 4}, {-4, 4, 4}, {8, 4, 0}}) {
      // renderDistance 1 spans cells 0 to 1 on each axis, which is four cells, so each count of
      // quads is multiplied by 4 vertices.
      List<List<Double>> vertices = clouds(layer[0], 1.0F, 1, true);
      assertEquals(layer[1] * 4, facing(vertices, 1, -1).size(), "down at " + layer[0]);
      assertEquals(layer[2] * 4, facing(vertices, 1, 1).size(), "up at " + layer[0]);
    }
    // renderDistance 4 gives cells -3 to 4: -x and -z walls on 0 to 4, +x and +z walls on -3 to 1
    List<List<Double>> vertices = clouds(8.0, 1.0F, 4, true);
    for (int axis : new int[] {0, 2}) {
      for (int side : new int[] {-1, 1}) {
        assertEquals(side < 0 ? Set.of(0, 1, 2, 3, 4) : Set.of(-3, -2, -1, 0, 1), facing(vertices, axis, side)
            .stream().map(v -> (int) Math.floor(v.get(axis) / 8.0)).collect(toSet()));
      }
    }
    // A renderDistance of 0 gives no vertices in either mode.
    assertEquals(List.of(), clouds(8.0, 1.0F, 0, true));
    assertEquals(List.of(), clouds(8.0, 1.0F, 0, false));
    // the downward face is shaded 0.7: 0.7 * 255 = 178.5 gives 178 (0xB2); alpha 1.0 gives 255
    assertEquals(0xFFB2B2B2, facing(clouds(8.0, 1.0F, 1, true), 1, -1).get(0).get(5).intValue());
  }
}
