/*
 * Pairs a RasterImage2 fixed at construction (its setter is private) with a PageRenderer that
 * starts null and can be replaced at any time.
 */
package com.aspose.barcode.internal.imaging;

public class ContextHolder
{
	private RasterImage2 config;
	private PageRenderer state;

	public ContextHolder(RasterImage2 conf)
	{
		setConfig(conf);
	}

	public final RasterImage2 getConfig()
	{
		return config;
	}

	private void setConfig(RasterImage2 value)
	{
		config = value;
	}

	public final PageRenderer getState()
	{
		return state;
	}

	public final void setState(PageRenderer value)
	{
		state = value;
	}
}
