package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base for linear barcode decoders. Holds the common scan settings and
 * the start, middle and end patterns.
 */
abstract class BaseLinearDecoder extends DataBarCommon
{
    protected ScanCollector startPattern = null;
    protected ScanCollector middlePattern = null;
    protected ScanCollector endPattern = null;
    // basic code settings

    public int minModule = 8;
    /**
     * minModule and maxModule are both 8 by default, which allows only one module count until a
     * subclass changes them.
     */
    public int maxModule = 8;
    public boolean checkQuietZone = true;
    public int quietZone = 6;
    public int barWidthLimit = 6;
    public int rsQuietGap = 0;
    public float decodeRatio = 0.75F;
    public int maxSequenceLength = 0;
    public int preambleLength = 0;
    public int postambleLength = 0;
    public float stabilityThold = 1.5F;
    public float sizeRatioLimit = 8.0F;
    public float balanceRatioLimit = 2.0F;

    public abstract ScanCollector getStartPattern();

    public abstract ScanCollector getMiddlePattern();

    public abstract ScanCollector getEndPattern();

    protected BaseLinearDecoder()
    {
    }

    public BaseLinearDecoder(ScanSettings settings)
            {
        super(settings);
        // Base decoders created with settings start from a width ratio of 0.5.
        widthRatio = 0.5F;
    }

    // ----------------- shared helpers -------------------------------------------------

    /**
     * Prepends {@code head} and appends {@code tail} to each entry in {@code lines}, producing
     * one {@link ScanLine} per input with row offset by {@code rowOffset}.
     */
    protected static List<ScanLine> splitSegments(ScanLine head, ScanLine tail, List<ScanLine> lines, int rowOffset)
    {
        List<ScanLine> result = new ArrayList<ScanLine>();

        for (int i = 0; i < lines.size(); i++)
        {
            ScanLine source = lines.get(i);
            int row = source.row + rowOffset;
            // The length is the sum of the three parts; for example, head 3, source 10 and tail 2
            // give 15 bytes.
            byte[] data = new byte[source.data.length + head.data.length + tail.data.length];
            int pos = 0;

            System.arraycopy(head.data, 0, data, pos, head.data.length);
            pos += head.data.length;
            System.arraycopy(source.data, 0, data, pos, source.data.length);
            pos += source.data.length;
            System.arraycopy(tail.data, 0, data, pos, tail.data.length);
            result.add(new ScanLine(data, row, head.inverted));
        }
        return result;
    }
}
