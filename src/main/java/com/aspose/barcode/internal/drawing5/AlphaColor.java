/*
 * Wraps an ArgbColor and renders it for SVG output: red, green and blue as a "#" hex string, and
 * alpha as a fraction from 0 to 1.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.arrays.StringUtil;

public class AlphaColor
{
	private ArgbColor color = new ArgbColor();

	public AlphaColor(ArgbColor color)
	{
		this.color = color;
	}

	public ArgbColor getColor()
	{
		return color;
	}

	public String toHex()
	{
		return StringUtil.format("#{0:x2}{1:x2}{2:x2}", color.getRed(), color.getGreen(), color.getBlue());
	}

	public String getAlphaPercent()
	{
		// Rounds alpha to two decimals. For example, alpha 128 gives 128/255*100+0.5 = 50.7, which
		// truncates to 50 and then divides to 0.5.
		return SvgNumbers.formatDouble((double) (((int)((((color.getAlpha() & 0xFF)) / 255.0) * 100 + 0.5d)) / 100F));
	}

	public boolean hasTransparency()
	{
		return (color.getAlpha() & 0xFF) < 255;
	}
}
