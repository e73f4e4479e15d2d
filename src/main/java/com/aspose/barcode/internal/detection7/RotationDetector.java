/*
 * Finds the rotation angles of a symbol by warping a template of sample points onto the symbol's
 * quadrilateral, reading black/white bits along it, and matching them against an 18-bit
 * orientation pattern. detectAngles computes one threshold from a patch at the symbol center, then
 * scanAngles turns the quad in steps across 60 degrees. At each step it samples 11 interpolated
 * template lines and asks matchPattern for matching orientations. All hits are then merged by
 * clusterAngles into one mean angle per group of nearby angles.
 */
package com.aspose.barcode.internal.detection7;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.ellipse.SymbolSample;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

public class RotationDetector
{
    /**
     * Returns angles in degrees, one per cluster of matching samples, or an empty list when the
     * template has no start points. The cancellation token is checked before and after the setup
     * and again inside every scanning loop.
     */
    public static List<Double> detectAngles(SymbolSample e, Cancelable cancellationToken)
    {
        cancellationToken.checkCancellation(true);
        List<Double> angles = new ArrayList<Double>();
        if (OrientationPattern.startPoints.isEmpty())
            return angles;
        // The threshold is computed once and reused for every sample in the scan, so all steps
        // binarize against the same central patch.
        byte Threshold = computeThreshold(e);
        // Only the first quad of the sample is used as the starting, unrotated position.
        Quadrilateral qd = e.getQuad(0);

        cancellationToken.checkCancellation(true);
        return scanAngles(e, qd, Threshold, cancellationToken);
    }

    /**
     * Builds the t-th of 11 lines between the start and end template points, with t in 0..10. For
     * example, with a start x of 0, an end x of 20 and t = 5, x is 0 + 20 / 10 * 5 = 10, the
     * midpoint.
     */
    private static List<PointF> interpolateTemplate(int t)
    {
        List<PointF> template = new ArrayList<PointF>(OrientationPattern.startPoints.size());
        for (int i = 0; i < OrientationPattern.startPoints.size(); i++)
        {
            float x = OrientationPattern.startPoints.get(i).getX() + (OrientationPattern.endPoints.get(i).getX() - OrientationPattern.startPoints.get(i).getX()) / 10f * t;
            float y = OrientationPattern.startPoints.get(i).getY() + (OrientationPattern.endPoints.get(i).getY() - OrientationPattern.startPoints.get(i).getY()) / 10f * t;
            template.add(new PointF(x, y));
        }
        return template;
    }

    private static List<Double> scanAngles(SymbolSample e, Quadrilateral qd, byte Threshold, Cancelable cancellationToken)
    {
        Quadrilateral curRotatedQuad;
        curRotatedQuad = new Quadrilateral(qd);
        List<Angle> goodBits = new ArrayList<Angle>();

        // The step shrinks as the symbol's step grows. With a step of 10 the scan moves 5 degrees
        // at a time, giving 12 positions: 0, 5, ..., 55.
        double angleStep = 50f / e.step;

        // Only 60 degrees are scanned because matchPattern tests six 60-degree shifts of the
        // pattern at each position, which covers the full circle.
        for (double angle = 0; angle < 60; angle += angleStep)
        {
            cancellationToken.checkCancellation(true);
            // The warp is rebuilt at every position because curRotatedQuad changes after each
            // step.
            Warper.Matrix warp = new Warper.Matrix(OrientationPattern.templateQuad, curRotatedQuad);

            for (int t = 0; t <= 10; t++)
            {
                List<PointF> t1 = warp.apply(interpolateTemplate(t));
                // The mask turns the signed threshold byte into 0..255, so a threshold of 200,
                // which is negative as a Java byte, still compares correctly.
                byte[] bits = sampleBits(e.image, t1, Threshold & 0xFF);

                // A null result means some template point fell outside the image, and that line is
                // skipped.
                if (bits != null)
                {
                    List<Angle> matches = matchPattern(bits, angle, t);
                    goodBits.addAll(matches);
                }
            }
            // The rotation happens after sampling, so the first pass uses the unrotated quad. The
            // step is converted from degrees to radians.
            curRotatedQuad = GeometryUtils.rotateQuad(e.center.asPointF(), curRotatedQuad, angleStep * Math.PI / 180, true);
        }

        cancellationToken.checkCancellation(true);
        return clusterAngles(goodBits, cancellationToken);
    }

    /**
     * Every one of the six shifts that agrees on all sampled bits adds an angle, so one line can
     * produce several candidates.
     */
    private static List<Angle> matchPattern(byte[] bits, double angle, int t)
    {
        List<Angle> matched = new ArrayList<Angle>();
        // each of the 6 orientations shifts the expected pattern by 3 bits
        for (int i = 0; i < 6; i++)
        {
            boolean match = true;
            for (int j = 0; j < bits.length; j++)
            {
                if (bits[j] != OrientationPattern.expectedBits[(j + i * 3) % 18])
                {
                    match = false;
                    break;
                }
            }
            if (match)
            {
                // The shift index is turned into an angle offset. For example, a scan angle of 10
                // with i = 2 gives 10 - 120 = -110, which the Angle constructor stores as 250.
                matched.add(new Angle(angle - i * 60, t));
            }
        }

        return matched;
    }

    /**
     * Rounds each point to a pixel and binarizes it. One point outside the image discards the
     * whole line, because a partial bit string cannot be matched.
     */
    private static byte[] sampleBits(ByteBitmap2 image, List<PointF> pts, int threshold)
    {
        byte[] bits = new byte[pts.size()];
        boolean outside = false;
        for (int i = 0; i < pts.size(); i++)
        {
            IntPoint pt = new IntPoint(BitUtil.convertToInt(MathUtil.round(pts.get(i).getX()), 14), BitUtil
                            .convertToInt(MathUtil.round(pts.get(i).getY()), 14));

            if (!ScanLineUtils.isInside(image, pt))
            {
                outside = true;
                break;
            }

            // The comparison is strict, so a pixel equal to the threshold reads as 0.
            bits[i] = ((image.getCell(pt) & 0xFF) > threshold) ? (byte)255 : 0;
        }

        if (outside)
        {
            return null;
        }
        return bits;
    }

    private static byte computeThreshold(SymbolSample e)
    {
        // The patch size is derived from the step. For example, a step of 32 gives a height of
        // round(5 * 12.18) = 61 and a width of round(5 * 12.75) = 64. Halving with integer
        // division then gives corner offsets of 30 and 32.
        int sampleHeight = BitUtil.convertToInt(MathUtil.round(e.step / 2f / 3.2f * 12.18f), 14);
        int sampleWidth = BitUtil.convertToInt(MathUtil.round(e.step / 2f / 3.2f * 12.75f), 14);

        Quadrangle sampleQuad =
                        new Quadrangle(new IntPoint(e.center.getX() - sampleWidth / 2, e.center.getY() - sampleHeight / 2),
                                        new IntPoint(e.center.getX() + sampleWidth / 2, e.center.getY() - sampleHeight / 2),
                                        new IntPoint(e.center.getX() + sampleWidth / 2, e.center.getY() + sampleHeight / 2),
                                        new IntPoint(e.center.getX() - sampleWidth / 2, e.center.getY() + sampleHeight / 2));

        return BitSampler.estimateThreshold(e.image, sampleQuad, 30);
    }

    /**
     * Groups angles by breadth-first flood fill: an angle joins a group when it is within 4
     * degrees of any member already in it. Each group yields one circular mean, and an empty input
     * yields an empty list. The pairwise scan is quadratic in the number of hits.
     */
    private static List<Double> clusterAngles(List<Angle> goodBits, Cancelable cancellationToken)
    {
        List<Double> clusteredAngles = new ArrayList<Double>();
        List<ClusterNode> nodes = new ArrayList<ClusterNode>();
        for (int j = 0; j < goodBits.size(); j++)
        {
            nodes.add(new ClusterNode(goodBits.get(j)));
        }
        for (int i = 0; i < nodes.size(); i++)
        {
            cancellationToken.checkCancellation(true);
            if (nodes.get(i).visited)
            {
                continue;
            }
            nodes.get(i).visited = true;
            List<Angle> neighbours = new ArrayList<Angle>();
            neighbours.add(nodes.get(i).point);
            ObjectQueue<ClusterNode> openList = new ObjectQueue<ClusterNode>();
            openList.enqueue(nodes.get(i));
            while (openList.size() != 0)
            {
                ClusterNode cur = openList.dequeue();
                for (int j = 0; j < nodes.size(); j++)
                {
                    if (nodes.get(j).visited)
                    {
                        continue;
                    }

                    // angles close to each other, also across the 0/360 boundary
                    if (MathUtil.abs(cur.point.degrees - nodes.get(j).point.degrees) < 4f
                                    || (cur.point.degrees > 358f && nodes.get(j).point.degrees < 2f)
                                    || (cur.point.degrees < 2f && nodes.get(j).point.degrees > 358f))
                    {
                        // Linking is transitive, so 0, 3, 6 and 9 form one cluster even though its
                        // ends are 9 degrees apart.
                        nodes.get(j).visited = true;
                        neighbours.add(nodes.get(j).point);
                        openList.enqueue(nodes.get(j));
                    }
                }
            }
            clusteredAngles.add(Angle.circularMean(neighbours));
        }
        return clusteredAngles;
    }

    private static class Angle
    {
        public double degrees;

        public int index;

        public Angle(double degrees, int index)
        {
            this.degrees = degrees;
            // Callers pass values in (-300, 60), so a single addition of 360 keeps every stored
            // angle in [0, 360).
            if (degrees < 0)
            {
                this.degrees += 360f;
            }
            this.index = index;
        }

        public static double circularMean(List<Angle> angles)
        {
            // The mean is only corrected when the cluster holds values both above 358 and below 2,
            // that is, when it spans the 0/360 seam.
            boolean beBiggerZero = false;
            boolean beLessZero = false;
            for (int i = 0; i < angles.size(); i++)
            {
                if (angles.get(i).degrees > 358f)
                {
                    beBiggerZero = true;
                }
                if (angles.get(i).degrees < 2f)
                {
                    beLessZero = true;
                }
            }

            double sum = 0;
            int indexSum = 0;
            for (int i = 0; i < angles.size(); i++)
            {
                sum += angles.get(i).degrees;
                // When the cluster spans the seam, the high angles are shifted down by 360. For
                // example, 357, 359 and 1 sum to -3 + -1 + 1 = -3, giving a mean of -1 rather than
                // about 239.
                if (angles.get(i).degrees > 180f && beLessZero && beBiggerZero)
                {
                    sum -= 360;
                }
                indexSum += angles.get(i).index;
            }
            // The mean is returned unnormalized, so a cluster spanning the seam can produce a
            // slightly negative angle.
            double mean = sum / angles.size();
            int index = indexSum / angles.size();
            return mean;
        }
    }

    private static class ClusterNode
    {
        public Angle point;
        public boolean visited = false;
        public ClusterNode(Angle point)
        {
            this.point = point;
        }
    }
}
