/*
 * Writes cloud geometry into a caller-supplied class_287 builder as four-vertex quads laid out
 * around the origin, at a height snapped down from yPos. Fancy mode tiles 8x8-block cells, each a
 * 4-block-high slab with bottom and top faces plus one-block-wide wall strips, and each face kind
 * gets its own darkness factor through color. The other mode lays four flat quads at one height.
 * In both modes every texture coordinate is a block position times SCALE plus an offset derived
 * from xPos or zPos.
 */
package net.tornevia.extendedclouds;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3532;
import net.minecraft.class_5253;
import net.minecraft.class_757;

public class CloudRenderer {
  // texture coordinate step per block
  public static final float SCALE = 0.00390625F;
  // small inset so opposite faces don't overlap
  public static final float OFFSET = 0.0009765625F;

  /**
   * Each of the three components of color is multiplied by darkness and by 255, then truncated to
   * int, and alpha is multiplied by 255. The results go to method_27764 in alpha, red, green, blue
   * order. A component of 1.0 with darkness 0.7 gives 178 (178.5 truncated), and alpha 0.5 gives
   * 127.
   */
  private static int color(class_243 color, float alpha, float darkness) {
    int red = (int) (color.field_1352 * darkness * 255.0);
    int green = (int) (color.field_1351 * darkness * 255.0);
    int blue = (int) (color.field_1350 * darkness * 255.0);
    return class_5253.class_5254.method_27764((int) (alpha * 255.0), red, green, blue);
  }

  /**
   * A renderDistance of zero or less emits no vertices in either mode, because both loop ranges
   * come out empty.
   */
  public static void renderClouds(class_287 builder,
      double xPos, double yPos, double zPos,
      class_243 color, float alpha, int renderDistance, boolean fancy) {

    // xPos passes through class_3532.method_15357 and is scaled like any block position. If that
    // call yields 100, xOffset is 100 * 0.00390625 = 0.390625, and every u below shifts by that
    // amount.
    float xOffset = class_3532.method_15357(xPos) * SCALE;
    float zOffset = class_3532.method_15357(zPos) * SCALE;

    RenderSystem.setShader(class_757::method_34549);
    builder.method_1328(class_293.class_5596.field_27382, class_290.field_1577);

    // snap to the 4-block-high cloud layer
    float y = (float) Math.floor(yPos / 4.0) * 4.0F;

    if (fancy) {
      // Each axis covers 2 * renderDistance cells, with one more on the positive side. With
      // renderDistance 4, cellX runs from -3 to 4, so x spans -24 to 40 blocks.
      for (int cellX = -(renderDistance - 1); cellX <= renderDistance; ++cellX) {
        for (int cellZ = -(renderDistance - 1); cellZ <= renderDistance; ++cellZ) {
          float x = cellX * 8;
          float z = cellZ * 8;

          // For cellX 1 (x = 8), u1 is 8/256 = 0.03125 plus xOffset and u2 is 0.0625 plus xOffset.
          // v1 belongs to the cell's high z edge and v2 to its low one.
          float u1 = (x + 0.0F) * SCALE + xOffset;
          float u2 = (x + 8.0F) * SCALE + xOffset;
          float v1 = (z + 8.0F) * SCALE + zOffset;
          float v2 = (z + 0.0F) * SCALE + zOffset;

          // y is always a multiple of 4, so this test passes for y of -4 and above, and the
          // top-face test passes for y of 4 and below. A y of -4, 0 or 4 gets both faces, 8 gets
          // only the bottom, and -8 only the top. For example, yPos 10.5 gives 2.625, which floors
          // to 2, so y = 8.
          if (y > -5.0F) {
            int argb = color(color, alpha, 0.7F);
            builder.method_22912(x + 0.0F, y + 0.0F, z + 8.0F).method_22913(u1, v1).method_39415(argb)
                .method_22914(0.0F, -1.0F, 0.0F).method_1344();
            builder.method_22912(x + 8.0F, y + 0.0F, z + 8.0F).method_22913(u2, v1).method_39415(argb)
                .method_22914(0.0F, -1.0F, 0.0F).method_1344();
            builder.method_22912(x + 8.0F, y + 0.0F, z + 0.0F).method_22913(u2, v2).method_39415(argb)
                .method_22914(0.0F, -1.0F, 0.0F).method_1344();
            builder.method_22912(x + 0.0F, y + 0.0F, z + 0.0F).method_22913(u1, v2).method_39415(argb)
                .method_22914(0.0F, -1.0F, 0.0F).method_1344();
          }

          if (y <= 5.0F) {
            int argb = color(color, alpha, 1.0F);
            builder.method_22912(x + 0.0F, y + 4.0F - OFFSET, z + 8.0F).method_22913(u1, v1).method_39415(argb)
                .method_22914(0.0F, 1.0F, 0.0F).method_1344();
            builder.method_22912(x + 8.0F, y + 4.0F - OFFSET, z + 8.0F).method_22913(u2, v1).method_39415(argb)
                .method_22914(0.0F, 1.0F, 0.0F).method_1344();
            builder.method_22912(x + 8.0F, y + 4.0F - OFFSET, z + 0.0F).method_22913(u2, v2).method_39415(argb)
                .method_22914(0.0F, 1.0F, 0.0F).method_1344();
            builder.method_22912(x + 0.0F, y + 4.0F - OFFSET, z + 0.0F).method_22913(u1, v2).method_39415(argb)
                .method_22914(0.0F, 1.0F, 0.0F).method_1344();
          }

          // Only cells with cellX of 0 or more get -x walls, and only cells of 1 or less get +x
          // walls. Cells 0 and 1 get both.
          if (cellX > -1) {
            int argb = color(color, alpha, 0.9F);
            // Eight one-block strips, one per column i, each a full 4-by-8 wall on the plane x +
            // i. Both u values of a strip equal the column centre, so the strip takes a single
            // texture column. In cell 0 with i = 0 that is 0.5/256 plus xOffset.
            for (int i = 0; i < 8; ++i) {
              builder.method_22912(x + i + 0.0F, y + 0.0F, z + 8.0F).method_22913((x + i + 0.5F) * SCALE + xOffset, v1).method_39415(argb)
                  .method_22914(-1.0F, 0.0F, 0.0F).method_1344();
              builder.method_22912(x + i + 0.0F, y + 4.0F, z + 8.0F).method_22913((x + i + 0.5F) * SCALE + xOffset, v1).method_39415(argb)
                  .method_22914(-1.0F, 0.0F, 0.0F).method_1344();
              builder.method_22912(x + i + 0.0F, y + 4.0F, z + 0.0F).method_22913((x + i + 0.5F) * SCALE + xOffset, v2).method_39415(argb)
                  .method_22914(-1.0F, 0.0F, 0.0F).method_1344();
              builder.method_22912(x + i + 0.0F, y + 0.0F, z + 0.0F).method_22913((x + i + 0.5F) * SCALE + xOffset, v2).method_39415(argb)
                  .method_22914(-1.0F, 0.0F, 0.0F).method_1344();
            }
          }

          if (cellX <= 1) {
            int argb = color(color, alpha, 0.9F);
            for (int i = 0; i < 8; ++i) {
              // The strip sits OFFSET short of x + i + 1, the plane where the -x strip of column i
              // + 1 lies.
              builder.method_22912(x + i + 1.0F - OFFSET, y + 0.0F, z + 8.0F).method_22913((x + i + 0.5F) * SCALE + xOffset, v1).method_39415(argb)
                  .method_22914(1.0F, 0.0F, 0.0F).method_1344();
              builder.method_22912(x + i + 1.0F - OFFSET, y + 4.0F, z + 8.0F).method_22913((x + i + 0.5F) * SCALE + xOffset, v1).method_39415(argb)
                  .method_22914(1.0F, 0.0F, 0.0F).method_1344();
              builder.method_22912(x + i + 1.0F - OFFSET, y + 4.0F, z + 0.0F).method_22913((x + i + 0.5F) * SCALE + xOffset, v2).method_39415(argb)
                  .method_22914(1.0F, 0.0F, 0.0F).method_1344();
              builder.method_22912(x + i + 1.0F - OFFSET, y + 0.0F, z + 0.0F).method_22913((x + i + 0.5F) * SCALE + xOffset, v2).method_39415(argb)
                  .method_22914(1.0F, 0.0F, 0.0F).method_1344();
            }
          }

          // Same split as the x walls, using cellZ and a darker 0.8 shade.
          if (cellZ > -1) {
            int argb = color(color, alpha, 0.8F);
            // Each strip covers one block row along z, spanning x to x + 8 and y to y + 4, with v
            // fixed at the row centre.
            for (int i = 0; i < 8; ++i) {
              builder.method_22912(x + 0.0F, y + 4.0F, z + i + 0.0F).method_22913(u1, (z + i + 0.5F) * SCALE + zOffset).method_39415(argb)
                  .method_22914(0.0F, 0.0F, -1.0F).method_1344();
              builder.method_22912(x + 8.0F, y + 4.0F, z + i + 0.0F).method_22913(u2, (z + i + 0.5F) * SCALE + zOffset).method_39415(argb)
                  .method_22914(0.0F, 0.0F, -1.0F).method_1344();
              builder.method_22912(x + 8.0F, y + 0.0F, z + i + 0.0F).method_22913(u2, (z + i + 0.5F) * SCALE + zOffset).method_39415(argb)
                  .method_22914(0.0F, 0.0F, -1.0F).method_1344();
              builder.method_22912(x + 0.0F, y + 0.0F, z + i + 0.0F).method_22913(u1, (z + i + 0.5F) * SCALE + zOffset).method_39415(argb)
                  .method_22914(0.0F, 0.0F, -1.0F).method_1344();
            }
          }

          if (cellZ <= 1) {
            int argb = color(color, alpha, 0.8F);
            for (int i = 0; i < 8; ++i) {
              // Inset by OFFSET from z + i + 1, the plane of the next row's -z strip.
              builder.method_22912(x + 0.0F, y + 4.0F, z + i + 1.0F - OFFSET).method_22913(u1, (z + i + 0.5F) * SCALE + zOffset).method_39415(argb)
                  .method_22914(0.0F, 0.0F, 1.0F).method_1344();
              builder.method_22912(x + 8.0F, y + 4.0F, z + i + 1.0F - OFFSET).method_22913(u2, (z + i + 0.5F) * SCALE + zOffset).method_39415(argb)
                  .method_22914(0.0F, 0.0F, 1.0F).method_1344();
              builder.method_22912(x + 8.0F, y + 0.0F, z + i + 1.0F - OFFSET).method_22913(u2, (z + i + 0.5F) * SCALE + zOffset).method_39415(argb)
                  .method_22914(0.0F, 0.0F, 1.0F).method_1344();
              builder.method_22912(x + 0.0F, y + 0.0F, z + i + 1.0F - OFFSET).method_22913(u1, (z + i + 0.5F) * SCALE + zOffset).method_39415(argb)
                  .method_22914(0.0F, 0.0F, 1.0F).method_1344();
            }
          }
        }
      }
    } else {

      int argb = color(color, alpha, 1.0F);
      int dist = renderDistance * 8;
      // The step equals dist, so each loop runs twice, at -dist and at 0. That gives four
      // dist-by-dist quads covering -dist to dist on both axes. With renderDistance 4, dist is 32.
      for (int cloudX = -dist; cloudX < dist; cloudX += dist) {
        for (int cloudZ = -dist; cloudZ < dist; cloudZ += dist) {
          // The corners use the same block-times-SCALE texture mapping as the fancy cells, and all
          // four vertices carry the axis vector (0, -1, 0).
          builder.method_22912(cloudX, y, cloudZ + dist)
              .method_22913(cloudX * SCALE + xOffset, (cloudZ + dist) * SCALE + zOffset)
              .method_39415(argb)
              .method_22914(0.0F, -1.0F, 0.0F).method_1344();
          builder.method_22912(cloudX + dist, y, cloudZ + dist)
              .method_22913((cloudX + dist) * SCALE + xOffset, (cloudZ + dist) * SCALE + zOffset)
              .method_39415(argb)
              .method_22914(0.0F, -1.0F, 0.0F).method_1344();
          builder.method_22912(cloudX + dist, y, cloudZ)
              .method_22913((cloudX + dist) * SCALE + xOffset, cloudZ * SCALE + zOffset)
              .method_39415(argb)
              .method_22914(0.0F, -1.0F, 0.0F).method_1344();
          builder.method_22912(cloudX, y, cloudZ)
              .method_22913(cloudX * SCALE + xOffset, cloudZ * SCALE + zOffset)
              .method_39415(argb)
              .method_22914(0.0F, -1.0F, 0.0F).method_1344();
        }
      }
    }

  }

}
