/*
 * Finds spots whose core is lower than the ring around it and filters point sets around a center.
 * clusterCandidates chains the private steps: a ring-minus-core contrast map, a mask of
 * 8-neighbour peaks, the top 400 peaks by contrast, sorting, merging peaks within 0.6 radii into
 * centroids, dropping those within 6.5 radii of the center and appending the center. Points in the
 * results are copies or computed centroids.
 */
package com.aspose.barcode.internal.detection7;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.TiledIntegral;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.ellipse.SymbolSample;
import com.aspose.barcode.internal.collections2.ArrayStack;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PointClusterer {
  /**
   * radius serves as module size for every step; the center is appended after the circle has
   * removed points near it.
   */
  public static List<IntPoint> clusterCandidates(final SymbolSample shape, final double radius) {
    FloatBitmap contrastScore = computeContrast(shape.image, radius);
    ByteBitmap2 hotMask = localMaxMask(contrastScore);
    List<IntPoint> candidates = topPoints(contrastScore, hotMask, 400);
    candidates = dedupeSorted(candidates);
    // Clusters larger than BitUtil.toFixed(radius, 14) + 1 points are dropped.
    List<IntPoint> centers = groupConnected(candidates, BitUtil.toFixed(radius, 14) + 1, radius);
    List<IntPoint> result = filterRadius(centers, radius, shape.center);
    result.add(shape.center.copy());
    return result;
  }

  /**
   * Keeps copies of points whose x and y offsets are at most radius and threshold module sizes,
   * edges included, in input order; fitLines uses 30 by 16 modules horizontally and 16 by 30
   * otherwise.
   */
  public static List<IntPoint> filterByDistance(final List<IntPoint> centers, final double moduleSize, final IntPoint center,
      final double radius, final double threshold) {
    List<IntPoint> result = new ArrayList<IntPoint>();
    final double dx = moduleSize * radius;
    final double dy = moduleSize * threshold;
    for (int i = 0; i < centers.size(); i++) {
      final int diffX = MathUtil.abs(centers.get(i).getX() - center.getX());
      final int diffY = MathUtil.abs(centers.get(i).getY() - center.getY());
      if (!(diffX > dx) && !(diffY > dy)) {
        result.add(centers.get(i).copy());
      }
    }
    return result;
  }

  /**
   * Keeps copies of points at or beyond 6.5 module sizes from p0, comparing squared integer
   * distances instead of taking roots.
   */
  private static List<IntPoint> filterRadius(final List<IntPoint> candidates, final double moduleSize, final IntPoint p0) {
    List<IntPoint> result = new ArrayList<IntPoint>();
    final int r = BitUtil.toFixed(moduleSize * 6.5, 14);
    final int rSquared = r * r;

    for (int i = 0; i < candidates.size(); i++) {
      final int x0 = candidates.get(i).getX() - p0.getX();
      final int y0 = candidates.get(i).getY() - p0.getY();
      if (x0 * x0 + y0 * y0 >= rSquared) {
        result.add(candidates.get(i).copy());
      }
    }
    return result;
  }

  /**
   * Sorts the given list in place by x, then y, so the caller's list is reordered; an empty list
   * gives an empty result.
   */
  private static List<IntPoint> dedupeSorted(final List<IntPoint> sorted) {
    List<IntPoint> result = new ArrayList<IntPoint>(sorted.size());
    if (sorted.size() == 0) {
      return result;
    }
    sorted.sort(new Comparator<IntPoint>() {
      @Override
      public int compare(final IntPoint lhs, final IntPoint rhs) {
        if (lhs.getX() != rhs.getX()) {
          return lhs.getX() - rhs.getX();
        }
        return lhs.getY() - rhs.getY();
      }
    });
    result.add(sorted.get(0).copy());
    for (int i = 1; i < sorted.size(); i++) {
      if (sorted.get(i) != sorted.get(i - 1)) {
        result.add(sorted.get(i).copy());
      }
    }
    return result;
  }

  /**
   * Flood-fills through points within 0.6 module sizes of each other using KdTree radius searches,
   * so chains of close points merge even when their ends are far apart. Nodes are marked visited
   * before being pushed, so none is pushed twice. A cluster of at most maxDistance points yields
   * its centroid, or the point itself when alone; larger ones are dropped.
   */
  public static List<IntPoint> groupConnected(final List<IntPoint> candidates, final int maxDistance, final double moduleSize) {
    List<IntPoint> result = new ArrayList<IntPoint>();
    final double pixelRadius = moduleSize * 0.6;
    List<ClusterNode> nodes = new ArrayList<ClusterNode>(candidates.size());
    for (int i = 0; i < candidates.size(); i++) {
      final ClusterNode candidate = new ClusterNode();
      candidate.point = candidates.get(i);
      candidate.visited = false;
      nodes.add(candidate);
    }
    final KdTree<ClusterNode> nodeTree = new KdTree<ClusterNode>(nodes);
    for (int i = 0; i < nodes.size(); i++) {
      if (nodes.get(i).visited == false) {
        nodes.get(i).visited = true;
        final List<IntPoint> cluster = new ArrayList<IntPoint>();
        final ArrayStack<ClusterNode> simpleStack = new ArrayStack<ClusterNode>();
        simpleStack.push(nodes.get(i));
        while (simpleStack.size() > 0) {
          final ClusterNode candidate = simpleStack.pop();
          cluster.add(candidate.point.copy());
          final List<ClusterNode> inRange = nodeTree.searchRadius(candidate.point, pixelRadius);
          for (int j = 0; j < inRange.size(); j++) {
            if (inRange.get(j).visited == false) {
              inRange.get(j).visited = true;
              simpleStack.push(inRange.get(j));
            }
          }
        }
        // maxDistance caps a cluster's point count, not a distance.
        if (cluster.size() <= maxDistance) {
          if (cluster.size() > 1) {
            result.add(GeometryUtils.centroid(cluster).toIntPoint());
          } else {
            result.add(cluster.get(0).copy());
          }
        }
      }
    }
    return result;
  }

  /**
   * For each pixel other than 255, subtracts the core mean, from the box sum of radius rInner,
   * from the mean of the ring between the r1 and r2 box sums, keeping positive results only; 255
   * pixels are not written. The radii are forced strictly increasing, so with radius 10 the
   * ceilings 5, 6 and 9 stay apart.
   */
  private static FloatBitmap computeContrast(final ByteBitmap2 source, final double radius) {
    final TiledIntegral integralImage = new TiledIntegral(source);

    final int rInner = MathUtil.max(0, BitUtil.toFixed(MathUtil.ceil(0.5 * radius), 14));
    final int r1 = MathUtil.max(rInner + 1, BitUtil.toFixed(MathUtil.ceil(0.55 * radius), 14));
    final int r2 = MathUtil.max(r1 + 1, BitUtil.toFixed(MathUtil.ceil(0.85 * radius), 14));
    final FloatBitmap result = new FloatBitmap(source.width, source.height);
    for (int y = 0; y < source.height; y++) {
      for (int x = 0; x < source.width; x++) {
        if ((source.getCell(x, y) & 0xff) == 255) {
          continue;
        }
        final TiledIntegral.BoxSum center = integralImage.boxSum(x, y, rInner);
        final TiledIntegral.BoxSum dilated = integralImage.boxSum(x, y, r1);
        final TiledIntegral.BoxSum expanded = integralImage.boxSum(x, y, r2);
        final double centerValue = center.sum / center.count;
        double expandedValue = centerValue;
        // An empty ring leaves the contrast at 0.
        if (expanded.count > dilated.count) {
          expandedValue = (expanded.sum - dilated.sum) / (expanded.count - dilated.count);
        }
        result.setValue(x, y, (float) MathUtil.max(0, -(centerValue - expandedValue)));
      }
    }

    return result;
  }

  /**
   * Marks with 0xFF each interior pixel no lower than any of its eight neighbours and higher than
   * at least one, so flat plateaus stay unmarked. Testing stops at the first higher neighbour;
   * border rows and columns are never written here.
   */
  private static ByteBitmap2 localMaxMask(final FloatBitmap source) {
    final float[] image = source.data;
    final ByteBitmap2 result = new ByteBitmap2(source.width, source.height);
    final byte[] mask = result.data;
    for (int y = 1; y < source.height - 1; y++) {
      // Row-major index of (1, y); neighbours sit at ±1 and ±width.
      int cellIndex = y * source.width + 1;
      for (int x = 1; x < source.width - 1; x++, cellIndex++) {
        boolean seenGreater = false;
        float pixelValue = image[cellIndex];

        float northWestValue = image[cellIndex - source.width - 1];
        if (pixelValue < northWestValue) {
          mask[cellIndex] = 0;
          continue;
        }
        seenGreater |= pixelValue > northWestValue;

        float northValue = image[cellIndex - source.width];
        if (pixelValue < northValue) {
          mask[cellIndex] = 0;
          continue;
        }
        seenGreater |= pixelValue > northValue;

        float northEastValue = image[cellIndex - source.width + 1];
        if (pixelValue < northEastValue) {
          mask[cellIndex] = 0;
          continue;
        }
        seenGreater |= pixelValue > northEastValue;

        float westValue = image[cellIndex - 1];
        if (pixelValue < westValue) {
          mask[cellIndex] = 0;
          continue;
        }
        seenGreater |= pixelValue > westValue;

        float eastValue = image[cellIndex + 1];
        if (pixelValue < eastValue) {
          mask[cellIndex] = 0;
          continue;
        }
        seenGreater |= pixelValue > eastValue;

        float southWestValue = image[cellIndex + source.width - 1];
        if (pixelValue < southWestValue) {
          mask[cellIndex] = 0;
          continue;
        }
        seenGreater |= pixelValue > southWestValue;

        float southValue = image[cellIndex + source.width];
        if (pixelValue < southValue) {
          mask[cellIndex] = 0;
          continue;
        }
        seenGreater |= pixelValue > southValue;

        float southEastValue = image[cellIndex + source.width + 1];
        if (pixelValue < southEastValue) {
          mask[cellIndex] = 0;
          continue;
        }
        seenGreater |= pixelValue > southEastValue;
        mask[cellIndex] = (byte) (seenGreater ? 0xFF : 0);
      }
    }
    return result;
  }

  /**
   * With min above max, a target below min gets min and any other gets max.
   */
  public static int clamp(final int target, final int min, final int max) {
    if (target < min) {
      return min;
    }
    if (target > max) {
      return max;
    }
    return target;
  }

  /**
   * Keeps every marked pixel whose contrast is at least the count-th largest marked value, in
   * row-major order. Ties can pass more than count: with 1000 marked values and count 400 the
   * threshold is the ascending value at index 600, and every pixel equal to it passes.
   */
  private static List<IntPoint> topPoints(final FloatBitmap source, final ByteBitmap2 mask, final int count) {
    List<Float> values = new ArrayList<Float>();
    for (int i = 0; i < mask.data.length; i++) {
      if ((mask.data[i] & 0xff) == 255) {
        values.add(source.data[i]);
      }
    }
    values.sort((v1, v2) -> MathUtil.sign(v1 - v2));
    // An empty mask yields no points. Otherwise the threshold is the count-th largest value,
    // or the smallest value when there are fewer.
    if (values.isEmpty()) {
      return new ArrayList<IntPoint>();
    }
    final float thresh = values.get(clamp(values.size() - count, 0, values.size() - 1));

    List<IntPoint> result = new ArrayList<IntPoint>();
    for (int i = 0; i < source.data.length; i++) {
      if ((mask.data[i] & 0xff) == 255 && source.data[i] >= thresh) {
        // Index 1005 in a width of 100 gives (5, 10).
        result.add(new IntPoint(i % source.width, i / source.width));
      }
    }
    return result;
  }

  /**
   * KdTree entry pairing a point with the flood fill's visited flag; getPosition returns a copy.
   */
  private static class ClusterNode implements Positioned {
    public IntPoint point = new IntPoint();
    public boolean visited;

    @Override
    public final IntPoint getPosition() {
      return point.copy();
    }
  }

  private PointClusterer() { }
}
