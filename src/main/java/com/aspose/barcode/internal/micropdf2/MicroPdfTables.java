/*
 * Holds the MicroPDF417 pattern table shared through INSTANCE. The constructor converts the even
 * and odd width sequences from Rss14Tables into ZebraPatterns, storing odd-set values shifted by
 * SET_OFFSET, and TableReader filters this set by value. The getters supply fixed matching
 * thresholds.
 */
package com.aspose.barcode.internal.micropdf2;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.grouping.ZebraPattern;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.layout.BarPattern;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Pattern tables of MicroPDF417.
/// </summary>
public class MicroPdfTables
{

    /// <summary>
    /// Gets the run tolerance.
    /// </summary>
    /// <value>
    /// The run tolerance.
    /// </value>
    public float getRunTolerance()
    {
        return 0.62f;
    }

    /// <summary>
    /// Gets the minimum confidence.
    /// </summary>
    /// <value>
    /// The minimum confidence.
    /// </value>
    public float getMinConfidence()
    {
        return 0.78f;
    }


    /// <summary>
    /// Gets the minimum confidence delta.
    /// </summary>
    /// <value>
    /// The minimum confidence delta.
    /// </value>
    public float getMinConfidenceDelta()
    {
        return 0f;
    }

    public SingleDecodeType decodeType;

    public ZebraPatternSet table;

    /**
     * Base set size.
     */
    public static final int SET_OFFSET = 1000;

    /**
     * Built once when the class loads; TableReader reads the table and thresholds from this
     * instance rather than building its own.
     */
    public static final MicroPdfTables INSTANCE = new MicroPdfTables();

    public MicroPdfTables()
    {
        this.decodeType = DecodeType.MICRO_PDF_417;
        List<ZebraPattern> entries = new ArrayList<ZebraPattern>();
        entries.addAll(toEntries(Rss14Tables.getEvenSequences(), 0));
        // Odd-sequence values are offset by SET_OFFSET, so both sets share one value space as long
        // as base values stay under 1000. isSecondSet and toBaseIndex undo this.
        entries.addAll(toEntries(Rss14Tables.getOddSequences(), SET_OFFSET));
        table = new ZebraPatternSet(entries, decodeType);
    }


    public static boolean isSecondSet(int value)
    {
        return SET_OFFSET <= value;
    }

    /**
     * For example, 1037 maps back to 37 and isSecondSet(1037) is true, while 37 stays 37 and tests
     * false.
     */
    public static int toBaseIndex(int value)
    {
        return value % SET_OFFSET;
    }

    protected ZebraPattern toEntry(BarPattern barcodePatternMicroPdf, int index)
    {
        byte[] pattern = new byte[barcodePatternMicroPdf.getWidths().length];
        for(int i = 0; i < pattern.length; ++i)
        {
            // Each width is narrowed to a byte, so widths must fit in the byte range.
            pattern[i] = (byte)(barcodePatternMicroPdf.getWidths()[i]);
        }
        return new ZebraPattern(pattern, barcodePatternMicroPdf.getValue() + index, true);
    }

    protected List<ZebraPattern> toEntries(List<BarPattern> source, int index)
    {
        List<ZebraPattern> entries = new ArrayList(source.size());
        for(int i = 0; i < source.size(); ++i)
        {
            entries.add(toEntry(source.get(i), index));
        }
        return entries;
    }

    ZebraPatternSet filter(ByteKeyMap<Integer, Integer> index)
    {
        // Delegates to filterPatterns on the shared table. TableReader passes a map whose keys and
        // values are the same codes.
        return this.table.filterPatterns(index);
    }
}
