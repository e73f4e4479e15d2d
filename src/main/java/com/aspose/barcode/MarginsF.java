package com.aspose.barcode;

/**
 Margins around the barcode image: left, right, top and bottom, in the builder's graphics unit.
 */
public class MarginsF
{
	private final float left;
	private final float right;
	private final float top;
	private final float bottom;

	/**
	 * Lets XMLEncoder and XMLDecoder rebuild this setter-less object through its constructor.
	 */
	@java.beans.ConstructorProperties({"left", "right", "top", "bottom"})
	public MarginsF(float left, float right, float top, float bottom)
	{
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public float getLeft()
	{
		return left;
	}

	public float getRight()
	{
		return right;
	}

	public float getTop()
	{
		return top;
	}

	public float getBottom()
	{
		return bottom;
	}

	// The XML export writes a changed value only when the class defines equals.
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof MarginsF))
		{
			return false;
		}
		MarginsF m = (MarginsF)obj;
		// Equal only when all four sides are equal. hashCode uses the same four fields.
		return m.left == left && m.right == right && m.top == top && m.bottom == bottom;
	}

	@Override
	public int hashCode()
	{
		return java.util.Objects.hash(left, right, top, bottom);
	}
}
