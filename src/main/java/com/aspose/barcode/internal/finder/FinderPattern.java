/*
 * A finder pattern record: a center point, a size and a public count, exposed through Positioned.
 * Equality and hashing use only the center coordinates and size.
 */
package com.aspose.barcode.internal.finder;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.util.BitUtil;

public class FinderPattern implements Positioned
{
	/**
	 * The center is copied on every set and get, so callers never share the stored point.
	 */
	private IntPoint center = new IntPoint();

	private int size;

	public FinderPattern(int x, int y, int size)
	{
		setSize(size);
		setCenter(new IntPoint(x, y));
	}

	public FinderPattern(int x, int y, int size, int count)
	{
		this(x, y, size);
		// Only this constructor sets count; otherwise it stays 0.
		this.count = count;
	}

	public int count;

	@Override
	public IntPoint getPosition()
	{
		return center.copy();
	}

	public void setCenter(IntPoint value)
	{
		center = value.copy();
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int value)
	{
		size = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		FinderPattern other = BitUtil.tryCast(obj, FinderPattern.class);
		// count is ignored here, so patterns differing only in count are equal.
		return other != null && (getPosition().getX() == other.getPosition().getX() && getPosition().getY() == other.getPosition().getY() && getSize() == other.getSize());
	}

	@Override
	public int hashCode()
	{
		// Hashes the same three fields equals compares.
		return ((-1107005441 * -1521134295 + getPosition().getX()) * -1521134295 + getPosition().getY()) * -1521134295 + Int32Utils.asInt(getSize());
	}
}
