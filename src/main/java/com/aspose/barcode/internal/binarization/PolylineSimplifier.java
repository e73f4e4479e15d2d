/*
 * Turns pixel contours into straight-segment patterns. simplifyAll sends each contour through
 * simplifyContour on parallel workers and then sorts all patterns by start point. simplifyContour
 * rotates a closed contour to begin at its sharpest corner and reduces it to the indices where the
 * step direction changes. It keeps the changes that form a sharp angle or stray beyond tolerance,
 * then filters them again with a looser test. Each consecutive pair of kept indices becomes one
 * Pattern2. splitContour offers a chord-splitting variant built on findFarthestPoint, and
 * findContourBreakpoints offers a single-pass variant working on raw contours.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PolylineSimplifier {

   /**
    * Bounds are inclusive. Because both tests are negated, a NaN length passes and the pattern is
    * kept.
    */
   public static List<Pattern2> filterByLength(List<Pattern2> patterns, double minLength, double maxLength) {
      List<Pattern2> result = new ArrayList<>();

      for(int i = 0; i < patterns.size(); ++i) {
         Pattern2 pattern = patterns.get(i);
         double length = GeometryUtils.distance(pattern.segment.start, pattern.segment.end);
         if (!(length < minLength) && !(length > maxLength)) {
            result.add(pattern);
         }
      }

      return result;
   }

   public static List<Pattern2> simplifyAll(List<List<ShortPoint>> contours, Cancelable progress) {
      // Defaults are a window of 5, a step of 5 and a tolerance of 2.6 pixels.
      return simplifyAll(contours, 5, 5, 2.6D, progress);
   }

   public static List<Pattern2> simplifyAll(List<List<ShortPoint>> contours, int window, int step, double tolerance, Cancelable progress) {
      return (new PolylineSimplifier.ParallelSimplifier(contours, window, step, tolerance, progress)).simplify();
   }

   public static List<Pattern2> simplifyContour(List<ShortPoint> contour, int window, int step, double tolerance) {
      List<IntPoint> points = rotateToSharpestCorner(contour, window);
      // 2.7925... rad is 160 degrees
      return buildPatterns(points, refineBreakpoints(findBreakpoints(points, step, tolerance), points, step, tolerance * 2.0D, 2.792526803190927D));
   }

   /**
    * Neighbouring patterns share their breakpoint, so that point appears in both point lists. With
    * fewer than two breakpoints the result is empty. Coordinates are narrowed to short.
    */
   protected static List<Pattern2> buildPatterns(List<IntPoint> points, List<Integer> breakpoints) {
      List<Pattern2> patterns = new ArrayList<>();

      for(int i = 0; i < breakpoints.size() - 1; ++i) {
         int first = breakpoints.get(i);
         int last = breakpoints.get(i + 1);
         List<ShortPoint> segmentPoints = new ArrayList<>();

         for(int j = first; j <= last; ++j) {
            segmentPoints.add(new ShortPoint((short)points.get(j).getX(), (short)points.get(j).getY()));
         }

         Segment2 segment = new Segment2(points.get(first), points.get(last));
         patterns.add(new Pattern2(segment, segmentPoints));
      }

      return patterns;
   }

   /**
    * The first and last breakpoints are always kept. An interior one survives if its angle is
    * below maxAngle or its deviation from the from..to span exceeds tolerance. before only
    * advances to kept points, so the look-back span grows across dropped ones.
    */
   protected static List<Integer> refineBreakpoints(List<Integer> breakpoints, List<IntPoint> points, int step, double tolerance, double maxAngle) {
      if (breakpoints.size() < 3) {
         return breakpoints;
      } else {
         int previous = breakpoints.get(0);
         List<Integer> result = new ArrayList<>();
         result.add(breakpoints.get(0));

         for(int i = 1; i < breakpoints.size() - 1; ++i) {
            int before = previous;
            int current = breakpoints.get(i);
            int next = breakpoints.get(i + 1);
            // The window reaches at least step points each way, clamped to the list. For example,
            // before=10, current=12, next=30, step=5 gives from = 12 - max(2,5) = 7 and to = 12 +
            // max(18,5) = 30.
            int from = MathUtil.max(current - MathUtil.max(current - before, step), 0);
            int to = MathUtil.min(current + MathUtil.max(next - current, step), points.size() - 1);
            if (GeometryUtils.angleAt(points.get(current), points.get(from), points.get(to)) < maxAngle) {
               previous = current;
               result.add(current);
            } else if (tolerance < GeometryUtils.pointLineDistance(points.get(from), points.get(current), points.get(to))) {
               previous = current;
               result.add(current);
            }
         }

         result.add(breakpoints.get(breakpoints.size() - 1));
         return result;
      }
   }

   /**
    * Returns the contour indices of the chosen direction changes, ascending. selected is indexed
    * by position in changes, not by contour index.
    */
   protected static List<Integer> splitContour(List<ShortPoint> contour, int window, double tolerance) {
      List<Integer> changes = findContourDirectionChanges(contour);
      if (changes.size() < 3) {
         return changes;
      } else {
         boolean[] selected = new boolean[changes.size()];

         for(int i = 0; i < selected.length; ++i) {
            selected[i] = false;
         }

         selected[0] = true;
         selected[selected.length - 1] = true;
         List<PolylineSimplifier.Range> pending = new ArrayList<>();
         // The ends of a closed contour lie within a pixel of each other, so its chord would be
         // almost a point. The range is therefore split at the sharpest corner first.
         if (isClosed(contour)) {
            int corner = findSharpestCorner(contour, changes, window);
            selected[corner] = true;
            pending.add(new PolylineSimplifier.Range(0, corner));
            pending.add(new PolylineSimplifier.Range(corner, changes.size() - 1));
         } else {
            pending.add(new PolylineSimplifier.Range(0, changes.size() - 1));
         }

         // keep splitting ranges at the point farthest from their chord
         while(0 < pending.size()) {
            // Ranges are taken LIFO. The order does not affect the result, because choices are
            // only marked in selected and read back in index order.
            PolylineSimplifier.Range range = pending.get(pending.size() - 1);
            pending.remove(pending.size() - 1);
            PolylineSimplifier.SplitPoint split = findFarthestPoint(range, changes, contour);
            // A range splits only at a strictly interior point whose distance exceeds tolerance.
            // Each split yields shorter ranges, so the loop ends.
            if (split.index != range.first && split.index != range.last && !(split.distance <= tolerance)) {
               selected[split.index] = true;
               pending.add(new PolylineSimplifier.Range(range.first, split.index));
               pending.add(new PolylineSimplifier.Range(split.index, range.last));
            }
         }

         List<Integer> result = new ArrayList<>();

         for(int i = 0; i < selected.length; ++i) {
            if (selected[i]) {
               result.add(changes.get(i));
            }
         }

         return result;
      }
   }

   /**
    * range bounds index into indices, which in turn index into contour. The returned index is a
    * position in indices. Ties keep the earliest point, because the comparison is strict.
    */
   protected static PolylineSimplifier.SplitPoint findFarthestPoint(PolylineSimplifier.Range range, List<Integer> indices, List<ShortPoint> contour) {
      List<Integer> rangeIndices = new ArrayList<>();
      List<IntPoint> points = new ArrayList<>();

      for(int i = range.first; i <= range.last; ++i) {
         rangeIndices.add(i);
         points.add(contour.get(indices.get(i)).toIntPoint());
      }

      // The reference line runs through the range's first and last points, its chord. The returned
      // list holds one distance per point.
      List distances = GeometryUtils.projectOntoLineRounded(points, new LineFit(points.get(0), points.get(points.size() - 1)));
      int index = rangeIndices.get(0);
      double distance = (Double)distances.get(0);

      for(int i = 0; i < distances.size(); ++i) {
         if (distance < (Double)distances.get(i)) {
            index = rangeIndices.get(i);
            distance = (Double)distances.get(i);
         }
      }

      return new PolylineSimplifier.SplitPoint(index, distance);
   }

   protected static List<Integer> findBreakpoints(List<IntPoint> points, int step, double tolerance) {
      // 1.3962... rad is 80 degrees
      return findBreakpoints(points, step, tolerance, 1.3962634015954636D);
   }

   /**
    * lastIndex is a position in changes that marks the last kept change. When the angle test
    * fails, the current point is kept only if any change since lastIndex, including the current
    * one, lies farther than tolerance from the from..to line.
    */
   protected static List<Integer> findBreakpoints(List<IntPoint> points, int step, double tolerance, double maxAngle) {
      List<Integer> changes = findDirectionChanges(points);
      // With fewer than three changes there are only the two end indices, or two zeros for a
      // one-point list, so nothing can be filtered.
      if (changes.size() < 3) {
         return changes;
      } else {
         int lastIndex = 0;
         List<Integer> result = new ArrayList<>();
         result.add(changes.get(0));

         for(int i = 1; i < changes.size() - 1; ++i) {
            int before = changes.get(lastIndex);
            int current = changes.get(i);
            int next = changes.get(i + 1);
            int from = MathUtil.max(current - MathUtil.max(current - before, step), 0);
            int to = MathUtil.min(current + MathUtil.max(next - current, step), points.size() - 1);
            if (GeometryUtils.angleAt(points.get(current), points.get(from), points.get(to)) < maxAngle) {
               lastIndex = i;
               result.add(current);
            } else {
               double maxDeviation = 0.0D;

               for(int j = lastIndex + 1; j <= i; ++j) {
                  double deviation = GeometryUtils.pointLineDistance(points.get(from), points.get(changes.get(j)), points.get(to));
                  if (maxDeviation < deviation) {
                     maxDeviation = deviation;
                  }
               }

               if (tolerance < maxDeviation) {
                  lastIndex = i;
                  result.add(current);
               }
            }
         }

         result.add(changes.get(changes.size() - 1));
         return result;
      }
   }

   protected static List<Integer> findContourBreakpoints(List<ShortPoint> contour, int step, double tolerance) {
      return findContourBreakpoints(contour, step, tolerance, 1.3962634015954636D);
   }

   /**
    * Unlike findBreakpoints, a point is judged only by its own deviation and angle within a
    * from..to window, and either test alone keeps it.
    */
   protected static List<Integer> findContourBreakpoints(List<ShortPoint> contour, int step, double tolerance, double maxAngle) {
      List<Integer> changes = findContourDirectionChanges(contour);
      if (changes.size() < 3) {
         return changes;
      } else {
         int previous = changes.get(0);
         List<Integer> result = new ArrayList<>();
         result.add(changes.get(0));

         for(int i = 1; i < changes.size() - 1; ++i) {
            int before = previous;
            int current = changes.get(i);
            int next = changes.get(i + 1);
            int from = MathUtil.max(current - MathUtil.max(current - before, step), 0);
            int to = MathUtil.min(current + MathUtil.max(next - current, step), contour.size() - 1);
            double deviation = GeometryUtils.pointLineDistance(contour.get(from).toIntPoint(), contour.get(current).toIntPoint(), contour.get(to).toIntPoint());
            double angle = GeometryUtils.angleAt(contour.get(current).toIntPoint(), contour.get(from).toIntPoint(), contour.get(to).toIntPoint());
            if (tolerance < deviation || angle < maxAngle) {
               previous = current;
               result.add(current);
            }
         }

         result.add(changes.get(changes.size() - 1));
         return result;
      }
   }

   /**
    * The ends may differ by at most one pixel on each axis, diagonal neighbours included. Lists
    * with fewer than two points count as closed.
    */
   protected static boolean isClosed(List<ShortPoint> contour) {
      if (contour.size() < 2) {
         return true;
      } else {
         ShortPoint first = contour.get(0);
         ShortPoint last = contour.get(contour.size() - 1);
         int dx = MathUtil.abs(first.xCoord - last.xCoord);
         int dy = MathUtil.abs(first.yCoord - last.yCoord);
         return dx < 2 && dy < 2;
      }
   }

   /**
    * The second difference is zero when the step into a point equals the step out of it. For
    * example, (0,0),(1,0),(2,0) gives dx=0, so the middle point is dropped, while
    * (0,0),(1,0),(1,1) gives dx=-1 and dy=1, so it is kept. Both ends are always added, so a
    * one-point contour yields [0,0].
    */
   protected static List<Integer> findContourDirectionChanges(List<ShortPoint> contour) {
      List<Integer> changes = new ArrayList<>();
      changes.add(0);

      for(int i = 1; i < contour.size() - 1; ++i) {
         ShortPoint previous = contour.get(i - 1);
         ShortPoint current = contour.get(i);
         ShortPoint next = contour.get(i + 1);
         int dx = next.xCoord + previous.xCoord - 2 * current.xCoord;
         int dy = next.yCoord + previous.yCoord - 2 * current.yCoord;
         if (0 != dx || dy != 0) {
            changes.add(i);
         }
      }

      changes.add(contour.size() - 1);
      return changes;
   }

   /**
    * Same second-difference test as findContourDirectionChanges, applied to IntPoint lists.
    */
   protected static List<Integer> findDirectionChanges(List<IntPoint> points) {
      List<Integer> changes = new ArrayList<>();
      changes.add(0);

      for(int i = 1; i < points.size() - 1; ++i) {
         IntPoint previous = points.get(i - 1);
         IntPoint current = points.get(i);
         IntPoint next = points.get(i + 1);
         int dx = next.getX() + previous.getX() - 2 * current.getX();
         int dy = next.getY() + previous.getY() - 2 * current.getY();
         if (0 != dx || dy != 0) {
            changes.add(i);
         }
      }

      changes.add(points.size() - 1);
      return changes;
   }

   /**
    * Returns a position in indices, not a contour index. The result is 0 when no interior point
    * deviates above zero or when there are fewer than three indices. Ties keep the earliest point.
    */
   protected static int findSharpestCorner(List<ShortPoint> contour, List<Integer> indices, int window) {
      int corner = 0;
      double maxDeviation = 0.0D;

      for(int i = 1; i < indices.size() - 1; ++i) {
         int before = indices.get(i - 1);
         int current = indices.get(i);
         int next = indices.get(i + 1);
         int from = MathUtil.max(current - MathUtil.max(current - before, window), 0);
         int to = MathUtil.min(current + MathUtil.max(next - current, window), contour.size() - 1);
         double deviation = GeometryUtils.pointLineDistance(contour.get(from).toIntPoint(), contour.get(current).toIntPoint(), contour.get(to).toIntPoint());
         if (maxDeviation < deviation) {
            maxDeviation = deviation;
            corner = i;
         }
      }

      return corner;
   }

   protected static List<IntPoint> rotateToSharpestCorner(List<ShortPoint> contour) {
      return rotateToSharpestCorner(contour, 5);
   }

   // a closed contour is reordered to start and end at its sharpest corner
   protected static List<IntPoint> rotateToSharpestCorner(List<ShortPoint> contour, int window) {
      List<IntPoint> points = new ArrayList<>();
      // Open contours are copied in their original order.
      if (!isClosed(contour)) {
         for(int i = 0; i < contour.size(); ++i) {
            points.add(contour.get(i).toIntPoint());
         }

         return points;
      } else {
         List<Integer> changes = findContourDirectionChanges(contour);
         // Three changes or fewer means both ends plus at most one bend, so the order is kept as
         // is.
         if (changes.size() <= 3) {
            for(int i = 0; i < contour.size(); ++i) {
               points.add(contour.get(i).toIntPoint());
            }

            return points;
         } else {
            // start is a contour index, and the copy visits it twice. For example, with size 10
            // and start 4, the copy holds points 4..9 then 0..4, 11 points, ending where it began.
            int start = changes.get(findSharpestCorner(contour, changes, window));
            List<IntPoint> rotated = new ArrayList<>(contour.size() + 2);

            for(int i = start; i < contour.size(); ++i) {
               rotated.add(contour.get(i).toIntPoint());
            }

            for(int i = 0; i <= start; ++i) {
               rotated.add(contour.get(i).toIntPoint());
            }

            return rotated;
         }
      }
   }

   /**
    * Inclusive bounds given as positions in the direction-change list.
    */
   protected static class Range {
      public int first;
      public int last;

      public Range(int first, int last) {
         this.first = first;
         this.last = last;
      }
   }

   /**
    * index is a position in the direction-change list; distance is that point's distance from the
    * range chord.
    */
   protected static class SplitPoint {
      public int index;
      public double distance;

      public SplitPoint(int index, double distance) {
         this.index = index;
         this.distance = distance;
      }
   }

   /**
    * Workers take contours in strides: worker k handles k, k+count, k+2·count and so on. Each
    * collects patterns locally and appends them to result under the range lock.
    */
   private static class ParallelSimplifier implements LoopBody {
      private List<List<ShortPoint>> chunks;
      private int window;
      private int step;
      private double tolerance;
      private Cancelable progress;
      private List<Pattern2> result;

      public ParallelSimplifier(List<List<ShortPoint>> chunks, int window, int step, double tolerance, Cancelable progress) {
         this.chunks = chunks;
         this.window = window;
         this.step = step;
         this.tolerance = tolerance;
         this.progress = progress;
      }

      public List<Pattern2> simplify() {
         this.result = new ArrayList<>();
         this.progress.checkCancelled(true);
         ParallelLoop.instance.run(this.chunks.size(), this);
         this.progress.checkCancelled(true);
         // Orders patterns by start x, then start y. The sort is stable, so patterns with the same
         // start keep the order in which workers appended them.
         this.result.sort(new Comparator() {
            public int compareByStart(Pattern2 left, Pattern2 right) {
               int dx = MathUtil.sign(left.segment.start.getX() - right.segment.start.getX());
               return dx != 0 ? dx : MathUtil.sign(left.segment.start.getY() - right.segment.start.getY());
            }

            @Override
            public int compare(Object left, Object right) {
               return this.compareByStart((Pattern2)left, (Pattern2)right);
            }
         });
         return this.result;
      }

      @Override
      public void run(LoopRange range) {
         List<Pattern2> patterns = new ArrayList<>();

         for(int i = range.index; i < this.chunks.size(); i += range.count) {
            // Cancellation is checked before each contour, so a long run can stop partway through.
            this.progress.checkCancelled(true);
            patterns.addAll(PolylineSimplifier.simplifyContour(this.chunks.get(i), this.window, this.step, this.tolerance));
         }

         synchronized(range.lock) {
            this.result.addAll(patterns);
         }
      }
   }
}
