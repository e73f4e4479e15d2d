/*
 * A four-byte point made of two shorts. Int inputs are narrowed by a plain cast that keeps the low
 * 16 bits, so 70000 becomes 4464.
 */
package com.aspose.barcode.internal.emf3;

import com.aspose.barcode.internal.drawing3.IntPoint;

public class ShortPointRecord extends BaseRecord
{
	public short shortX = 0;
	public short shortY = 0;

	private static final int SHORT_ENTRY_SIZE = 4;

	public ShortPointRecord()
	{
	}

	public ShortPointRecord(int x, int y)
	{
		this.shortX = (short) x;
		this.shortY = (short) y;
	}

	public ShortPointRecord(IntPoint point)
	{
		this.shortX = (short) point.getX();
		this.shortY = (short) point.getY();
	}

	public static int totalSize(ShortPointRecord[] points)
	{
		// Four bytes per entry, so an empty array gives 0.
		return SHORT_ENTRY_SIZE * points.length;
	}
	
	@Override
	public int byteSize()
	{
		return SHORT_ENTRY_SIZE;
	}
}
