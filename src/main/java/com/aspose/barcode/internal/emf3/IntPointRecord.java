/*
 * An eight-byte pair of int coordinates. totalSize gives the size of an array of them at 8 bytes
 * per entry.
 */
package com.aspose.barcode.internal.emf3;

import com.aspose.barcode.internal.drawing3.IntPoint;

public class IntPointRecord extends BaseRecord
{
	public int xPos = 0;
	public int yPos = 0;

	private static final int ENTRY_SIZE = 8;

	public IntPointRecord()
	{
	}

	public IntPointRecord(int x, int y)
	{
		this.xPos = x;
		this.yPos = y;
	}

	public IntPointRecord(IntPoint point)
	{
		this.xPos = point.getX();
		this.yPos = point.getY();
	}

	public static int totalSize(IntPointRecord[] items)
	{
		// An empty array gives 0; a null array throws NullPointerException.
		return ENTRY_SIZE * items.length;
	}
	
	@Override
	public int byteSize()
	{
		return ENTRY_SIZE;
	}
}
