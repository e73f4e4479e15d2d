/*
 * Works with line segments over a grayscale bitmap. accumulateHistogram clips each segment,
 * samples the pixels along it and counts their values. samplePairs walks two segments in step and
 * pairs their points into connecting segments.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.ArrayList;
import java.util.List;

public class SegmentSampler
{
    ///
    /// Compute grayscale histogram from the set of segments lying in the input bitmap.
    ///
    public static void accumulateHistogram(List<Segment2> segments, ByteBitmap2 bitmap, int[] histogram)
    {
        for (int i = 0; i < segments.size(); i++)
        {
            //Clip segments to bitmap dimensions
            Segment2 resample = RectClipper.clip(segments.get(i), 0, 0, bitmap.width, bitmap.height);

            // A segment that the clipper returns as null adds nothing to the histogram.
            if (null == resample)
            {
                continue;
            }

            ByteBitmap2 points = LineSampler.sampleLine(bitmap, resample.start, resample.end, (byte)0xFFFFFFFF);

            for (int k = 0; k < points.data.length; k++)
            {
                // Masking maps each byte to 0..255, so histogram needs at least 256 entries.
                histogram[points.data[k] & 0xFF]++;
            }
        }
    }

    public static List<Segment2> samplePairs(Segment2 prm1, Segment2 prm2, int sampleCount)
    {
        List<Segment2> polygons = new ArrayList<Segment2>();
        List<IntPoint> points1 = LineSampler.linePoints(prm1.start, prm1.end);
        List<IntPoint> points2 = LineSampler.linePoints(prm2.start, prm2.end);

        double dist1 = points1.size() / (double)sampleCount;
        double dist2 = points2.size() / (double)sampleCount;
        double md = MathUtil.max(dist1, dist2);

        // When both strides are under 1 they are scaled so the longer line moves one point per
        // sample: 10 and 5 points with 20 samples give 0.5 and 0.25, then 1.0 and 0.5.
        if (md < 1.0)
        {
            dist1 /= md;
            dist2 /= md;
        }

        for (int i = 0; i <= sampleCount; i++)
        {
            int pointId1 = (int)MathUtil.round(dist1 * i);
            int pointId2 = (int)MathUtil.round(dist2 * i);

            // Stepping stops at the first index past either line's end: 12 points with 4 samples
            // give stride 3, so indices 0, 3, 6 and 9 are used and 12 breaks.
            if (points1.size() <= pointId1 || points2.size() <= pointId2)
            {
                break;
            }

            Segment2 polygon = new Segment2(points1.get(pointId1), points2.get(pointId2));
            polygons.add(polygon);
        }

        if (0 < polygons.size())
        {
            Segment2 lastPoly = polygons.get(polygons.size() - 1);

            // The pair of last points is added when the stepping missed either end, as index 11 in
            // the example above.
            if (!lastPoly.start.equals(points1.get(points1.size() - 1)) || !lastPoly.end.equals(points2.get(points2.size() - 1)))
            {
                polygons.add(new Segment2(points1.get(points1.size() - 1), points2.get(points2.size() - 1)));
            }
        }

        return polygons;
    }
}
