/*
 * Extracts chains of points from a bitmap in which the code follows cells equal to 1, treats 255
 * as blank and writes 2 over each cell it takes. trace binarizes or wraps the source, PixelScanner
 * supplies start points, and traceFromStarts grows a chain from each start that still holds 1. A
 * chain grows by taking, in a clockwise neighbour order set by the previous move, the first
 * foreground neighbour that borders blank space next to the current point. The bitmap is shared
 * mutable state, so a taken cell can no longer start or join a chain, and the cancelable is polled
 * between stages.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.geometry2.ShortPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathTracer {

  /**
   * Blank space that a chain must border, and also the fallback passed to getSafe for positions
   * near the image edge.
   */
  protected static final byte UNSET = (byte)255;

  protected static final byte BACKGROUND = (byte)0;

  protected static final byte FOREGROUND = (byte)1;

  /**
   * Written over each foreground cell when it joins a chain.
   */
  protected static final byte VISITED = (byte)2;

  public static List<List<ShortPoint>> trace(ByteBitmap2 source, Cancelable cancelable, boolean skipBinarize, boolean scanFlag) {
    ByteBitmap2 binary = null;
    cancelable.isCancelled(true);
    if (!skipBinarize) {
      binary = com.aspose.barcode.internal.binarization.Binarizer.binarizeSauvolaDefaultWith(source, cancelable);
    } else {
      binary = new ByteBitmap2(source);
    }
    cancelable.isCancelled(true);
    // copyBitmap is false, so cells are marked directly in binary.
    return traceAll(binary, false, scanFlag, cancelable);
  }

  /**
   * Keeps chains with at least minLength points in their original order; the inner lists are the
   * same objects as in the input.
   */
  public static List<List<ShortPoint>> filterByLength(List<List<ShortPoint>> contours, int minLength) {
    List<List<ShortPoint>> list = new ArrayList<>();
    for (int i = 0;; i++) {
      if (i >= contours.size())
        return list;
      if (contours.get(i).size() >= minLength)
        list.add(contours.get(i));
    }
  }

  protected static List<List<ShortPoint>> traceAll(ByteBitmap2 bitmap, boolean copyBitmap, boolean scanFlag, Cancelable cancelable) {
    ByteBitmap2 work = bitmap;
    if (copyBitmap)
      work = new ByteBitmap2(bitmap);
    cancelable.isCancelled(true);
    // PixelScanner supplies the start points, and scanFlag passes through to it unchanged.
    List<ShortPoint> starts = (new PixelScanner(work, scanFlag, cancelable)).scan();
    cancelable.isCancelled(true);
    return traceFromStarts(work, starts, cancelable);
  }

  protected static List<List<ShortPoint>> traceFromStarts(ByteBitmap2 bitmap, List<ShortPoint> starts, Cancelable cancelable) {
    List<List<ShortPoint>> list = new ArrayList<>();
    byte[] data = bitmap.data;
    for (int i = 0; i < starts.size(); i++) {
      cancelable.isCancelled(true);
      ShortPoint start = starts.get(i);
      // only start from cells that are still unvisited foreground
      if (1 == data[start.yCoord * bitmap.width + start.xCoord]) {
        // A start already taken by an earlier chain holds 2 and fails the check above, so each
        // cell belongs to at most one chain.
        List<ShortPoint> contour = traceContour(bitmap, start.xCoord, start.yCoord);
        if (contour.size() > 0)
          list.add(contour);
      }
    }
    return list;
  }

  protected static List<ShortPoint> traceContour(ByteBitmap2 bitmap, short column, short row) {
    ArrayList<ShortPoint> contour = new ArrayList<>();
    if (1 != (bitmap.getCell(column, row) & 0xFF)) {
      return contour;
    }
    bitmap.setCell(column, row, VISITED);
    contour.add(new ShortPoint(column, row));
    // Grows from the start toward the end of the list, first searching with the table for an
    // incoming RIGHT move.
    extendContour(contour, Direction.RIGHT, bitmap);
    // the start point still has unvisited neighbours: follow the other way as well
    if (hasForegroundNeighbor(contour.get(0), bitmap)) {
      // Reversing puts the start last, so the second pass grows from the start's other side and
      // the list runs end to end.
      Collections.reverse(contour);
      extendContour(contour, Direction.LEFT, bitmap);
    }
    return contour;
  }

  protected static void extendContour(List<ShortPoint> contour, byte direction, ByteBitmap2 bitmap) {
    byte current = direction;
    while (true) {
      // Stops when no neighbour qualifies; each accepted cell is set to 2 before the next search,
      // so no cell is added twice and the loop ends after at most one step per foreground cell.
      Step step = findNextStep(contour.get(contour.size() - 1), current, bitmap);
      if (null == step)
        break;
      current = step.direction;
      contour.add(new ShortPoint(step.column, step.row));
      bitmap.setCell(step.column, step.row, VISITED);
    }
  }

  protected static boolean hasForegroundNeighbor(ShortPoint point, ByteBitmap2 bitmap) {
    short x = point.xCoord;
    short y = point.yCoord;
    // Interior points index data directly; points on the image edge use getSafe with 255 as the
    // fallback.
    if (x != 0 && x != bitmap.width - 1 && y != 0 && y != bitmap.height - 1) {
      byte[] data = bitmap.data;
      for (int i = y - 1; i <= y + 1; i++) {
        for (int j = x - 1; j <= x + 1; j++) {
          // The centre cell is included in the scan, but it already holds 2 here, so only real
          // neighbours can match.
          if (data[i * bitmap.width + j] == 1)
            return true;
        }
      }
    } else {
      for (int i = y - 1; i <= y + 1; i++) {
        for (int j = x - 1; j <= x + 1; j++) {
          if (bitmap.getSafe(j, i, UNSET) == 1)
            return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns the first of the eight neighbours, in the order of the table picked by direction, that
   * holds 1 and passes isNearBlank; the Step carries absolute coordinates and the new heading, or
   * the method returns null when no neighbour qualifies.
   */
  protected static Step findNextStep(ShortPoint point, byte direction, ByteBitmap2 bitmap) {
    Step[] steps;
    switch (direction) {
      // Any value other than the four headings falls back to the UP table.
      default:
        steps = DIRS_FROM_UP;
        break;
      case Direction.UP:
        steps = DIRS_FROM_UP;
        break;
      case Direction.RIGHT:
        steps = DIRS_FROM_RIGHT;
        break;
      case Direction.DOWN:
        steps = DIRS_FROM_DOWN;
        break;
      case Direction.LEFT:
        steps = DIRS_FROM_LEFT;
        break;
    }
    short x = point.xCoord;
    short y = point.yCoord;
    if (x != 0 && x != bitmap.width - 1 && y != 0 && y != bitmap.height - 1) {
      byte[] data = bitmap.data;
      for (int k = 0; k < steps.length; k++) {
        Step step = steps[k];
        int i = x + step.column;
        int j = y + step.row;
        if (1 == data[j * bitmap.width + i]
          && isNearBlank(bitmap, x, y, i, j))
          return new Step(step.direction, (short)i, (short)j);
      }
    } else {
      for (int k = 0; k < steps.length; k++) {
        Step step = steps[k];
        int i = x + step.column;
        int j = y + step.row;
        if (1 == bitmap.getSafe(i, j, UNSET)
          && isNearBlank(bitmap, x, y, i, j))
          return new Step(step.direction, (short)i, (short)j);
      }
    }
    return null;
  }

  // True when a blank cell around the candidate (column, row) also touches the current point (fromX, fromY).
  protected static boolean isNearBlank(ByteBitmap2 bitmap, int fromX, int fromY, int column, int row) {
    if (column != 0 && column != bitmap.width - 1 && row != 0 && row != bitmap.height - 1) {
      byte[] data = bitmap.data;
      for (int i = row - 1; i <= row + 1; i++) {
        for (int j = column - 1; j <= column + 1; j++) {
          if (data[i * bitmap.width + j] != UNSET)
            continue;
          int dx = fromX - j;
          int dy = fromY - i;
          // Accepts blanks within one cell of the current point on both axes. From (4,5) to
          // candidate (5,5), a blank at (5,6) counts (dx -1, dy -1), but one at (6,5) does not (dx
          // -2).
          if (dx < 2 && -2 < dx && dy < 2 && -2 < dy)
            return true;
        }
      }
    } else {
      for (int i = row - 1; i <= row + 1; i++) {
        for (int j = column - 1; j <= column + 1; j++) {
          if (bitmap.getSafe(j, i, UNSET) != UNSET)
            continue;
          int dx = fromX - j;
          int dy = fromY - i;
          if (dx < 2 && -2 < dx && dy < 2 && -2 < dy)
            return true;
        }
      }
    }
    return false;
  }

  // True if one of the four direct neighbours is blank; cells on the image border return borderResult.
  protected static boolean isBorderBlank(ByteBitmap2 bitmap, int column, int row, boolean borderResult) {
    // Border cells skip the neighbour reads, which would otherwise leave the row or the array.
    if (column == 0 || column == bitmap.width - 1 || row == 0 || row == bitmap.height - 1)
      return borderResult;
    byte[] data = bitmap.data;
    // Offsets of ±1 move along a row and ±width move between rows of the row-major data.
    if (data[row * bitmap.width + column - 1] == UNSET)
      return true;
    if (data[row * bitmap.width + column + 1] == UNSET)
      return true;
    if (data[(row - 1) * bitmap.width + column] == UNSET)
      return true;
    return (data[(row + 1) * bitmap.width + column] == UNSET);
  }

  /**
   * In the tables, column and row are offsets from the current point; when findNextStep returns a
   * Step, they are the absolute cell reached.
   */
  protected static class Step {
    /**
     * Heading after the move; it selects the search table for the next step.
     */
    public byte direction;

    public short column;

    public short row;

    public Step(byte direction, short column, short row) {
      this.direction = direction;
      this.column = column;
      this.row = row;
    }
  }

  // Neighbour search order for each incoming direction: the direction to continue in and the column/row offset.
  protected static Step[] DIRS_FROM_UP = new Step[] { new Step(Direction.LEFT, (short)-1, (short)1), new Step(Direction.LEFT, (short)-1, (short)0), new Step(Direction.UP, (short)-1, (short)-1), new Step(Direction.UP, (short)0, (short)-1), new Step(Direction.RIGHT, (short)1, (short)-1), new Step(Direction.RIGHT, (short)1, (short)0), new Step(Direction.DOWN, (short)1, (short)1), new Step(Direction.DOWN, (short)0, (short)1) };

  /**
   * Each table sweeps the eight neighbours clockwise, with y growing downward, and only the
   * starting cell differs: down-left after UP, up-left after RIGHT, up-right after DOWN and
   * down-right after LEFT.
   */
  protected static Step[] DIRS_FROM_RIGHT = new Step[] { new Step(Direction.UP, (short)-1, (short)-1), new Step(Direction.UP, (short)0, (short)-1), new Step(Direction.RIGHT, (short)1, (short)-1), new Step(Direction.RIGHT, (short)1, (short)0), new Step(Direction.DOWN, (short)1, (short)1), new Step(Direction.DOWN, (short)0, (short)1), new Step(Direction.LEFT, (short)-1, (short)1), new Step(Direction.LEFT, (short)-1, (short)0) };

  protected static Step[] DIRS_FROM_DOWN = new Step[] { new Step(Direction.RIGHT, (short)1, (short)-1), new Step(Direction.RIGHT, (short)1, (short)0), new Step(Direction.DOWN, (short)1, (short)1), new Step(Direction.DOWN, (short)0, (short)1), new Step(Direction.LEFT, (short)-1, (short)1), new Step(Direction.LEFT, (short)-1, (short)0), new Step(Direction.UP, (short)-1, (short)-1), new Step(Direction.UP, (short)0, (short)-1) };

  protected static Step[] DIRS_FROM_LEFT = new Step[] { new Step(Direction.DOWN, (short)1, (short)1), new Step(Direction.DOWN, (short)0, (short)1), new Step(Direction.LEFT, (short)-1, (short)1), new Step(Direction.LEFT, (short)-1, (short)0), new Step(Direction.UP, (short)-1, (short)-1), new Step(Direction.UP, (short)0, (short)-1), new Step(Direction.RIGHT, (short)1, (short)-1), new Step(Direction.RIGHT, (short)1, (short)0) };

  /**
   * The byte constants 0..3 serve as headings, and the static block registers their names with
   * EnumBase under the Byte type.
   */
  protected static final class Direction extends EnumBase {
    public static final byte UP = 0;

    public static final byte RIGHT = 1;

    public static final byte DOWN = 2;

    public static final byte LEFT = 3;

    static {
          EnumBase.register(new EnumBase.EnumRegistration(Direction.class, Byte.class) {

            {
                  addValue("Up", 0L);
                  addValue("Right", 1L);
                  addValue("Down", 2L);
                  addValue("Left", 3L);
            }
          });
    }

    /**
     * The private constructor leaves the constants as the only way to use the class.
     */
    private Direction() {}
  }
}
