package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Page margins; no side may be negative.
 */
@AnnotationMarker
public class Margins implements IGraphicsObject
{
	/** 
	 Creates a new instance with a margin of 100 on each side. 
	*/
	public Margins()
	{
		this.left = 100;
		this.right = 100;
		this.top = 100;
		this.bottom = 100;
	}

	/** 
	 Creates a new instance with the given margins.
<param name="left"></param>
<param name="right"></param>
<param name="top"></param>
<param name="bottom"></param>
	*/
	public Margins(int left, int right, int top, int bottom)
	{
		setLeft(left);
		setRight(right);
		setTop(top);
		setBottom(bottom);
	}

	private int left;

	public int getLeft()
	{
		return left;
	}

	public void setLeft(int value)
	{
		if (value < 0)
		{
			// Zero is allowed even though the message asks for greater than 0.
			rejectNegative("left");
		}
		left = value;
	}

	private int right;

	public int getRight()
	{
		return right;
	}

	public void setRight(int value)
	{
		if (value < 0)
		{
			rejectNegative("right");
		}
		right = value;
	}

	private int top;

	public int getTop()
	{
		return top;
	}

	public void setTop(int value)
	{
		if (value < 0)
		{
			rejectNegative("top");
		}
		top = value;
	}

	private int bottom;

	public int getBottom()
	{
		return bottom;
	}

	public void setBottom(int value)
	{
		if (value < 0)
		{
			rejectNegative("bottom");
		}
		bottom = value;
	}

	private void rejectNegative(String parameter)
	{
		throw new ArgumentException("All Margins must be greater than 0", parameter);
	}

	/** 
	 Gets a copy of this Margins.
	*/
	@Override
	public Object deepClone()
	{
		return new Margins(left, right, top, bottom);
	}

	/** 
	 Tests whether obj is a content equivalent Margins.
<param name="obj"></param>
<returns>Return true if obj is content equivalent, false otherwise.</returns>
	*/
	@Override
	public boolean equals(Object obj)
	{
		// Any object that is not a Margins, null included, compares unequal.
		return matches((obj instanceof Margins) ? (Margins)obj : (Margins)null);
	}

	private boolean matches(Margins obj)
	{
		return obj != null && obj.getLeft() == left && obj.getRight() == right && obj.getTop() == top && obj.getBottom() == bottom;
	}

	/** 
	 Gets a hash code for this Margins.
<returns>Return the hash code for this Margins.</returns>
	*/
	@Override
	public int hashCode()
	{
		// Each side is shifted into its own byte; values above 255 overlap other sides, which
		// changes only hash spread, not equality.
		return left | (right << 8) | (right >> 24) | (top << 16) | (top >> 16) | (bottom << 24) | (bottom >> 8);
	}

	@Override
	public String toString()
	{
		return StringUtil.format("[Margins Left={0} Right={1} Top={2} Bottom={3}]", new Object[]{left, right, top, bottom});
	}

	/** 
	 Checks whether a pair of Margins are equivalent.
<param name="m1">The left Margins to check for content equivalence.</param>
<param name="m2">The right Margins to check for content equivalence.</param>
<returns>Return true if m1 is content equivalent to m2; otherwise false.</returns>
	*/
	public static boolean areEqual(Margins m1, Margins m2)
	{
		// Two nulls count as equal; a null and a non-null do not.
		if (m1 == null)
		{
			return (m2 == null);
		}
		return m1.matches(m2);
	}

	/** 
	 Checks whether a pair of Margins are not equivalent.
<param name="m1">The left Margins to check for content equivalence.</param>
<param name="m2">The right Margins to check for content equivalence.</param>
<returns>Return true if m1 is not content equivalent to m2; otherwise false.</returns>
	*/
	public static boolean areNotEqual(Margins m1, Margins m2)
	{
		if (m1 == null)
		{
			return (m2 != null);
		}
		return !m1.matches(m2);
	}
}
