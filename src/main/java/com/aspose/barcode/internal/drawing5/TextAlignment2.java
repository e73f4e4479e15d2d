/*
 * Immutable pair of horizontal and vertical text alignment; the no-argument constructor and the
 * shared default both use left and top.
 */
package com.aspose.barcode.internal.drawing5;

public class TextAlignment2
{
	private final HorizontalAlignment horizontalAlign;

	public HorizontalAlignment getHorizontalAlign()
	{
		return horizontalAlign;
	}

	private final VerticalAlignment verticalAlign;

	public VerticalAlignment getVerticalAlign()
	{
		return verticalAlign;
	}

	/**
	 * Built once when the class loads, so every caller of getDefault receives this same instance.
	 */
	private static final TextAlignment2 Default = new TextAlignment2();

	public static TextAlignment2 getDefault()
	{
		return Default;
	}

	public TextAlignment2(HorizontalAlignment horizontalAlign, VerticalAlignment verticalAlign)
	{
		this.horizontalAlign = horizontalAlign;
		this.verticalAlign = verticalAlign;
	}

	public TextAlignment2()
	{
		this(HorizontalAlignment.LEFT, VerticalAlignment.TOP);
	}
}
