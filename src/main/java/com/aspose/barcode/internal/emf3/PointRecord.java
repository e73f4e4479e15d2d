/*
 * A pair of coordinates stored as long. Both constructors take absolute values before
 * BitUtil.cast, so -5 and 5 store the same value. The size is fixed at 8 bytes.
 */
package com.aspose.barcode.internal.emf3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Dimension2;

public class PointRecord extends BaseRecord
{
	public long x = 0;
	public long y = 0;

	public PointRecord()
	{
	}

	public PointRecord(int xc, int yc)
	{
		this.x = com.aspose.barcode.internal.util.BitUtil.cast(MathUtil.abs(xc), 9);
		this.y = com.aspose.barcode.internal.util.BitUtil.cast(MathUtil.abs(yc), 9);
	}

	public PointRecord(Dimension2 sz)
	{
		// Width maps to x and height maps to y.
		this.x = com.aspose.barcode.internal.util.BitUtil.cast(MathUtil.abs(sz.getWidth()), 9);
		this.y = com.aspose.barcode.internal.util.BitUtil.cast(MathUtil.abs(sz.getHeight()), 9);
	}
	
	@Override
	public int byteSize()
	{
		return 8;
	}
}
