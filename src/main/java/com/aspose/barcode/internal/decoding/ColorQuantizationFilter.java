/*
 * Turns a color region into a grayscale bitmap by clustering pixel hues. quantize converts the
 * region to Lab and counts non-neutral pixels per thousandth of the B channel value over a
 * circular range of 0 to 360000. It then merges neighboring histogram bins on a circular linked
 * list until the requested number of clusters remain, and joins clusters closer than a tenth of
 * the circle. Each pixel is labeled with its cluster, and the label whose flood-filled region
 * scores highest is picked. In the output, pixels with that label stay at 255 and every other
 * pixel gets its scaled lightness. getFilter serves this output as cached level 1 of a region.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ColorBitmap;
import com.aspose.barcode.internal.bitmap3.LabBitmap;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.filtering.CopyableValue;
import com.aspose.barcode.internal.filtering.FilterType;
import com.aspose.barcode.internal.filtering.TypedValue;
import com.aspose.barcode.internal.geometry2.CoordinateState;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.structures.HeapPriorityQueue;
import com.aspose.barcode.internal.regions.FloodFill;

class ColorQuantizationFilter extends ImageRecognizerBase
{
    // Full circle in thousandths of a degree.
    private static final int ANGLE_RANGE = 360 * 1000;

    public ColorQuantizationFilter(ImageSource image, RecognitionOptions options, Cancelable cancelToken)
    {
        super(image, options, cancelToken);
    }

    @Override
    protected CopyableValue getFilter(int region, int requiredFilterType)
    {
        // Regions are checked against regionCount; a region greater than the count is rejected
        // before any work is done.
        if (source.regionCount() < region)
        {
            throw new BarCodeRecognitionException(StringUtil.concat(new String[]{"Incorrect region value:", Int32Utils.formatInt(region)}));
        }

        // Cancellation is checked between the costly stages, so a stopped scan ends early.
        cancelToken.isCancelled(true);
        switch (requiredFilterType)
        {
            // Filter types 0 and 1 both produce the same quantized bitmap. It is stored as level 1
            // of the region so that later type 2 requests are served from the cache.
            case 0:
            case 1:
                {
                    ColorBitmap colorBmp = extractRegion(region);
                    cancelToken.isCancelled(true);
                    // Five is the requested number of hue clusters before close clusters are
                    // merged.
                    ByteBitmap2 grayBmp = quantize(colorBmp, 5, cancelToken);
                    TypedValue filteredValue = new TypedValue(grayBmp);
                    cacheLevel(region, 1, filteredValue);
                    cancelToken.isCancelled(true);
                    return filteredValue;
                }
            case 2:
                {
                    // Returns whatever an earlier type 0 or 1 request cached for this region.
                    return getLevelEntry(region);
                }
        }
        throw new BarCodeRecognitionException(
                StringUtil.concat(new String[]{EnumUtil.format(FilterType.class, requiredFilterType), " entity is not supported by ColorQuantizationBitmapFilter."}));
    }

    public ByteBitmap2 quantize(ColorBitmap bitmap, int colorCount, Cancelable cancelToken)
    {
        cancelToken.isCancelled(false);
        LabBitmap labBitmap = new LabBitmap(bitmap);

        cancelToken.isCancelled(false);
        int[] histogram = buildHistogram(labBitmap);

        cancelToken.isCancelled(false);
        ObjectList<Double> angles = computeAngles(histogram, colorCount, cancelToken);
        // Null means every pixel is neutral, so there is no hue to cluster; the plain grayscale
        // conversion of the color bitmap is returned instead.
        if (angles == null)
        {
            return ColorBitmap.toByteBitmap(bitmap);
        }
        cancelToken.isCancelled(false);

        ByteBitmap2 assignedIndexes = new LabelAssigner(labBitmap, angles).assignLabels();
        cancelToken.isCancelled(false);

        // Label to leave at 255 in the output; it is -1 when no pixel carries a cluster label, and
        // then no pixel matches it.
        int labelToExclude = findDominantValue(assignedIndexes, angles.size(), cancelToken);
        cancelToken.isCancelled(false);
        return new ThresholdApplier(labBitmap, assignedIndexes, labelToExclude).quantizeRange();
    }

    /**
     * Picks the cluster label with the largest area, computed from the bounds of the flood fills
     * started at labeled pixels, and breaks ties by the larger flags value. Neutral pixels carry
     * label 254 and fail the angCount test.
     */
    private int findDominantValue(ByteBitmap2 assignedIndexes, int angCount, Cancelable cancelToken)
    {
        int maxArea = -1;
        int maxCorners = -1;
        int result = -1;

        ByteBitmap2 bmp = new ByteBitmap2(assignedIndexes);

        for (int x = 0; x < bmp.width; x++)
        {
            for (int y = 0; y < bmp.height; y++)
            {
                byte b0 = bmp.getCell(x, y);
                if ((b0 & 0xFF) < angCount)
                {
                    cancelToken.isCancelled(false);
                    int area, corners;
                    {
                        // Each fill starts at the current pixel with its label and uses a
                        // non-cancellable token, so a fill always runs to completion; cancellation
                        // is checked only before it.
                        CoordinateState copy = FloodFill.getBounds(FloodFill.fill(bmp, new ShortPoint((short) x, (short) y), b0, new NonCancellable()).region);
                        area = (copy.center.getX() - copy.end.getX()) * (copy.max.getY() - copy.min.getY());
                        corners = copy.flags;
                    }

                    // A strictly larger area wins; on equal area a larger flags value wins, so on
                    // a full tie the label seen first keeps the lead.
                    if (area > maxArea || area == maxArea && corners > maxCorners)
                    {
                        maxArea = area;
                        maxCorners = corners;
                        result = b0 & 0xFF;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the sorted cluster cutoffs in the same unit as the B channel (histogram index
     * divided by 1000), or null when the histogram is empty.
     */
    private ObjectList<Double> computeAngles(int[] bHistogram, int colorCount, Cancelable cancelToken)
    {
        ObjectList<Segment> segments = buildSegments(bHistogram);
        if (segments == null)
        {
            return null;
        }
        cancelToken.isCancelled(false);
        // After this call, at most colorCount segments are left unremoved.
        reduceSegments(segments, colorCount);

        ObjectList<Double> angles = new ObjectList<Double>();
        cancelToken.isCancelled(false);

        // One tenth of the circle, 36000 thousandths; neighboring clusters closer than this are
        // merged.
        final double maxAngle = ANGLE_RANGE / 10.0;
        for (int i = 0; i < segments.size(); i++)
        {
            if (!segments.get(i).removed)
            {
                // a segment left alone points to itself and cannot be merged further
                while (segments.get(i).next != segments.get(i)
                        && angularDistance(segments.get(i), segments.get(i).next) < maxAngle)
                {
                    // A merge removes the successor and links this segment to the one after it, so
                    // the loop tests the new neighbor each time. Example: with equal weights,
                    // positions 10000, 30000 and 80000 merge the first two (gap 20000), and the
                    // merged angle 20000 then stays 60000 from the third.
                    mergeSegment(segments.get(i).next);
                }
                // The cutoff is the position of the rightmost merged bin, not the weighted average
                // angle.
                angles.add(segments.get(i).position / 1000.0);
            }
        }

        angles.sort();

        return angles;
    }

    /**
     * Clockwise distance from s1 to s2 on the circle; for angles within the range it lies in [0,
     * 360000). Example: s1 at 359000 and s2 at 1000 give -358000 + 360000 = 2000.
     */
    private double angularDistance(Segment s1, Segment s2)
    {
        double dist = s2.angle - s1.angle;
        if (dist < 0)
        {
            dist += ANGLE_RANGE;
        }
        return dist;
    }

    /**
     * Folds rightSegment into its predecessor. The predecessor takes the weighted angle, the right
     * segment's position and the summed weight, and recomputes its cost to the new successor. It
     * is then relinked around the removed segment; only the predecessor's own cost is refreshed.
     */
    private void mergeSegment(Segment rightSegment)
    {
        Segment leftSegment = rightSegment.prev;
        Segment nextSegment = rightSegment.next;

        leftSegment.angle = mergedAngle(leftSegment, rightSegment);
        leftSegment.position = rightSegment.position;
        leftSegment.weight += rightSegment.weight;
        leftSegment.cost = mergeCost(leftSegment, nextSegment);

        leftSegment.next = nextSegment;
        nextSegment.prev = leftSegment;

        rightSegment.removed = true;
    }

    /**
     * Each pass dequeues a segment, merges its successor into it, drops the successor from the
     * queue and requeues the survivor with its new cost, so the queue shrinks by one per pass.
     * Example: 9 segments with count 5 take 4 passes; with 5 or fewer, nothing merges.
     */
    private void reduceSegments(ObjectList<Segment> segments, int count)
    {
        HeapPriorityQueue<Segment> queue = new HeapPriorityQueue<Segment>(true, true);
        for (int i = 0; i < segments.size(); ++i)
        {
            queue.enqueue(segments.get(i), segments.get(i).cost);
        }

        while (queue.size() > count)
        {
            Segment si = queue.dequeue();
            Segment sj = si.next;
            mergeSegment(sj);
            queue.remove(sj);
            queue.enqueue(si, si.cost);
        }
    }

    /**
     * Builds one segment per non-empty bin, in ascending bin order, each linked to its neighbors;
     * cost holds the cost of merging with the next segment.
     */
    private ObjectList<Segment> buildSegments(int[] histogram)
    {
        ObjectList<Segment> segments = new ObjectList<Segment>();

        Segment prev = null;
        for (int i = 0; i < histogram.length; i++)
        {
            if (histogram[i] == 0)
            {
                continue;
            }

            Segment s = new Segment();
            s.prev = prev;
            s.angle = i;
            s.position = i;
            s.weight = histogram[i];
            if (prev != null)
            {
                double cost = mergeCost(prev, s);
                prev.next = s;
                prev.cost = cost;
            }
            prev = s;
            segments.add(s);
        }

        // An empty histogram means no colored pixel, which is reported to the caller as null.
        if (segments.size() == 0)
        {
            return null;
        }
        // Closes the list into a ring, so the last bin is adjacent to the first across the
        // 0/360000 seam; a single segment becomes its own neighbor.
        segments.get(segments.size() - 1).next = segments.get(0);
        segments.get(segments.size() - 1).cost = mergeCost(segments.get(segments.size() - 1), segments.get(0));
        segments.get(0).prev = segments.get(segments.size() - 1);

        return segments;
    }

    /**
     * Weighted average of the two angles; when s2 lies past the seam, it is first lifted by a full
     * circle. Example: 359000 and 1000 with equal weights average to 360000, which wraps to 0.
     */
    private double mergedAngle(Segment s1, Segment s2)
    {
        double mergedValue;
        if (s2.angle > s1.angle)
        {
            mergedValue = (s1.angle * s1.weight + s2.angle * s2.weight) / (double) (s1.weight + s2.weight);
        }
        else
        {
            mergedValue = (s1.angle * s1.weight + (s2.angle + ANGLE_RANGE) * s2.weight) / (double) (s1.weight + s2.weight);
        }
        if (mergedValue >= ANGLE_RANGE)
        {
            mergedValue -= ANGLE_RANGE;
        }
        return mergedValue;
    }

    /**
     * Negative cost whose magnitude is the weight term w1·w2/(w1+w2) times the sixth power of the
     * gap. Example: weights 2 and 2 with a gap of 10 give -(4/4)·10^6 = -1000000.
     */
    private double mergeCost(Segment s1, Segment s2)
    {
        double angle = angularDistance(s1, s2);
        return -(s1.weight * s2.weight * 1.0) / (s1.weight + s2.weight) * MathUtil.pow(angle, 6.0);
    }

    /**
     * Counts non-neutral pixels by their B channel value rounded to thousandths; those values must
     * round into 0..359999 to index the array.
     */
    private int[] buildHistogram(LabBitmap labBitmap)
    {
        final int len = ANGLE_RANGE;
        int[] histogram = new int[len];

        for (int i = 0; i < labBitmap.getBChannel().length; ++i)
        {
            if (labBitmap.isNeutral(i))
            {
                continue;
            }
            histogram[(int) MathUtil.round(labBitmap.getBChannel()[i] * 1000.0)]++;
        }

        return histogram;
    }

    private static class Segment
    {
        public Segment prev;
        public Segment next;
        public double angle; //angle, average  
        public double position; //angle, only max  
        public double cost;
        public int weight;
        public boolean removed = false;
    }

    private static class ThresholdApplier implements LoopBody
    {
        private LabBitmap bmp;
        private ByteBitmap2 indexes;
        private int colorToExclude;
        private ByteBitmap2 result;
        private static int scale = 100;

        public ThresholdApplier(LabBitmap labBitmap, ByteBitmap2 assignedIndexes, int excludeColor)
        {
            bmp = labBitmap;
            indexes = assignedIndexes;
            colorToExclude = excludeColor;
        }

        public ByteBitmap2 quantizeRange()
        {
            // Every pixel starts at 255, the value that pixels of the excluded cluster keep.
            result = new ByteBitmap2(bmp.getWidth(), bmp.getHeight(), (byte)(-1));
            // One parallel range per million pixels, with at least one range.
            int parallellism = MathUtil.max(bmp.getLChannel().length / (1000 * 1000), 1);
            ParallelLoop.instance.run(parallellism, this);
            return result;
        }

        @Override
        public void run(LoopRange range)
        {
            // Ceiling split: steps is length divided by count, rounded up, and the last range is
            // cut at the end. Example: 2500000 pixels in 2 ranges give 1250000 each.
            int steps = bmp.getLChannel().length / range.count;
            if (bmp.getLChannel().length % range.count != 0)
            {
                steps++;
            }
            int i1 = range.index * steps;
            int i2 = MathUtil.min(i1 + steps, bmp.getLChannel().length);
            int len = i2 - i1;

            for (int i = i1; i < i2; i++)
            {
                if ((indexes.data[i] & 0xFF) == colorToExclude)
                {
                    continue;
                }
                // Lightness is divided by scale 100, multiplied by 255, rounded and clamped to
                // 0..255. Neutral pixels (label 254) are written here too, since they never equal
                // the excluded label.
                result.data[i] = (byte)(clamp(MathUtil.round(bmp.getLChannel()[i] / scale * 255.0f), 0, 255));
            }
        }

        private int clamp(int val, int min, int max)
        {
            if (val < min)
            {
                return min;
            }
            if (val > max)
            {
                return max;
            }
            return val;
        }
    }

    private static class LabelAssigner implements LoopBody
    {
        private LabBitmap bmp;
        private ObjectList<Double> angles;
        private ByteBitmap2 indexes;


        public LabelAssigner(LabBitmap labBitmap, ObjectList<Double> angled)
        {
            bmp = labBitmap;
            angles = angled;
        }

        public ByteBitmap2 assignLabels()
        {
            indexes = new ByteBitmap2(bmp.getWidth(), bmp.getHeight());
            // Same split as ThresholdApplier: one range per million pixels, with at least one.
            int parallellism = MathUtil.max(bmp.getBChannel().length / (1000 * 1000), 1);
            ParallelLoop.instance.run(parallellism, this);
            return indexes;
        }

        @Override
        public void run(LoopRange range)
        {
            int steps = bmp.getBChannel().length / range.count;
            if (bmp.getBChannel().length % range.count != 0)
            {
                steps++;
            }
            int i1 = range.index * steps;
            int i2 = MathUtil.min(i1 + steps, bmp.getBChannel().length);
            int len = i2 - i1;

            for (int i = i1; i < i2; i++)
            {
                if (bmp.isNeutral(i))
                {
                    // Neutral pixels get label -2, stored as 254, which is outside every cluster
                    // index.
                    indexes.data[i] = -2;
                    continue;
                }

                int j;
                // Finds the first cutoff that the pixel's B value does not exceed by more than
                // 1.0.
                for (j = 0; j < angles.size(); j++)
                {
                    if (bmp.getBChannel()[i] > angles.get(j) + 1.0)
                    {
                        continue;
                    }
                    break;
                }
                // A value past every cutoff belongs to the first cluster, closing the circle.
                // Example: with cutoffs 10, 100 and 200, a B value of 150 gets 2, and 250 gets 3,
                // which wraps to 0.
                j = j % angles.size();// wraparound on last value

                indexes.data[i] = (byte) j;
            }
        }
    }
}
