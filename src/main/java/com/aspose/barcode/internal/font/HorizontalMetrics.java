/*
 * Reads a table of per-glyph horizontal metrics in stream order: numberOfHMetrics full records,
 * then one bearing for each remaining glyph. getMetric returns the stored record for early glyphs;
 * for later ones it builds a new record from the last record's advance and the glyph's own
 * bearing.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.ObjectFactory;

/// <summary>
/// A "hmtx" table.
/// </summary>
public class HorizontalMetrics
{
    /**
     * Runs once when the class is initialized, registering a factory that yields empty
     * HorizontalMetric records.
     */
    static
    {
        BitUtil.registerFactory(HorizontalMetric.class, new ObjectFactory()
            {
                @Override
                public Object create()
                { return createMetric(); }
                
                public HorizontalMetric createMetric()
                { return new HorizontalMetric(); }
                
            });
    }
    
    public HorizontalMetric[] hMetrics;
    public short[] leftSideBearings;
    
    /// <summary>
    /// Read a "hmtx" table from a stream.
    /// </summary>
    /// <param name="reader">A binary reader.</param>
    /// <param name="numberOfHMetrics">A number of horizontal metrics.</param>
    /// <param name="numGlyphs">A number of glyphs.</param>
    public HorizontalMetrics(BinaryReader reader, int numberOfHMetrics, int numGlyphs)
    {
        hMetrics = new HorizontalMetric[numberOfHMetrics];
        for (int i = 0; i < hMetrics.length; ++i)
        {
            hMetrics[i] = new HorizontalMetric(reader);
        }
        // If numGlyphs is less than numberOfHMetrics the size is negative and construction throws;
        // for example, 10 glyphs with 4 records leave 6 bearings.
        leftSideBearings = new short[numGlyphs - numberOfHMetrics];
        for (int i = 0; i < leftSideBearings.length; ++i)
        {
            leftSideBearings[i] = reader.readInt16();
        }
    }
    
    public final HorizontalMetric getMetric(int index)
    {
        if (index < hMetrics.length)
        {
            return hMetrics[index];
        }
        // getMetric needs at least one full record; with 4 records and 6 bearings, index 7 takes
        // hMetrics[3]'s advance and leftSideBearings[3], while index 10 or more gets bearing 0.
        HorizontalMetric __result = hMetrics[hMetrics.length - 1].copy();
        short lsb = (short) 0;
        if (index - hMetrics.length < leftSideBearings.length)
        {
            lsb = leftSideBearings[index - hMetrics.length];
        }
        return new HorizontalMetric(__result.advanceWidth, lsb);
    }
    
}
