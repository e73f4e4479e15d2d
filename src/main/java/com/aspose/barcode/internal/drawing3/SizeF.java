/*
 * Holds a width and height pair as floats on top of a java.awt.geom.Dimension2D, which every
 * getter and setter reads or writes. Static helpers add, subtract and compare two sizes
 * component-wise, and conversions lead to PointF, the integer Dimension2 and back from
 * Dimension2D. Copies go through copyTo, which clone, copy and CloneTo all reuse.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.asyncops.Awaitable;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.runtime.BaseRecord;

import java.awt.geom.Dimension2D;

@AnnotationMarker
public class SizeF extends BaseRecord
{
    /**
     * Backing storage; every accessor goes through it, and the private constructor swaps in a
     * caller's object instead.
     */
    private Dimension2D dimension = new com.aspose.barcode.internal.cache.BarCodeMeasure(0, 0);

    /**
     * Keeps the given object rather than copying it, so fromDimension results share state with the
     * caller's Dimension2D.
     */
    private SizeF(Dimension2D dimension2D)
    {
        dimension = dimension2D;
    }

	public static SizeF add(SizeF size1, SizeF size2)
	{
		return new SizeF(size1.getWidth() + size2.getWidth(), size1.getHeight() + size2.getHeight());
	}

	public static boolean isEqual(SizeF sizeF1, SizeF sizeF2)
	{
		return sizeF1.getWidth() == sizeF2.getWidth() && sizeF1.getHeight() == sizeF2.getHeight();
	}

	public static boolean isNotEqual(SizeF sizeF1, SizeF sizeF2)
	{
		return sizeF1.getWidth() != sizeF2.getWidth() || sizeF1.getHeight() != sizeF2.getHeight();
	}

	public static SizeF subtract(SizeF sizeF1, SizeF sizeF2)
	{
		return new SizeF(sizeF1.getWidth() - sizeF2.getWidth(), sizeF1.getHeight() - sizeF2.getHeight());
	}

	public static PointF toPointF(SizeF size)
	{
		return new PointF(size.getWidth(), size.getHeight());
	}

    /**
     * Built with the no-argument constructor, so it holds the field's default dimension.
     */
    public static SizeF empty = new SizeF();

	public SizeF()
	{ }

    /**
     * The point's x becomes the width and its y the height.
     */
    public SizeF(PointF point)
    {
        dimension.setSize(point.getX(), point.getY());
    }
 
	public SizeF(SizeF size)
	{
		dimension.setSize(size.getWidth(), size.getHeight());
	}

	public SizeF(float width, float height)
	{
		dimension.setSize(width, height);
	}

	@Awaitable(enabled = false)
	public boolean isEmpty()
	{
		return this.getWidth() == 0 && this.getHeight() == 0;
	}

	public float getWidth()
	{
		return (float)dimension.getWidth();
	}

	/**
	 * Rewrites both components through setSize, keeping the current height.
	 */
	public void setWidth(float value)
	{
        dimension.setSize(value, dimension.getHeight());
	}

	public float getHeight()
	{
		return (float)dimension.getHeight();
	}

	public void setHeight(float value)
	{
        dimension.setSize(dimension.getWidth(), value);
	}

	/**
	 * Truncates each side to int before XOR, so 2.7 by 3.2 hashes as 2 ^ 3 = 1; equal sizes always
	 * give equal hashes.
	 */
	@Override
	public int hashCode()
	{
		return (int)this.getWidth() ^ (int)this.getHeight();
	}

	public PointF toPointF()
	{
		return new PointF((float)dimension.getWidth(), (float)dimension.getHeight());
	}

	/**
	 * Casting truncates toward zero, so 2.9 by -1.5 becomes 2 by -1.
	 */
	public Dimension2 toDimension()
	{
		int width = (int)this.getWidth();
		int height = (int)this.getHeight();
		return new Dimension2(width, height);
	}

    public String toString()
    {
        return StringUtil.format("{{Width={0}, Height={1}}}", new Object[]{FloatComparer.formatFloat(this.getWidth(), FormatProvider.getInstance()), FloatComparer.formatFloat(this.getHeight(), FormatProvider.getInstance())});
    }

	public static SizeF plus(SizeF sz1, SizeF sz2)
	{
		return new SizeF(sz1.getWidth() + sz2.getWidth(), sz1.getHeight() + sz2.getHeight());
	}

	public static SizeF minus(SizeF sz1, SizeF sz2)
	{
		return new SizeF(sz1.getWidth() - sz2.getWidth(), sz1.getHeight() - sz2.getHeight());
	}

	/**
	 * A null input yields a new zero-sized instance; otherwise the result wraps and shares the
	 * given object.
	 */
	public static SizeF fromDimension(Dimension2D d)
	{
		if (d == null)
        {
            return new SizeF(0,0);
        }
        return new SizeF(d);
	}

	/**
	 * Returns the backing object itself, so changes made through it change this size.
	 */
	public static Dimension2D getDimension2D(SizeF it)
	{
		return it == null ? null : it.dimension;
	}

	/**
	 * Writes width then height into the target; each setter keeps the other component.
	 */
	public void copyTo(SizeF target)
	{
		target.setWidth(this.getWidth());
		target.setHeight(this.getHeight());
	}

	public SizeF copy()
	{
		SizeF tmp = new SizeF();
		this.copyTo(tmp);
		return tmp;
	}

	public Object clone()
	{
		return copy();
	}

	private boolean sizeEquals(SizeF another)
	{
		// Exact float comparison with no tolerance, so NaN sides never compare equal.
		return another.getWidth() == this.getWidth() && another.getHeight() == this.getHeight();
	}

	public boolean equals(Object object)
	{
		// With assertions enabled a null argument raises AssertionError; otherwise the next check
		// returns false.
		assert object != null;
		if (TypeUtils.isSameReference(null, object))
			return false;
		if (TypeUtils.isSameReference(this, object))
			return true;
		if (!(object instanceof SizeF))
			return false;
		return sizeEquals((SizeF)object);
	}

	public static boolean equal(SizeF lhs, SizeF rhs)
	{
		return lhs.equals(rhs);
	}

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        this.copyTo((SizeF)target);
    }
}
