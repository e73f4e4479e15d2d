/*
 * Fits a run of nearly parallel lines through points around a center. fitLines runs a Hough
 * transform over the support points in a narrow angle window around the baseline, re-accumulates
 * the busy cells in findStartPoint to pick one start line in Hough space, and scores each point
 * near the center by where its Hough curve crosses that line. buildHistogram bins those scores,
 * findBestFit searches spacings and drifts for the positions that best match the bins, and
 * mapToDetections turns them back into LineFit objects; a failed fit comes back as null.
 */
package com.aspose.barcode.internal.detection7;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BlockStatistics;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.HoughAccumulator;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

public class LineFitter {
  /**
   * Returns null when findBestFit finds no fit; horizontal fits give 59 lines (30 positions plus
   * their midpoints), vertical ones 33.
   */
  public static List<LineFit> fitLines(final IntPoint center, final List<IntPoint> support, final List<IntPoint> points, final double moduleSize,
      final boolean horizontal) {
    // Baseline angle for the scan families - 0 when horizontal, pi/2 otherwise
    final double baselineAngle = horizontal ? 0 : 1.5707963267948966;
    // Search radius, Hough parameter, grid accumulation parameter
    final double searchRadius = 0.07853981633974483;
    // pi/1800, a tenth of a degree; with the pi/40 search radius the window reaches 4.5 degrees
    // either side of the baseline.
    final double houghRho = 0.0017453292519943296;
    // Ten of these steps make one module, so 5-pixel modules give 0.5.
    final double houghDelta = moduleSize / 10.0;
    // Perform Hough transform on reduced angle-height space, find best candidate
    final BlockStatistics houghSpace =
        HoughAccumulator.computeHough(support, baselineAngle - searchRadius, baselineAngle + searchRadius, houghRho, houghDelta);
    // Angle and height of the start line in Hough-cell units.
    final Pair<Double, Double> startPoint = findStartPoint(houghSpace);
    // Keep only the points in a box around the center
    List<IntPoint> candidates = PointClusterer.filterByDistance(points, moduleSize, center, horizontal ? 30 : 16, horizontal ? 16 : 30);
    // Get histogram of candidate points with respect to the initial candidate (a sample on the starting line)
    // and the offset of the central point to calculate the score
    Triple<int[], Integer, Integer> histogram = buildHistogram(houghSpace, startPoint, candidates, center);
    // Find the best fit for the candidates
    List<Double> result = findBestFit(histogram.first, histogram.second, moduleSize, horizontal, houghDelta);
    if (horizontal) {
      result = insertMidpoints(result);
    }
    // Convert the line(s) back to the rotated coordinates
    return mapToDetections(houghSpace, startPoint, result, histogram.third, moduleSize * 15.0, center, baselineAngle);
  }

  /**
   * Approximates the point's Hough curve by the chord between its heights at the first and last
   * angle bucket, in coordinates where x is the bucket index and y the height rescaled by
   * getMinValue and getMaxValue. p solves cos(a)(firstX + p·diffX) + sin(a)(firstY + p·diffY) = h
   * for the start line (a, h).
   */
  public static double scoreCandidate(final IntPoint point, final BlockStatistics houghSpace, final Pair<Double, Double> initialCell) {
    final double variance = houghSpace.getVariance();
    final double maxValue = houghSpace.getMaxValue();

    final double initialAngle = initialCell.first;
    final double initialHeight = initialCell.second;

    final double firstAngle = houghSpace.getCenters()[0];
    final double lastAngle = houghSpace.getCenters()[houghSpace.getCenters().length - 1];

    final double firstHeight = point.getX() * MathUtil.cos(firstAngle) + point.getY() * MathUtil.sin(firstAngle);
    final double lastHeight = point.getX() * MathUtil.cos(lastAngle) + point.getY() * MathUtil.sin(lastAngle);

    final double firstX = 0;
    final double lastX = houghSpace.getCenters().length - 1;

    final double firstY = (firstHeight - houghSpace.getMinValue()) / maxValue;
    final double lastY = (lastHeight - houghSpace.getMinValue()) / maxValue;
    final double diffX = lastX - firstX;
    final double diffY = lastY - firstY;

    final double theta0 = MathUtil.cos(initialAngle);
    final double theta1 = MathUtil.sin(initialAngle);

    final double p = (initialHeight - (theta0 * firstX + theta1 * firstY)) / (theta0 * diffX + theta1 * diffY);

    final double relativeIntersectionX = firstX + p * diffX;
    final double relativeIntersectionY = firstY + p * diffY;

    // relative height where the point's curve crosses the initial line
    return relativeIntersectionY;
  }

  /**
   * Scores every candidate and the center point, converts each score with BitUtil.toFixed and
   * counts candidates per value after shifting the lowest to bin 0. The center widens the range
   * but is not counted. Returns the bins, the center's bin and the shift: scores 5, 7, 7 with a
   * center of 9 give [1, 0, 2, 0, 0], bin 4 and shift 5. No candidates give one empty bin.
   */
  private static Triple<int[], Integer, Integer> buildHistogram(final BlockStatistics houghSpace, final Pair<Double, Double> initialCell,
      final List<IntPoint> candidates, final IntPoint point) {
    final int candidateCount = candidates.size();

    final int[] histogram = new int[candidateCount];

    final int angleSplits = houghSpace.getCenters().length;
    final double[] cosine = new double[angleSplits];
    final double[] sine = new double[angleSplits];

    for (int index = 0; index < angleSplits; index++) {
      cosine[index] = MathUtil.cos(houghSpace.getCenters()[index]);
      sine[index] = MathUtil.sin(houghSpace.getCenters()[index]);
    }

    int lowestScore = Integer.MAX_VALUE;
    int highestScore = Integer.MIN_VALUE;
    for (int i = 0; i < candidateCount; i++) {
      histogram[i] = BitUtil.toFixed(scoreCandidate(candidates.get(i), houghSpace, initialCell), 14);
      if (lowestScore > histogram[i]) {
        lowestScore = histogram[i];
      }
      if (highestScore < histogram[i]) {
        highestScore = histogram[i];
      }
    }

    int shift = 0;
    final int pointScore = BitUtil.toFixed(scoreCandidate(point, houghSpace, initialCell), 14);
    if (lowestScore > pointScore) {
      lowestScore = pointScore;
    }
    if (highestScore < pointScore) {
      highestScore = pointScore;
    }
    final int[] scoredHistogram = new int[highestScore - lowestScore + 1];
    for (int i = 0; i < histogram.length; i++) {
      scoredHistogram[histogram[i] - lowestScore]++;
    }
    return new Triple<>(scoredHistogram, pointScore - lowestScore, lowestScore);
  }

  /**
   * Sums the bins between center − threshold and center + threshold, clipped to the histogram,
   * both bounds included after BitUtil.toFixed. Returns Integer.MIN_VALUE when the clipped bounds
   * cross, as when the window lies beyond an end, and callers treat that as failure.
   */
  static int sumRange(final double center, final double threshold, final int[] scores) {
    int result = 0;
    final int left = BitUtil.toFixed(MathUtil.max(0.0, center - threshold), 14);
    final int right = BitUtil.toFixed(MathUtil.min(scores.length - 1, center + threshold), 14);

    if (left > right) {
      return Integer.MIN_VALUE;
    }

    for (int j = left; j <= right; j++) {
      result += scores[j];
    }

    return result;
  }

  /**
   * Tries positions center + k·s0 + ds·k(k−1)/2 for k from −left to right, so the gap between
   * neighbours grows by ds per step. Each score adds the weighted bin mass near every position and
   * subtracts the mass beyond the outermost windows. The winning list runs from k = −left to right
   * with the center in between; null comes back when the center window or every pair fails.
   */
  static List<Double> findBestFit(final int[] scores, final int centerIndex, final double moduleSize, final boolean horizontal,
      final double houghDelta) {
    final int left = horizontal ? 14 : 16;
    final int right = horizontal ? 15 : 16;

    // fitLines passes houghDelta = moduleSize/10, so this is 12.5 bins horizontally and 11
    // vertically.
    final double modulePixels = moduleSize / houghDelta * (horizontal ? 1.25 : 1.1);

    final double avgSpaceLow = 0.65 * modulePixels;
    final double avgSpaceHigh = 1.35 * modulePixels;
    // For 12.5: spacings run 8.125 to 16.875 in steps of 0.125, drifts ±0.1125 in steps of 0.0075,
    // and windows reach 3.125 bins each side.
    final double avgSpaceStep = 0.01 * modulePixels;

    final double diffSpaceLow = -0.009 * modulePixels;
    final double diffSpaceHigh = 0.009 * modulePixels;
    final double diffSpaceStep = 0.0006 * modulePixels;

    final double consensuThreshold = 0.25 * modulePixels;

    int highestScore = Integer.MIN_VALUE;
    ArrayList<Double> result = null;

    // prefixSums[i] totals bins 0..i−1, giving out-of-span mass in constant time.
    final int[] prefixSums = new int[scores.length + 1];
    for (int index = 1; index <= scores.length; index++) {
      prefixSums[index] = prefixSums[index - 1] + scores[index - 1];
    }
    final int centralScore = sumRange(centerIndex, consensuThreshold, scores);
    if (centralScore < 0) {
      return null;
    }

    // The 1e-12 slack keeps the last value despite rounding in the repeated additions.
    for (double s0 = avgSpaceLow; s0 <= avgSpaceHigh + 1e-12; s0 += avgSpaceStep) {
      for (double ds = diffSpaceLow; ds <= diffSpaceHigh + 1e-12; ds += diffSpaceStep) {
        // the first and the last step size must stay within the allowed range
        if (s0 - ds * (left + 1) < avgSpaceLow || s0 - ds * (left + 1) > avgSpaceHigh || s0 + ds * (right - 1) < avgSpaceLow
            || s0 + ds * (right - 1) > avgSpaceHigh) {
          continue;
        }
        final List<Double> line = new ArrayList<Double>(left + 1 + right);
        final int oldScore = accumulateScore(line, scores, consensuThreshold, -left, -1, centerIndex, s0, ds);
        // A window that misses the histogram on either side drops the pair.
        if (oldScore >= 0) {
          line.add((double) centerIndex);
          final int newScore = accumulateScore(line, scores, consensuThreshold, 1, right, centerIndex, s0, ds);
          if (newScore >= 0) {
            int score = oldScore + centralScore + newScore;
            // Bins below pos(−left) − threshold − 1 and from pos(right) + threshold upward count
            // against the fit.
            int lowerSumMax = BitUtil.toFixed(
                (double) centerIndex - left * s0 + 0.5 * ds * left * (left + 1) - 1.0 - consensuThreshold,
                14);
            int upperSumMin =
                BitUtil.toFixed((double) centerIndex + right * s0 + 0.5 * ds * right * (right - 1) + consensuThreshold,
                    14);
            if (lowerSumMax >= 0) {
              score -= prefixSums[MathUtil.max(lowerSumMax, 0)];
            }
            if (upperSumMin <= prefixSums.length - 1) {
              score -= prefixSums[prefixSums.length - 1] - prefixSums[MathUtil.min(upperSumMin, prefixSums.length - 1)];
            }
            // Strict comparison keeps the earliest of equal scores.
            if (score > highestScore) {
              highestScore = score;
              result = (ArrayList<Double>) line;
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Appends each position to line and sums its window. The double weight applies while |k| is
   * below |left + right| / 2 in integer division: for −14..−1 that bound is 7, so k = −6..−1, and
   * for 1..15 it is 8, so k = 1..7. The first empty window returns Integer.MIN_VALUE with line
   * partly filled.
   */
  private static int accumulateScore(final List<Double> line, final int[] scores, final double extent, final int left, final int right,
      final int center, final double s0, final double ds) {
    final int centerWeight = 2;
    int result = 0;
    for (int ds0 = left; ds0 <= right; ds0++) {
      // For k = −1 this is center − s0 + ds.
      final double step = center + ds0 * s0 + 0.5 * ds * ds0 * (ds0 - 1);
      final int current = sumRange(step, extent, scores);
      if (current < 0) {
        return Integer.MIN_VALUE;
      }
      // steps in the inner half count double
      result += current * (MathUtil.abs(ds0) < MathUtil.abs((left + right) / 2) ? centerWeight : 1);
      line.add(step);
    }
    return result;
  }

  /**
   * [0, 10, 20] becomes [0, 5, 10, 15, 20]; null passes through.
   */
  private static List<Double> insertMidpoints(final List<Double> result) {
    if (result == null) {
      return null;
    }
    final List<Double> subPoint = new ArrayList<>();
    for (int i = 0; i < result.size() - 1; i++) {
      subPoint.add(result.get(i));
      subPoint.add((result.get(i) + result.get(i + 1)) / 2);
    }
    subPoint.add(result.get(result.size() - 1));
    return subPoint;
  }


  /**
   * Accumulates the hot cells of the Hough space once more and finds the densest block in it.
   *
   * @return Angle and height of the start point.
   */
  private static Pair<Double, Double> findStartPoint(BlockStatistics houghSpace) {
    final List<HoughAccumulator.WeightedPoint> cells = collectHotspots(houghSpace);
    // Bounds ±(bucket count / weight count) and step 1/weight count are shared by both
    // HoughAccumulator calls.
    final double left = -MathUtil.divide((double) houghSpace.getCenters().length, (double) houghSpace.getWeights().length);
    final double right = MathUtil.divide((double) houghSpace.getCenters().length, (double) houghSpace.getWeights().length);
    final double shift = MathUtil.divide(1.0, houghSpace.getWeights().length);
    final double initialDeltaX = 0.0;
    final double initialDeltaY = 0.0;
    final HoughAccumulator.WeightedPoint middle = new HoughAccumulator.WeightedPoint();
    // One unit-weight point at half the table sizes; findProjectionBounds writes deltaX and deltaY
    // through the one-element arrays, which then offset the weighted accumulation.
    middle.point = new IntPoint(houghSpace.getCenters().length / 2, houghSpace.getWeights().length / 2);
    middle.weight = 1;
    final List<HoughAccumulator.WeightedPoint> centers = new ArrayList<>();
    centers.add(middle);
    final double[] deltaX = { initialDeltaX };
    final double[] deltaY = { initialDeltaY };
    HoughAccumulator.findProjectionBounds((ArrayList<HoughAccumulator.WeightedPoint>) centers, left, right, shift, deltaX, deltaY);
    final BlockStatistics finalHoughSpace =
        HoughAccumulator.accumulateWeighted(cells, left, right, shift, deltaX[0], deltaY[0], 1.0);
    return findMaxBlock(finalHoughSpace);
  }

  /**
   * Finds a cell where sum of all cells within a radius of 2 is maximal.
   *
   * @param houghSpace accumulated Hough space.
   * @return Angle and height of the cell whose surrounding 5x5 block has the largest sum.
   */
  static Pair<Double, Double> findMaxBlock(BlockStatistics houghSpace) {
    // Each row restarts the 5×5 sum at column 2, then slides it one column per step with five
    // additions instead of 25. Ties keep the first block, and maxValue starts at 0, so if no sum
    // exceeds 0 cell (0, 0) is returned.
    final int radius = 2;
    int maxValue = 0;
    int maxX = 0;
    int maxY = 0;
    int sum = 0;

    for (int x = radius; x < houghSpace.getTable().length - radius; x++) {
      sum = 0;
      // Sum of the first block in this row
      for (int i = -radius; i <= radius; i++) {
        for (int j = -radius; j <= radius; j++) {
          sum += houghSpace.getTable()[x + i][radius + j];
        }
      }
      for (int y = radius + 1; y < houghSpace.getTable()[0].length - radius; y++) {
        // Slide the block by one column: add the new column, drop the old one
        for (int i = -radius; i <= radius; i++) {
          sum += houghSpace.getTable()[x + i][y + radius] - houghSpace.getTable()[x + i][y - radius - 1];
        }
        if (sum > maxValue) {
          maxValue = sum;
          maxX = x;
          maxY = y;
        }
      }
    }
    // getVariance and getMean act as angle step and origin, getMaxValue and getMinValue as height
    // step and origin, as in scoreCandidate.
    final double maxAngle = maxX * houghSpace.getVariance() + houghSpace.getMean();
    final double maxHeight = maxY * houghSpace.getMaxValue() + houghSpace.getMinValue();
    return new Pair<Double, Double>(maxAngle, maxHeight);
  }

  /**
   * Keeps cells counted more than once, weighted by count squared: a cell of 3 weighs 9, one of 2
   * weighs 4.
   */
  private static List<HoughAccumulator.WeightedPoint> collectHotspots(BlockStatistics houghSpace) {
    final List<HoughAccumulator.WeightedPoint> points = new ArrayList<>();
    for (int i = 0; i < houghSpace.getTable().length; i++) {
      for (int j = 0; j < houghSpace.getTable()[0].length; j++) {
        if (houghSpace.getTable()[i][j] > 1) {
          points.add(
              new HoughAccumulator.WeightedPoint(new IntPoint(i, j), houghSpace.getTable()[i][j] * houghSpace.getTable()[i][j]));
        }
      }
    }
    return points;
  }

  /**
   * Adds offsetX to undo the histogram shift, scales each position back to a height x, and solves
   * a·y + b·x = d for the angle y, where a, b and d restate the start line in unscaled angle and
   * height. Each LineFit is built from the normalized angle and the start of the pointsOnLine
   * segment, one per position, in order.
   */
  private static List<LineFit> mapToDetections(BlockStatistics houghSpace, Pair<Double, Double> startPoint,
      List<Double> fractions, int offsetX, double threshold, IntPoint center, double baseline) {
    if (fractions == null) {
      return null;
    }
    double a = MathUtil.cos(startPoint.first) / houghSpace.getVariance();
    double b = MathUtil.sin(startPoint.first) / houghSpace.getMaxValue();
    double d = startPoint.second + MathUtil.cos(startPoint.first) * houghSpace.getMean() / houghSpace.getVariance() + MathUtil
        .sin(startPoint
        .first) * houghSpace.getMinValue() / houghSpace.getMaxValue();
    List<LineFit> result = new ArrayList<>();
    for (int n = 0; n < fractions.size(); n++) {
      final double x = (fractions.get(n) + offsetX) * houghSpace.getMaxValue() + houghSpace.getMinValue();
      final double y = (d - b * x) / a;
      final Segment normal = GeometryUtils.pointsOnLine(x, y, new PointF(0, 0));
      result.add(GeometryUtils.lineFromAngleSafe(GeometryUtils.normalizeAngle(y), normal.start));
    }
    return result;
  }
}
