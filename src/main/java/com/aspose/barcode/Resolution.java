package com.aspose.barcode;

/**
 Resolution of the barcode image: horizontal and vertical dots per inch and a ResolutionMode.
 */
public class Resolution
{
	private final float dpiX;
	private final float dpiY;
	private final int mode;

	/**
	 * Lets XMLEncoder and XMLDecoder rebuild this setter-less object through its constructor.
	 */
	@java.beans.ConstructorProperties({"dpiX", "dpiY", "mode"})
	public Resolution(float dpiX, float dpiY, int mode)
	{
		this.dpiX = dpiX;
		this.dpiY = dpiY;
		this.mode = mode;
	}

	public float getDpiX()
	{
		return dpiX;
	}

	public float getDpiY()
	{
		return dpiY;
	}

	public int getMode()
	{
		return mode;
	}

	// The XML export writes a changed value only when the class defines equals.
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Resolution))
		{
			return false;
		}
		Resolution m = (Resolution)obj;
		// The mode counts too, so equal dpi values with different modes are not equal.
		return m.dpiX == dpiX && m.dpiY == dpiY && m.mode == mode;
	}

	@Override
	public int hashCode()
	{
		return java.util.Objects.hash(dpiX, dpiY, mode);
	}
}
