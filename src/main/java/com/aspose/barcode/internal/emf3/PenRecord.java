/*
 * A pen record made of a flag word built from the dash style, a point holding the width, and a
 * colour. Its size is 4 + 8 + 4 = 16 bytes.
 */
package com.aspose.barcode.internal.emf3;

public class PenRecord extends LineStyleRecord
{
	public long flags = 0x10000;

	public IntPointRecord position = new IntPointRecord();
	public ColorRecord color = new ColorRecord();

	public PenRecord()
	{
	}

	public PenRecord(com.aspose.barcode.internal.drawing3.ArgbColor color, int width, com.aspose.barcode.internal.drawing5.DashStyle style)
	{
		this.flags = toStyleFlags(style) | 0x10000 | 0x200 | 0x2000;
		// The width goes in the x coordinate, and y is left at 0.
		this.position = new IntPointRecord(width, 0);
		this.color = new ColorRecord(color.copy());
	}

	@Override
	public int byteSize()
	{
		return 4 + this.position.byteSize() + this.color.byteSize();
	}
}
