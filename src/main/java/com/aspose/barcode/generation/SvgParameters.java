package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;

/**
 * SVG generation settings.
 */
public class SvgParameters
{
	/**
	 * Whether the explicit size in pixels is used (true by default).
	 */
	private boolean explicitSizeInPixels = true;

	/**
	 * Gets a value indicating whether the explicit size in pixels is used.
	 *
	 * @return <c>true</c> if explicit size in pixels is used; otherwise, <c>false</c>.
	 */
	public boolean isExplicitSizeInPixels()
	{
		return explicitSizeInPixels;
	}

	/**
	 * Sets a value indicating whether the explicit size in pixels is used.
	 *
	 * @param explicitSizeInPixels the new value.
	 */
	public void setExplicitSizeInPixels(boolean explicitSizeInPixels)
	{
		this.explicitSizeInPixels = explicitSizeInPixels;
	}

	/**
	 * Whether the text is drawn in a text element (true by default).
	 */
	private boolean textDrawnInTextElement = true;

	/**
	 * Gets a value indicating whether the text is drawn in a text element.
	 */
	public boolean isTextDrawnInTextElement()
	{
		return textDrawnInTextElement;
	}

	/**
	 * Sets a value indicating whether the text is drawn in a text element.
	 */
	public void setTextDrawnInTextElement(boolean textDrawnInTextElement)
	{
		this.textDrawnInTextElement = textDrawnInTextElement;
	}

	/**
	 * Defines colors mode used for the SVG output.
	 */
	private SvgColorMode svgColorMode;

	/**
	 * Get the SVG colors mode.
	 *
	 * @return Colors mode used for the SVG output.
	 */
	public SvgColorMode getSvgColorMode()
	{
		return this.svgColorMode;
	}

	/**
	 * Set the SVG colors mode.
	 *
	 * @param value Colors mode used for the SVG output.
	 */
	public void setSvgColorMode(SvgColorMode value)
	{
		this.svgColorMode = value;
	}

	/**
	 * Creates a new instance of {@link SvgParameters} class with RGB colors mode.
	 */
	SvgParameters()
	{
		this.setSvgColorMode(SvgColorMode.RGB);
	}

	int computeHash()
	{
		int hashCode = 759319459;
		hashCode = hashCode * -1521134295 + BooleanConverter.hash(explicitSizeInPixels);
		hashCode = hashCode * -1521134295 + BooleanConverter.hash(textDrawnInTextElement);
		return hashCode;
	}
}
