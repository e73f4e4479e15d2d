package com.aspose.barcode.internal.printing2;

/**
 * Options for rendering the pages of a print document.
 */
public class RenderOptions
{
	/**
	 * Starts at 1 by 1, which PrintDocument treats as no scaling.
	 */
	private final PrintScale scale = new PrintScale(1f, 1f);

	public PrintScale getScale()
	{
		return scale;
	}
}
