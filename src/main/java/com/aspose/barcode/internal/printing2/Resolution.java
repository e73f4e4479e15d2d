package com.aspose.barcode.internal.printing2;

/**
 A printer resolution in dots per inch, with its kind (-4 high, -3 medium, -2 low, -1 draft, 0
 custom).
*/
public class Resolution
{
	/**
	 * Dots per inch across and down; the two may differ.
	 */
	private final int x;
	private final int y;
	private final int kind;

	public Resolution(int x, int y, int kind)
	{
		this.x = x;
		this.y = y;
		this.kind = kind;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getKind()
	{
		return kind;
	}
}
