/*
 * Stores a size's width and height as absolute values, passed through BitUtil.cast, in long
 * fields. The record occupies 8 bytes, and the default constructor leaves both fields at 0.
 */
package com.aspose.barcode.internal.emf3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.util.BitUtil;

public class ScaledPointRecord extends BaseRecord
{
	public long scaledX = 0;
    public long scaledY = 0;

    public ScaledPointRecord()
    {
    }
    
	public ScaledPointRecord(Dimension2 sz)
	{
		this.scaledX = BitUtil.cast(MathUtil.abs(sz.getWidth()), 9);
        this.scaledY = BitUtil.cast(MathUtil.abs(sz.getHeight()), 9);
	}
	
	@Override
	public int byteSize()
	{
		return 8;
	}
}
