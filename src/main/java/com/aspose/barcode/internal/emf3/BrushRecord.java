/*
 * Holds a brush or styled-line record with a type code, a count, a colour and a trailing array of
 * points. Its size is a 24-byte header plus four bytes per point.
 */
package com.aspose.barcode.internal.emf3;

public class BrushRecord extends LineStyleRecord
{
	public long recordType = 0;
	public long objectCount = 0;
	public long reserved = 0;
	public ColorRecord color = new ColorRecord();
	public long version = 6;
	public long offset = 0;
	public long[] points = new long[0];
	private static final int HEADER_SIZE = 24;

	public BrushRecord()
	{
	}

	public BrushRecord(com.aspose.barcode.internal.drawing3.ArgbColor color)
	{
		this.recordType = 8704;
		this.objectCount = 1;
		this.color = new ColorRecord(color.copy());
	}

	public BrushRecord(com.aspose.barcode.internal.drawing3.ArgbColor color, int width, com.aspose.barcode.internal.drawing5.DashStyle style)
	{
		// The dash code from toStyleFlags sits in the low bits and is OR-ed with three fixed bits.
		// For example, DOT gives 2 | 0x10000 | 0x200 | 0x2000 = 0x12202.
		this.recordType = toStyleFlags(style) | 0x10000 | 0x200 | 0x2000;
		// In this constructor objectCount carries the line width, passed through BitUtil.cast.
		this.objectCount = com.aspose.barcode.internal.util.BitUtil.cast(width, 9);
		this.color = new ColorRecord(color.copy());
	}

	@Override
	public int byteSize()
	{
		// An empty points array gives exactly 24.
		return HEADER_SIZE + this.points.length * 4;
	}
}
