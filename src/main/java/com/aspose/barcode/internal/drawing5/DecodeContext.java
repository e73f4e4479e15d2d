package com.aspose.barcode.internal.drawing5;

/**
 * Immutable alignment pair; the no-argument form means left and top.
 */
public class DecodeContext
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

	private static final DecodeContext Default = new DecodeContext();

	public static DecodeContext getDefault()
	{
		return Default;
	}

	public DecodeContext(HorizontalAlignment horizontalAlign, VerticalAlignment verticalAlign)
	{
		this.horizontalAlign = horizontalAlign;
		this.verticalAlign = verticalAlign;
	}

	public DecodeContext()
	{
		this(HorizontalAlignment.LEFT, VerticalAlignment.TOP);
	}
}
