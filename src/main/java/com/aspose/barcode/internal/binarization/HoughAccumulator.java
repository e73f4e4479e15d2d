/*
 * Votes points into a Hough table of angle by line distance: for every sampled angle each point
 * adds its weight to the distance bin of x*cos(theta) + y*sin(theta). accumulateWeighted does the
 * voting over a given distance range. accumulateWeightedRange and computeHough first call
 * findProjectionBounds over the same angle grid, so the range spans every projection. computeHough
 * and accumulatePoints give plain points weight 1 through toWeightedPoints. Results come back as a
 * BlockStatistics holding the table, the sampled angles and the bin centers.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.List;

public final class HoughAccumulator
{
    public static BlockStatistics computeHough(List<IntPoint> points, double minAngle, double maxAngle, double stepAngle, double stepDistance)
    {
        return accumulateWeightedRange(toWeightedPoints(points), minAngle, maxAngle, stepAngle, stepDistance);
    }

    ///
    /// Computes Hough transform of points with given parameters.
    ///
    public static BlockStatistics accumulateWeighted(List<WeightedPoint> points, double minAngle, double maxAngle, double stepAngle,
                                                    double minLocation, double maxLocation, double stepLocation)
    {
        // Precompute sines and cosines for current angle range
        // then they will be used across many lines
        int ai = 0;
        // The +1 keeps both ends, so the last angle can pass maxAngle: min 0, max 1.0 and step 0.3
        // give ceil(3.33) + 1 = 5 angles, namely 0, 0.3, 0.6, 0.9 and 1.2.
        int angleCount = (int)MathUtil.ceil((maxAngle - minAngle) / stepAngle) + 1;
        double[] cos = new double[angleCount];
        double[] sin = new double[angleCount];
        double[] angle = new double[angleCount];

        for (; ai < angle.length; ++ai)
        {
            double theta = minAngle + ai * stepAngle;
            angle[ai] = theta;
            cos[ai] = MathUtil.cos(theta);
            sin[ai] = MathUtil.sin(theta);
        }

        int li = 0;
        // Bins are stepLocation wide from minLocation, and the +1 makes room for a projection
        // equal to maxLocation: min 0, max 9 and step 3 give 4 bins, and rho 9 lands in bin 3. A
        // reversed range still gets one bin.
        int locationCount = (int)MathUtil.floor((maxLocation - minLocation) / stepLocation) + 1;
        if (locationCount <= 0)
        {
            locationCount = 1;
        }

        // bin centers
        double[] location = new double[locationCount];
        for (; li < location.length; ++li)
        {
            // Center of bin li, half a step past its lower edge: 1.5, 4.5, 7.5 and 10.5 for the
            // four bins above.
            location[li] = minLocation + (li + 0.5) * stepLocation;
        }

        int[][] accumulator = new int[cos.length][location.length];

        double multiplier = 1 / stepLocation;

        int setSize = points.size();
        for (ai = 0; ai < cos.length; ++ai)
        {
            WeightedPoint current = null;
            double currentCos = cos[ai];
            double currentSin = sin[ai];

            for (int i = 0; i < setSize; ++i)
            {
                current = points.get(i);
                double x = current.point.getX();
                double y = current.point.getY();
                int point = current.weight;

                double rho = x * currentCos + y * currentSin;

                double rhosNum = (rho - minLocation) * multiplier;
                // The index is the offset from minLocation in steps, truncated: rho 7.2 with min 0
                // and step 3 gives 2.4, so bin 2. Testing before the cast keeps a small negative
                // such as -0.4 from truncating into bin 0.
                if (rhosNum >= 0 && rhosNum < location.length)
                {
                    accumulator[ai][(int)rhosNum] += point;
                }
            }
        }

        // Callers read the table from setTable, the angle array from setWeights, the bin centers
        // from setCenters, minLocation from setMinValue, the location step from setMaxValue,
        // minAngle from setMean and the angle step from setVariance.
        BlockStatistics stats = new BlockStatistics();
        stats.setTable(accumulator);
        stats.setWeights(angle);
        stats.setCenters(location);
        stats.setMinValue(minLocation);
        stats.setMaxValue(stepLocation);
        stats.setMean(minAngle);
        stats.setVariance(stepAngle);

        return stats;
    }

    /// Точка изображения с весом.
    public static final class WeightedPoint
    {
        /// <summary>
        /// Точка на изображении.
        /// </summary>
        public IntPoint point;

        /// <summary>
        /// Вес точки.
        /// </summary>
        public int weight;

        /**
        * Инициализирует свойства значением по умолчанию.
        */
        public WeightedPoint()
        {
            // The default holds a fresh point with weight 0, so it adds nothing to a bin until
            // weight is set.
            this.point = new IntPoint();
            this.weight = 0;
        }

        /**
         * Инициализирует новый экземпляр класса с точкой и весом.
         *
         * @param point Точка на изображении.
         * @param weight Вес точки.
         */
        public WeightedPoint(IntPoint point, int weight)
        {
            // The given point reference is stored as is, with no copy.
            this.point = point;
            this.weight = weight;
        }
    }

    ///
    /// This static class can't be instantiated.
    ///
    private HoughAccumulator() {}

    ///
    /// Вычисляет границы по точкам.
    ///
    public static void findPointProjectionBounds(List<IntPoint> points, double minAngle, double maxAngle, double angleStep, double[] localminY, double[] localmaxY)
    {
        // The count comes from BitUtil.truncateToBits over the rounded-up step count, and the loop
        // runs one more time so both ends of the angle range are projected.
        int ai = BitUtil.truncateToBits(MathUtil.ceil((maxAngle - minAngle) / angleStep), 14);
        int atPlusOne = ai + 1;

        double minValue = Double.POSITIVE_INFINITY;
        double maxValue = Double.NEGATIVE_INFINITY;

        for (int i = 0; i < atPlusOne; i++)
        {
            double theta = minAngle + i * angleStep;
            final double cosTheta = MathUtil.cos(theta);
            final double sinTheta = MathUtil.sin(theta);

            for (int j = 0; j < points.size(); j++)
            {
                IntPoint point = points.get(j);
                double value = point.getX() * cosTheta + point.getY() * sinTheta;

                if (value < minValue)
                {
                    minValue = value;
                }

                if (value > maxValue)
                {
                    maxValue = value;
                }
            }//j
        }//i

        localminY[0] = minValue;
        localmaxY[0] = maxValue;

        // With no points the infinite start values survive, and both outputs are set to 0 instead.
        if (DoubleHelper.isInfinity(minValue) || DoubleHelper.isInfinity(maxValue))
        {
            localmaxY[0] = localminY[0] = 0.0;
        }
    }

    ///
    /// Вычисляет границы по точкам. Эти границы используются в дальнейшем для построения Хаффа.
    ///
    public static void findProjectionBounds(List<WeightedPoint> points, double minAngle, double maxAngle, double angleStep, double[] localminY, double[] localmaxY)
    {
        int ai = 0;
        // The angle count formula is the same as in accumulateWeighted, so the bounds cover
        // exactly the angles that are later voted on.
        int angleCount = (int)MathUtil.ceil((maxAngle - minAngle) / angleStep) + 1;
        double[] cos = new double[angleCount];
        double[] sin = new double[angleCount];

        for (; ai < angleCount; ++ai)
        {
            double theta = minAngle + ai * angleStep;
            cos[ai] = MathUtil.cos(theta);
            sin[ai] = MathUtil.sin(theta);
        }

        double minValue = Double.POSITIVE_INFINITY;
        double maxValue = Double.NEGATIVE_INFINITY;

        for (ai = 0; ai < angleCount; ++ai)
        {
            double cosTheta = cos[ai];
            double sinTheta = sin[ai];

            for (int i = 0; i < points.size(); i++)
            {
                IntPoint point = points.get(i).point;
                double value = point.getX() * cosTheta + point.getY() * sinTheta;

                if (value < minValue)
                {
                    minValue = value;
                }

                if (value > maxValue)
                {
                    maxValue = value;
                }
            }
        }

        // Results go out through the first slot of each array, so callers pass arrays of length at
        // least 1.
        localminY[0] = minValue;
        localmaxY[0] = maxValue;

        if (DoubleHelper.isInfinity(minValue) || DoubleHelper.isInfinity(maxValue))
        {
            localmaxY[0] = localminY[0] = 0.0;
        }
    }

    private static List<WeightedPoint> toWeightedPoints(List<IntPoint> src)
    {
        List<WeightedPoint> result = new ArrayList<WeightedPoint>(src.size());

        for (int i = 0; i < src.size(); i++)
        {
            WeightedPoint p = new WeightedPoint();
            // The weighted point shares the source IntPoint reference.
            p.point = src.get(i);
            p.weight = 1;

            result.add(p);
        }

        return result;
    }

    public static BlockStatistics accumulateWeightedRange(List<WeightedPoint> points, double minAngle, double maxAngle, double stepAngle, double stepLocation)
    {
        double[] minLocation = new double[] {0.0}, maxLocation = new double[] {0.0};
        // Bounds must be found first, with the same angles and step, so the distance bins span all
        // projections.
        findProjectionBounds(points, minAngle, maxAngle, stepAngle, minLocation, maxLocation);

        return accumulateWeighted(points, minAngle, maxAngle, stepAngle, minLocation[0], maxLocation[0], stepLocation);
    }

    public static BlockStatistics accumulatePoints(List<IntPoint> pointSet,
                                                    double minAngle, double maxAngle, double stepAngle,
                                                    double minLocation, double maxLocation, double stepLocation)
    {
        // Each point gets weight 1, and the caller chooses the distance range; points projecting
        // outside it are not counted.
        return accumulateWeighted(toWeightedPoints(pointSet), minAngle, maxAngle, stepAngle, minLocation, maxLocation, stepLocation);
    }
}
