package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.runtime.BaseRecord;

/// <summary>
/// A horizontal metric record.
/// </summary>
public class HorizontalMetric extends BaseRecord
{
    /// <summary>
    /// A full advance value.
    /// </summary>
    public int advanceWidth;
    
    /// <summary>
    /// A left-side bearing value.
    /// </summary>
    public short leftSideBearing;
    
    /// <summary>
    /// Instantiate empty record.
    /// </summary>
    public HorizontalMetric()
    {
    }
    
    /// <summary>
    /// Instantiate using field values.
    /// </summary>
    /// <param name="advanceWidth">A full advance value.</param>
    /// <param name="leftSideBearing">A left-side bearing value.</param>
    public HorizontalMetric(int advanceWidth, short leftSideBearing)
    {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }
    
    /// <summary>
    /// Read a horizontal metric record from a stream.
    /// </summary>
    /// <param name="reader">A binary reader.</param>
    public HorizontalMetric(BinaryReader reader)
    {
        // Both fields are read in this order, advance then bearing.
        advanceWidth = reader.readUInt32();
        leftSideBearing = reader.readInt16();
    }
    
    
    public final void writeTo(BigEndianWriter writer)
    {
        // Only the low 16 bits of the advance are written, so advances above 65535 do not survive
        // a write and read.
        writer.writeUnsignedShort(advanceWidth & 0xffff);
        writer.writeUnsignedShort(leftSideBearing);
    }
    
    
    public void copyTo(HorizontalMetric _to)
    {
        if (_to == null)
            _to = new HorizontalMetric();
        _to.advanceWidth = advanceWidth;
        _to.leftSideBearing = leftSideBearing;
    }
    
    public HorizontalMetric copy()
    {
        HorizontalMetric __result = new HorizontalMetric();
        copyTo(__result);
        return __result;
    }
    
    @Override
    public Object clone()
    {
        return copy();
    }
    
    /**
     * Two records match when both advance and bearing are equal.
     */
    private boolean matches(HorizontalMetric other)
    {
        return other.advanceWidth == advanceWidth && other.leftSideBearing == leftSideBearing;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // A null argument is never equal.
        if (TypeUtils.isSameReference(null, obj))
            return false;
        if (TypeUtils.isSameReference(this, obj))
            return true;
        if (!(obj instanceof HorizontalMetric))
            return false;
        return matches(((HorizontalMetric) obj));
    }
    
    public static boolean areEqual(HorizontalMetric a, HorizontalMetric b)
    {
        // a must not be null; b may be null and then gives false.
        return a.equals(b);
    }
    
    @Override
    public Object Clone()
    {
        return copy();
    }
    
    @Override
    public void CloneTo(Object o)
    {
        copyTo((HorizontalMetric) o);
    }
    
}
