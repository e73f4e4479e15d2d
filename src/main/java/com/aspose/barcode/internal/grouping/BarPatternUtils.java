/*
 * Matches runs of alternating bar and space widths from a scan line against known bar patterns and
 * turns the matches into ScanElement candidates. findPatternCandidatesByTemplate and
 * findPatternCandidatesByRange slide over every record offset and call matchTemplateAt or
 * matchRangeAt. Those scale the run widths at that offset to the pattern width, score each
 * pattern, and return the best element plus close alternatives. runsToValue and valueToRuns
 * convert between run lengths and a value with one bit per module, which is the key PatternTable
 * uses. removeConflicting drops stripes that repeat nearby scans, using a k-d tree once there are
 * more than four scans.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.quadtree.PointIndex;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

public class BarPatternUtils
{
    /**
     * Linear search that returns every scan whose start point lies strictly within distance d of
     * elem's start point. It compares squared distances, so no square root is needed.
     */
    protected static List<ScanElement> findNearby(List<ScanElement> scans, ScanElement elem, float d)
    {
        List<ScanElement> result = new ArrayList<ScanElement>();
        float size = d * d;
        for (int i = 0; i < scans.size(); i++)
        {
            ScanElement s = scans.get(i);
            float dx = (s.startPoint.getX() - elem.startPoint.getX());
            float dy = (s.startPoint.getY() - elem.startPoint.getY());
            float dist = (dx * dx + dy * dy);
            if (dist < size)
            {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * Keeps each stripe unless some scan near its start has the same index and decodeType and an
     * end point within d of the stripe's end point. If either list is empty it returns stripes
     * itself; otherwise it returns a new list.
     */
    public static List<ScanElement> removeConflicting(List<ScanElement> scans, List<ScanElement> stripes, float d)
    {
        if (scans.size() <= 0 || stripes.size() <= 0)
        {
            return stripes;
        }
        List<ScanElement> result = new ArrayList<ScanElement>();
        PointIndex tree = null;
        // A k-d tree over scan start points is built only for more than four scans; smaller lists
        // use the linear findNearby.
        if (4 < scans.size())
        {
            List<Positioned> items = new ArrayList<Positioned>(scans.size());
            for (int i = 0; i < scans.size(); i++)
            {
                items.add(new RegionHolder(scans.get(i)));
            }
            tree = new KdTree<>(items);
        }
        float size = d * d;
        for (int i = 0; i < stripes.size(); i++)
        {
            ScanElement s = stripes.get(i);
            List<ScanElement> nearby;
            if (null != tree)
            {
                List<Positioned> items = tree.searchRadius(s.startPoint.copy(), d);
                nearby = new ArrayList<ScanElement>(items.size());
                for (int j = 0; j < items.size(); j++)
                {
                    nearby.add(((RegionHolder)items.get(j)).region);
                }
            }
            else
            {
                nearby = findNearby(scans, s, d);
            }
            boolean add = true;
            if (0 < nearby.size())
            {
                for (int j = 0; j < nearby.size(); j++)
                {
                    ScanElement n = nearby.get(j);
                    // Scans with a different index or decode type never conflict with this stripe.
                    if (n.index != s.index || n.decodeType != s.decodeType)
                    {
                        continue;
                    }
                    float dx = (n.endPoint.getX() - s.endPoint.getX());
                    float dy = (n.endPoint.getY() - s.endPoint.getY());
                    float dist = (dx * dx + dy * dy);
                    // The stripe survives this scan only if the end points are more than d apart
                    // (squared distance above d*d). One close match rejects the stripe and stops
                    // the search.
                    if (size < dist)
                    {
                        add &= true;
                    }
                    else
                    {
                        add &= false;
                        break;
                    }
                }
            }
            if (add)
            {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * Expands run lengths into a bits-wide value, highest bit first. Runs alternate black then
     * white; black runs set their bits and white runs leave zeros. Example: runs {2,1,1} with bits
     * 4 give binary 1101, which is 13.
     */
    public static int runsToValue(byte[] runs, int bits)
    {
        int result = 0;
        int mask = 1 << (bits - 1);
        boolean black = true;
        for (int i = 0; i < runs.length; i++)
        {
            // Runs are read as unsigned bytes.
            int step = runs[i] & 0xff;
            if (black)
            {
                for (int f = 0; f < step; f++)
                {
                    result |= mask;
                    mask >>= 1;
                }
            }
            else
            {
                mask >>= step;
            }
            if (black)
            {
                black = false;
            }
            else
            {
                black = true;
            }
        }
        return result;
    }

    /**
     * Inverse of runsToValue: reads value from bit bits-1 down to bit 0 and emits the length of
     * each stretch of equal bits, so the first run has the colour of the highest bit. Example: 13
     * with bits 4 is 1101, which gives {2,1,1}.
     */
    public static Byte[] valueToRuns(int value, int bits)
    {
        List<Byte> list = new ArrayList<Byte>();
        byte len = 1;
        byte col = (byte)((value >> (bits - 1)) & 1);
        for (int i = 1; i < bits; i++)
        {
            int tmp = value >> (bits - i - 1);
            byte col2 = (byte)(tmp & 1);
            if (col2 != col)
            {
                list.add(len);
                col = col2;
                len = 0;
            }
            len++;
        }
        // The last stretch is still open when the loop ends, so it is added here.
        if (0 != (len & 0xff))
        {
            list.add(len);
        }
        return list.toArray(new Byte[0]);
    }

    /**
     * Uses the bit length of value as the width: bits becomes the highest i whose bit i-1 is set,
     * so 13 gives bits 4 and runs {2,1,1}. If no set bit is found, an empty array is returned.
     */
    public static Byte[] minimalValueToRuns(int value)
    {
        int bits = 0;
        for (int i = 31; 0 <= i; i--)
        {
            if (1 == ((value >> (i - 1)) & 1))
            {
                bits = i;
                break;
            }
        }
        if (0 == bits)
        {
            return new Byte[]{};
        }
        return valueToRuns(value, bits);
    }

    /**
     * Tries the template match at every record offset and joins the results; offsets with no match
     * add nothing.
     */
    public static List<ScanElement> findPatternCandidatesByTemplate(
            List<RunList.BarcodeRecord> records,
            ZebraPatternSet patterns,
            ColorMode colorMode,
            float runTolerance,
            float minConfidence,
            float minConfidenceDelta)
    {
        List<ScanElement> list = new ArrayList<ScanElement>();
        for (int i = 0; i < records.size(); i++)
        {
            List<ScanElement> elems = matchTemplateAt(records, i, patterns, colorMode, runTolerance, minConfidence, minConfidenceDelta);
            if (null != elems)
            {
                list.addAll(elems);
            }
        }
        return list;
    }

    /**
     * Same scan over offsets as the template variant, but uses the range matcher and a
     * PatternTable.
     */
    public static List<ScanElement> findPatternCandidatesByRange(
            List<RunList.BarcodeRecord> records,
            PatternTable table,
            ColorMode colorMode,
            float runTolerance,
            float minConfidence,
            float minConfidenceDelta)
    {
        List<ScanElement> list = new ArrayList<ScanElement>();
        for (int i = 0; i < records.size(); i++)
        {
            List<ScanElement> elems = matchRangeAt(records, i, table, colorMode, runTolerance, minConfidence, minConfidenceDelta);
            if (null != elems)
            {
                list.addAll(elems);
            }
        }
        return list;
    }

    /**
     * Template matcher in 16.16 fixed point: the run lengths starting at offset are scaled to
     * total elementWidth, then compared with each row of patterns.matrix. Returns null when too
     * few records remain, the first run has the wrong colour, the span has fewer pixels than
     * elementWidth, or no row is close enough.
     */
    public static List<ScanElement> matchTemplateAt(
            List<RunList.BarcodeRecord> records,
            int offset,
            ZebraPatternSet patterns,
            ColorMode colorMode,
            float runTolerance,
            float minConfidence,
            float minConfidenceDelta)
    {
        if (records.size() - offset < patterns.patternLength)
        {
            return null;
        }
        if (colorMode != ColorMode.BlackOrWhite)
        {
            // In Black mode with a pattern that starts with a bar, the first record must have
            // colour 0; flipping either condition requires 0xFF instead.
            byte color = (byte)((colorMode == ColorMode.Black) ^ patterns.startsWithBar ? 0xFF : 0);
            if ((records.get(offset).color & 0xFF) != (color & 0xFF))
            {
                return null;
            }
        }
        // Allowed total error in modules: elementWidth 11 with minConfidence 0.8 gives 2.2, so
        // maxErr is about 144179 in fixed point.
        float width = patterns.elementWidth * (1.0f - minConfidence);
        // The matrix width is the number of runs in each pattern row; matrix.height is the number
        // of rows.
        int height = patterns.matrix.width;
        int[] counts = new int[height];
        int sum = 0;
        for(int i=0; i<height; ++i)
        {
            counts[i] = records.get(offset + i).length;
            sum += counts[i];
        }
        if (sum < patterns.elementWidth)
        {
            return null;
        }
        for (int i = 0; i < height; i++)
        {
            // Each count becomes its share of the span times elementWidth, in 16.16. Integer
            // division truncates: run 6 of sum 33 with elementWidth 11 gives (6<<16)/33*11 =
            // 131065, just under 2.0 (131072).
            counts[i] = ((counts[i] << 16) / sum * patterns.elementWidth);
        }
        // runTolerance limits how far any single run may deviate; width limits the summed
        // deviation over the row.
        int maxGap = (int)(runTolerance * 65536.0f + 0.5f);
        int maxErr = (int)(width * 65536.0f + 0.5f);
        byte[] basedata = patterns.matrix.data;
        List<Pair<Integer, Float>> list = new ArrayList<Pair<Integer, Float>>();
        for (int j = 0; j < patterns.matrix.height; j++)
        {
            int basePos = j * height;
            int errCount = 0;
            for (int i = 0; i < height; i++)
            {
                // Template widths are stored as unsigned bytes and shifted into the same
                // fixed-point scale.
                int temp = counts[i] - ((basedata[basePos + i] & 0xFF) << 16);
                if (temp < 0) temp = -temp;
                errCount += temp;
                if (maxGap < temp)
                {
                    // This value is larger than any maxErr, so the row is skipped.
                    errCount = 0x7FFFFFFF;
                    break;
                }
            }
            if (maxErr < errCount)
            {
                continue;
            }
            // Higher values mean closer matches: an exact match scores 1, and an error of 1.1
            // modules with elementWidth 11 scores 0.9. The highest value is picked below.
            float errRate = MathUtil.abs(patterns.elementWidth - (errCount / 65536.0f)) / patterns.elementWidth;
            list.add(new Pair<Integer, Float>(patterns.widths.get(j), errRate));
        }
        if (list.size() <= 0)
        {
            return null;
        }
        // Picks the first row with the highest score.
        int idx = 0;
        for(int i=1; i<list.size(); ++i)
        {
            if (list.get(idx).second < list.get(i).second)
            {
                idx = i;
            }
        }
        ScanElement elem = new ScanElement(patterns.decodeType);
        elem.index = list.get(idx).first;
        elem.confidence = list.get(idx).second;
        // startOffset holds the run count and endOffset the module width of the pattern; only the
        // X coordinates of the points are set here.
        elem.startOffset = patterns.patternLength;
        elem.endOffset = patterns.elementWidth;
        elem.startPoint.setX(records.get(offset).start);
        // The end point X is the last pixel of the matched span.
        elem.endPoint.setX(elem.startPoint.getX() + sum - 1);
        elem.confidence = list.get(idx).second;
        // valid is true when startsWithBar is set and the first record's colour is nonzero, or
        // when startsWithBar is unset and the colour is 0.
        elem.valid = (patterns.startsWithBar != ((records.get(offset).color & 0xFF) == 0));
        List<ScanElement> rv = new ArrayList<ScanElement>();
        rv.add(elem);
        for (int i = 0; i < list.size(); i++)
        {
            Pair<Integer, Float> p = list.get(i);
            // Since elem.confidence is the maximum, this difference is never positive.
            // Alternatives are only emitted when minConfidenceDelta is zero or negative, and then only those
            // within -minConfidenceDelta of the best.
            if (elem.index != p.first && minConfidenceDelta <= p.second - elem.confidence)
            {
                ScanElement item = elem.copy();
                item.index = p.first;
                item.confidence = p.second;
                rv.add(item);
            }
        }
        return rv;
    }

    /**
     * Range matcher that needs no stored templates. It enumerates every integer run-width
     * combination near the scaled widths and keeps those that sum to pattern.bits with small
     * enough error. Each kept combination is encoded with decodeBits and looked up in
     * pattern.seenValues. Returns null on the same early conditions as matchTemplateAt, or when no
     * enumerated combination is registered.
     */
    public static List<ScanElement> matchRangeAt(
            List<RunList.BarcodeRecord> records,
            int offset,
            PatternTable pattern,
            ColorMode colorMode,
            float runTolerance,
            float minConfidence,
            float minConfidenceDelta)
    {
        int patternLength = pattern.elementCount;
        if (records.size() - offset < patternLength)
        {
            return null;
        }
        if (colorMode != ColorMode.BlackOrWhite)
        {
            // Black mode requires the first record to have colour 0; the other single-colour mode
            // requires 0xFF.
            byte color = (byte)((colorMode == ColorMode.Black) ? 0 : 0xFF);
            if ((records.get(offset).color & 0xFF) != (color & 0xFF))
            {
                return null;
            }
        }
        // Allowed summed deviation in modules: bits 11 with minConfidence 0.8 allows 2.2.
        float narrow = pattern.bits * (1.0f - minConfidence);
        int dim = patternLength;
        float[] counts = new float[dim];
        int sum = 0;
        for (int i = 0; i < dim; i++)
        {
            int temp = records.get(offset + i).length;
            counts[i] = temp;
            sum += temp;
        }
        if (sum < pattern.bits)
        {
            return null;
        }
        for (int i = 0; i < dim; i++)
        {
            // scale the counts to the pattern width
            counts[i] = (counts[i] / sum * pattern.bits);
        }
        int[] mins = new int[dim];
        int[] maxs = new int[dim];
        for (int i = 0; i < patternLength; i++)
        {
            int a = pattern.minRuns[i] & 0xFF;
            int b = pattern.maxRuns[i] & 0xFF;
            float temp = counts[i];
            // A run more than 2*runTolerance outside the table's observed bounds rules the position
            // out before any enumeration.
            if (temp + 2 * runTolerance < a)
            {
                return null;
            }
            if (b < temp - 2 * runTolerance)
            {
                return null;
            }
            // Candidate widths are within runTolerance of the scaled width and clipped to the table
            // bounds.
            mins[i] = (int)MathUtil.maxInt(MathUtil.floor((double)(temp - runTolerance)), a);
            maxs[i] = (int)MathUtil.min(temp + runTolerance, b);
        }
        int[] vals = new int[patternLength];
        int[] maxes = new int[dim];
        for (int i = 0; i < dim; i++)
        {
            // Number of candidate widths for each run. The loop below walks their product as a
            // mixed-radix counter; maxes {2,1,3} give num 6 combinations.
            maxes[i] = maxs[i] - mins[i] + 1;
        }
        int num = 1;
        for (int i = 0; i < dim; i++)
        {
            num *= maxes[i];
        }
        List<Pair<Integer, Float>> list = new ArrayList<Pair<Integer, Float>>();
        byte[] runs = new byte[patternLength];
        for (int i = 0; i < num; i++)
        {
            int sum2 = 0;
            for (int j = 0; j < patternLength; j++)
            {
                byte d = (byte)(mins[j] + vals[j]);
                sum2 += d & 0xFF;
                runs[j] = d;
            }
            // Only combinations that fill exactly bits modules are scored.
            if (sum2 == pattern.bits)
            {
                float temp = 0;
                for(int j=0; j < runs.length; ++j)
                {
                    float v = MathUtil.abs(counts[j] - (runs[j] & 0xFF));
                    if (runTolerance < v)
                    {
                        // This value fails the temp < narrow test, so the combination is dropped.
                        temp = 0x7FFFFFFF;
                        break;
                    }
                    temp += v;
                }
                if (temp < narrow)
                {
                    // Only bit values already registered in the table give a match; the stored
                    // code becomes the element index.
                    int key = pattern.decodeBits(runs);
                    Integer[] value = {-1};
                    if (pattern.seenValues.tryGetValue(key, value))
                    {
                        int val = value[0];
                        // Scored the same way as in the template matcher: zero error scores 1, and
                        // an error of 1.1 with bits 11 scores 0.9.
                        float errRate = MathUtil.abs(pattern.bits - temp) / pattern.bits;
                        list.add(new Pair<Integer, Float>(val, errRate));
                    }
                }
            }
            // advance to the next combination of run widths
            boolean more = true;
            for (int j = 0; ; j++)
            {
                // Increments the lowest digit and carries into the next one when it reaches its
                // count. A carry out of the last digit ends the enumeration.
                vals[j]++;
                if (vals[j] < maxes[j])
                {
                    break;
                }
                vals[j] = 0;
                if (vals.length <= j + 1)
                {
                    more = false;
                    break;
                }
            }
            if (!more)
            {
                break;
            }
        }
        if (list.size() <= 0)
        {
            return null;
        }
        int idx = 0;
        for(int i=1; i<list.size(); ++i)
        {
            if (list.get(idx).second < list.get(i).second)
            {
                idx = i;
            }
        }
        ScanElement elem = new ScanElement(pattern.decodeType);
        elem.index = list.get(idx).first;
        elem.confidence = list.get(idx).second;
        elem.startOffset = patternLength;
        elem.endOffset = pattern.bits;
        elem.startPoint.setX(records.get(offset).start);
        elem.endPoint.setX(elem.startPoint.getX() + sum - 1);
        elem.confidence = list.get(idx).second;
        // Here valid depends only on the first record having colour 0.
        elem.valid = (records.get(offset).color & 0xFF) == 0;
        List<ScanElement> rv = new ArrayList<ScanElement>();
        rv.add(elem);
        for (int i = 0; i < list.size(); i++)
        {
            Pair<Integer, Float> p = list.get(i);
            // Each other value within -minConfidenceDelta of the best score is added as a copy of
            // the best element.
            if (elem.index != p.first && minConfidenceDelta <= p.second - elem.confidence)
            {
                ScanElement item = elem.copy();
                item.index = p.first;
                item.confidence = p.second;
                rv.add(item);
            }
        }
        return rv;
    }

    /**
     * Wraps a ScanElement as a Positioned item for the k-d tree, placed at its start point.
     */
    protected static class RegionHolder implements Positioned
    {
        public ScanElement region;

        public RegionHolder(ScanElement region)
        {
            this.region = region;
        }

        @Override
        public IntPoint getPosition()
        {
            return region.startPoint;
        }
    }
}
