/*
 * Estimates the image position of each grid cell and turns those positions into dense point grids.
 * The locked flag marks a cell whose X is known and the dirty flag one whose Y is known. The fill
 * methods replace an unknown coordinate with a row or column average, or with the nearest known
 * value, and never set those flags, so filled values never feed later estimates. rectifyCells
 * builds a quadrilateral for each cell from the cell and its right, lower and diagonal neighbours,
 * derives point counts from known neighbouring coordinates, and copies the sampled points into one
 * output grid at the cell's mode position. buildBorderedGrid interpolates the outer edges and
 * fills the interior by intersecting lines between opposite edge points.
 */
package com.aspose.barcode.internal.binarize;

import com.aspose.barcode.internal.bitmap3.CellGrid;
import com.aspose.barcode.internal.bitmap3.CellState;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.ValueBox;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

public class GridInterpolator {
  /**
   Fills in estimates for cells without data, using the average known values from the same row or column.
   */
  public static void fillMissingCoords(CellGrid cells) {
    for (int y = 0; y < cells.height; y++) {
      for (int x = 0; x < cells.width; x++) {
        CellState cref = cells.getCell(x, y);
        // A cell with both coordinates known keeps its position unchanged.
        if (cref.locked && cref.dirty) continue;
        if (!cref.locked) {
          // The average covers only the originally locked cells of the column, so the order in
          // which cells are visited does not change the result; for example, locked X values 10
          // and 14 give 12.
          ValueBox<Double> sx = averageColumnX(cells, x);
          if (null != sx) cref.style = new PointF((float) sx.value.doubleValue(), cref.style.getY());
        }
        if (!cref.dirty) {
          ValueBox<Double> sy = averageRowY(cells, y);
          if (null != sy) cref.style = new PointF(cref.style.getX(), (float) sy.value.doubleValue());
        }
      }
    }
  }

  /**
   Fills in estimates for cells without data, using the nearest known value from the same row or column.
   The first two rows and columns of the grid are left unchanged.
   */
  public static void fillInteriorCoords(CellGrid cells) {
    // Within each row, a coordinate can be taken from a known cell in columns 0 and 1, because the
    // search scans whole rows and columns through getCellChecked.
    for (int y = 2; y < cells.height; y++) {
      for (int x = 2; x < cells.width; x++) {
        CellState cref = cells.getCell(x, y);
        if (cref.locked && cref.dirty) continue;
        if (!cref.locked) {
          ValueBox<Double> sx = nearestKnownX(cells, x, y);
          if (null != sx) cref.style = new PointF((float) sx.value.doubleValue(), cref.style.getY());
        }
        if (!cref.dirty) {
          ValueBox<Double> sy = nearestKnownY(cells, x, y);
          if (null != sy) cref.style = new PointF(cref.style.getX(), (float) sy.value.doubleValue());
        }
      }
    }
  }

  /**
   * Averages the Y of the dirty cells in row y, or returns null when y is outside the grid or no
   * cell in the row is dirty.
   */
  public static ValueBox<Double> averageRowY(CellGrid cells, int y) {
    if (y < 0 || cells.height <= y) return null;
    int count = 0;
    double sum = 0;
    for (int x = 0; x < cells.width; x++) {
      CellState cref = cells.getCell(x, y);
      if (cref.dirty) {
        count++;
        sum += cref.style.getY();
      }
    }
    if (0 == count) return null;
    Double o = sum / count;
    return new ValueBox<Double>(o);
  }

  /**
   * Walks outward along row y and returns the Y of the first dirty cell found; at equal distance
   * the right side wins over the left.
   */
  public static ValueBox<Double> nearestKnownY(CellGrid cells, int x, int y) {
    if (y < 0 || cells.height <= y) return null;
    // The search distance is bounded by width - x, so it reaches the right edge of the row. On the
    // left it stops at the same distance. Indices that fall outside the grid come back as null and
    // are skipped.
    int r2 = Math.abs(cells.width - x) + 1;
    for (int d = 1; d < r2; d++) {
      CellState cref = cells.getCellChecked(x + d, y);
      if (null != cref && cref.dirty) return new ValueBox<Double>((double) cref.style.getY());
      cref = cells.getCellChecked(x - d, y);
      if (null != cref && cref.dirty) return new ValueBox<Double>((double) cref.style.getY());
    }
    return null;
  }

  /**
   * Averages the X of the locked cells in column x, or returns null when x is outside the grid or
   * no cell in the column is locked.
   */
  public static ValueBox<Double> averageColumnX(CellGrid cells, int x) {
    if (x < 0 || cells.width <= x) return null;
    int count = 0;
    double sum = 0;
    for (int y = 0; y < cells.height; y++) {
      CellState cref = cells.getCell(x, y);
      if (cref.locked) {
        count++;
        sum += cref.style.getX();
      }
    }
    if (0 == count) return null;
    Double o = sum / count;
    return new ValueBox<Double>(o);
  }

  /**
   * Walks outward along column x and returns the X of the first locked cell found, checking below
   * before above at each distance, with the distance bounded by height - y.
   */
  public static ValueBox<Double> nearestKnownX(CellGrid cells, int x, int y) {
    if (x < 0 || cells.width <= x) return null;
    int r2 = Math.abs(cells.height - y) + 1;
    for (int d = 1; d < r2; d++) {
      CellState cref = cells.getCellChecked(x, y + d);
      if (null != cref && cref.locked) return new ValueBox<Double>((double) cref.style.getX());
      cref = cells.getCellChecked(x, y - d);
      if (null != cref && cref.locked) return new ValueBox<Double>((double) cref.style.getX());
    }
    return null;
  }

  /**
   * Returns a pair of the inclusive index span between two cells, taken from their mode positions,
   * and the absolute distance between their style coordinates along one axis. It returns null if
   * either cell lies outside the grid.
   */
  protected static Pair<Integer, Double> measureSpan(CellGrid cells,
                                                     int x0, int y0, int x1, int y1, boolean horizontal, boolean bothDirty) {
    CellState cref0 = cells.getCellChecked(x0, y0);
    CellState cref1 = cells.getCellChecked(x1, y1);
    if ((null == cref0) || (null == cref1)) return null;
    int size;
    double dist;
    if (horizontal) {
      // With bothDirty set, only the second cell's known-coordinate flag is checked.
      if (bothDirty && !cref1.locked) return null;
      size = (Math.abs(cref1.mode.getX() - cref0.mode.getX()) + 1);
      dist = Math.abs(cref1.style.getX() - cref0.style.getX());
    } else {
      if (bothDirty && !cref1.dirty) return null;
      size = Math.abs(cref1.mode.getY() - cref0.mode.getY()) + 1;
      dist = Math.abs(cref1.style.getY() - cref0.style.getY());
    }
    return new Pair<Integer, Double>(size, dist);
  }

  /**
   * Returns the common span together with the mean step length, which is the total distance
   * divided by (samples × (span − 1)). For example, samples (5, 8) and (5, 12) give (5, 20 / (2 ×
   * 4)) = (5, 2.5). It returns null for an empty list or for mixed spans.
   */
  protected static Pair<Integer, Double> averageSpan(List<Pair<Integer, Double>> dist) {
    if (dist.size() <= 0) return null;
    int sc = dist.get(0).first;
    double smn = 0;
    for (int i = 0; i < dist.size(); i++) {
      if (dist.get(i).first != sc) return null;
      smn += dist.get(i).second;
    }
    double sz = smn / (dist.size() * (sc - 1));
    return new Pair<Integer, Double>(sc, sz);
  }

  protected static void addSpan(List<Pair<Integer, Double>> dist, Pair<Integer, Double> sample) {
    if (null != sample) dist.add(sample);
  }

  protected static Pair<Integer, Double> horizontalSpanAt(CellGrid cells, int x, int y) {
    // The last column has no right neighbour, so it gets a span of one point.
    if (x == cells.width - 1) return new Pair<Integer, Double>(1, 0.0);
    ObjectList<Pair<Integer, Double>> dist = new ObjectList<Pair<Integer, Double>>();
    // Samples the spans along this row and the row below. The unchecked fallback is used only when
    // neither neighbour has a known X.
    addSpan(dist, measureSpan(cells, x, y, x + 1, y, true, true));
    addSpan(dist, measureSpan(cells, x, y + 1, x + 1, y + 1, true, true));
    if (dist.size() <= 0) addSpan(dist, measureSpan(cells, x, y, x + 1, y, true, false));
    return averageSpan(dist);
  }

  protected static Pair<Integer, Double> verticalSpanAt(CellGrid cells, int x, int y) {
    // The last row gets a span of one point. The two samples come from this column and the next
    // one, and the unchecked fallback is used only when neither has a known Y.
    if (y == cells.height - 1) return new Pair<Integer, Double>(1, 0.0);
    ObjectList<Pair<Integer, Double>> dist = new ObjectList<Pair<Integer, Double>>();
    addSpan(dist, measureSpan(cells, x, y, x, y + 1, false, true));
    addSpan(dist, measureSpan(cells, x + 1, y, x + 1, y + 1, false, true));
    if (dist.size() <= 0) addSpan(dist, measureSpan(cells, x, y, x, y + 1, false, false));
    return averageSpan(dist);
  }

  /**
   Rectifies individual cells using quadrilateral transformations.
   */
  public static VectorGrid rectifyCells(CellGrid cells) {
    CellState min = cells.getCell(0, 0);
    CellState max = cells.getCell(cells.width - 1, cells.height - 1);
    // The output size comes from the mode positions of the first and last cells, inclusive.
    int opw = max.mode.getX() - min.mode.getX() + 1;
    int oph = max.mode.getY() - min.mode.getY() + 1;
    VectorGrid o = new VectorGrid(opw, oph);
    for (int y = 0; y < cells.height; y++) {
      for (int x = 0; x < cells.width; x++) {
        IntPoint div = cells.getCell(x, y).mode;
        Quadrilateral bedge = cellQuad(cells, x, y);
        Pair<Integer, Double> distx = horizontalSpanAt(cells, x, y);
        // A cell whose spans cannot be measured, because neighbours are unknown or spans disagree,
        // contributes nothing to the output.
        if (null == distx) continue;
        Pair<Integer, Double> disty = verticalSpanAt(cells, x, y);
        if (null == disty) continue;
        VectorGrid c;
        // In the last column and last row, cellQuad collapses every corner onto the top-left
        // point, so the patch is that single point.
        if (PointF.isEqual(bedge.topLeft, bedge.topRight) && PointF.isEqual(bedge.topLeft, bedge.bottomRight) && PointF.isEqual(bedge.topLeft, bedge.bottomLeft)) {
          c = new VectorGrid(1, 1);
          c.setElement(0, 0, bedge.topLeft.copy());
        } else if (PointF.isEqual(bedge.topLeft, bedge.topRight) && PointF.isEqual(bedge.bottomRight, bedge.bottomLeft) || PointF.isEqual(bedge.topLeft, bedge.bottomLeft) && PointF.isEqual(bedge.topRight, bedge.bottomRight)) {
          c = interpolateEdge(bedge.topLeft, bedge.bottomRight, distx.first, disty.first);
        } else {
          // Scale 5 with shifts of −2.5 puts the sample points exactly at 0, 5, 10, ... in the
          // scaled rectangle, so they start at the quad corner; span − 1 points exclude the
          // neighbour's own point.
          c = ImageWarper.warpToQuad(bedge, disty.first - 1, distx.first - 1, 5.0, -2.5, -2.5);
        }
        BitmapOps.copyMatrixRegion(c, o, div.getX(), div.getY());
      }
    }
    return o;
  }

  /**
   Interpolates the points along the outer rows and columns and fills the interior with the intersections
   of the connecting lines. Returns null if two of these lines do not intersect.
   */
  public static VectorGrid buildBorderedGrid(CellGrid cells) {
    if (cells == null) return null;
    CellState min = cells.getCell(0, 0);
    CellState max = cells.getCell(cells.width - 1, cells.height - 1);
    int opw = max.mode.getX() - min.mode.getX() + 1;
    int oph = max.mode.getY() - min.mode.getY() + 1;
    VectorGrid o = new VectorGrid(opw, oph);
    // The top edge interpolates between adjacent cells of row 0, and the bottom edge uses row 1.
    // Each segment gives distx − 1 points starting at the left cell's mode X.
    for (int x = 0; x < cells.width - 1; x++) {
      int distx = cells.getCell(x + 1, 0).mode.getX() - cells.getCell(x, 0).mode.getX() + 1;
      {
        VectorGrid v = interpolateEdge(cells.getCell(x, 0).style.copy(), cells.getCell(x + 1, 0).style.copy(), distx, 1);
        for (int i = 0; i < v.width; i++) {
          int u = i + cells.getCell(x, 0).mode.getX();
          o.setElement(u, 0, v.getElement(i, 0).copy());
        }
      }
      {
        VectorGrid v = interpolateEdge(cells.getCell(x, 1).style.copy(), cells.getCell(x + 1, 1).style.copy(), distx, 1);
        for (int i = 0; i < v.width; i++) {
          int u = i + cells.getCell(x, 1).mode.getX();
          o.setElement(u, oph - 1, v.getElement(i, 0).copy());
        }
      }
    }
    // The bottom-right corner is set explicitly, because every interpolated segment stops one
    // point short of its end.
    o.setElement(opw - 1, oph - 1, cells.getCell(cells.width - 1, cells.height - 1).style.copy());
    // The left and right edges run from row 0 to row 1 of the first and last columns, filling rows
    // 0 to disty − 2.
    int disty = cells.getCell(0, 1).mode.getY() - cells.getCell(0, 0).mode.getY() + 1;
    {
      VectorGrid v = interpolateEdge(cells.getCell(0, 0).style.copy(), cells.getCell(0, 1).style.copy(), 1, disty);
      for (int i = 0; i < v.height; i++) {
        o.setElement(0, i, v.getElement(0, i).copy());
      }
    }
    {
      VectorGrid v = interpolateEdge(cells.getCell(cells.width - 1, 0).style.copy(), cells.getCell(cells.width - 1, 1).style.copy(), 1, disty);
      for (int i = 0; i < v.height; i++) {
        o.setElement(opw - 1, i, v.getElement(0, i).copy());
      }
    }
    // Runs only after all four edges are complete, because each interior point is the intersection
    // of the column line and the row line through opposite edge points.
    for (int x = 1; x < opw - 1; x++) {
      for (int y = 1; y < oph - 1; y++) {
        Intersection inter = GeometryUtils.intersectLines(new LineFit(o.getElement(x, 0), o.getElement(x, oph - 1)), new LineFit(o.getElement(0, y), o.getElement(opw - 1, y)));
        if (inter == null) return null;
        o.setElement(x, y, inter.toPointF().copy());
      }
    }
    return o;
  }

  /**
   * Returns ce − 1 evenly spaced points from va towards vb, where ce is the larger count,
   * excluding vb itself, so adjacent segments do not write the same point twice. For example, sc 5
   * and sr 1 give four points at 0, 1/4, 1/2 and 3/4 of the distance.
   */
  private static VectorGrid interpolateEdge(PointF va, PointF vb, int sc, int sr) {
    ObjectList<PointF> es = new ObjectList<PointF>();
    int ce = MathUtil.max(sc, sr);
    double d = GeometryUtils.distance(va, vb) / (ce - 1);
    double ang = new LineFit(va, vb).getAngle();
    es.addItem(va.copy());
    for (int i = 1; i < ce - 1; i++) {
      es.addItem(GeometryUtils.pointOnLine(ang, d * i, va, vb, true).copy());
    }
    // A count of 1 in sc gives a one-column grid; otherwise the points form a single row when sr
    // is 1.
    VectorGrid o = (sc == 1) ? new VectorGrid(sc, ce - 1) : new VectorGrid(ce - 1, sr);
    for (int i = 0; i < o.elements.length; i++) o.elements[i] = es.get(i);
    return o;
  }

  /**
   * On the last column or row, the corners without a neighbour are copied from existing corners,
   * so the quad degenerates to a segment or a point.
   */
  private static Quadrilateral cellQuad(CellGrid cells, int x, int y) {
    Quadrilateral bedge = new Quadrilateral();
    cells.getCellChecked(x, y).style.copyTo(bedge.topLeft);
    if (x == cells.width - 1) bedge.topLeft.copyTo(bedge.topRight);
    else cells.getCellChecked(x + 1, y).style.copyTo(bedge.topRight);
    if (y == cells.height - 1) bedge.topLeft.copyTo(bedge.bottomLeft);
    else cells.getCellChecked(x, y + 1).style.copyTo(bedge.bottomLeft);
    if (y == cells.height - 1 && x == cells.width - 1) bedge.topLeft.copyTo(bedge.bottomRight);
    else if (x == cells.width - 1) bedge.bottomLeft.copyTo(bedge.bottomRight);
    else if (y == cells.height - 1) bedge.topRight.copyTo(bedge.bottomRight);
    else cells.getCellChecked(x + 1, y + 1).style.copyTo(bedge.bottomRight);
    return bedge;
  }
}
