package com.aspose.barcode;

import com.aspose.barcode.internal.cache.Brush;
import com.aspose.barcode.internal.cache.FontSettings;
import com.aspose.barcode.internal.cache.Resource;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.awt.Color;
import java.awt.Font;

/**
 * 
 * Represents the caption object for text captions of the bar code image.
 * 
 **/
public class Caption {
	/**
	 * Create copy of current Caption object.
	 * 
	 **/
	public Caption copy() {
		// The brush is duplicated but the FontSettings object is shared. Calling dispose() on the
		// copy therefore disposes the original's font as well.
		return new Caption(text, visible, textAlign, space, foreColor.copy(),
				font);
	}

	/**
	 * Initializes a new instance of the Caption class.
	 * 
	 **/
	public Caption() {
		// The default brush is copied so this caption never modifies the shared default instance.
		this("", true, 0, 1.0F, Brush.defaultForeground().copy(), new FontSettings(
				Resource.getSansSerif(),
				8.123F));
	}

	/**
	 * Initializes a new instance of the Caption class with the specified Text
	 * of the caption.
	 * 
	 * @param text
	 *            The text of the caption.
	 * 
	 **/
	public Caption(String text) {
		this(text, true, 0, 1.0F, Brush.defaultForeground().copy(), new FontSettings(
				Resource.getSansSerif(), 8f));
	}

	/**
	 * Visibility of the caption.
	 * 
	 **/
	private boolean visible = true;
	/**
	 * Color of the caption text.
	 * 
	 **/
	private Brush foreColor = new Brush();
	/**
	 * Stored by reference; constructors and setFontInternal do not copy it.
	 */
	private FontSettings font;
	private float space;

	/**
	 * Space is checked first, so a negative value throws before any field is set. foreColor
	 * already exists from its field initializer, so the given color is copied into this caption's
	 * own brush and later changes to the caller's brush do not affect it.
	 */
	Caption(String text, boolean visible, int alignment, float space,
			Brush color, FontSettings font) {
		checkSpace(space, "Space");
		this.text = text;
		this.visible = visible;
		this.textAlign = alignment;
		this.space = space;

		this.font = font;
		color.copyTo(this.foreColor);
	}

	/**
	 * Initializes a new instance of the Caption class with the specified
	 * parameters.
	 * 
	 * @param text
	 *            The text of the caption.
	 * @param visible
	 *            Instructs the caption to show (true) or not (false).
	 * @param alignment
	 *            The text alignment of the caption text.
	 * @param space
	 *            The distance between the caption text and the barcode image.
	 * @param foreColor
	 *            The color of the caption text.
	 * @param font
	 *            The font that is applied to the caption text.
	 * 
	 **/
	public Caption(String text, boolean visible, int alignment, float space,
			Color foreColor, Font font) {
		this(text, visible, alignment, space, Brush.fromColor(foreColor),
				FontSettings.fromFont(font));
	}

	@com.aspose.barcode.internal.annotations.Designable(true)
	public boolean getVisible() {
		return this.visible;
	}

	@com.aspose.barcode.internal.annotations.Designable(true)
	public void setVisible(boolean value) {
		this.visible = value;
	}

	@com.aspose.barcode.internal.annotations.Designable(true)
	Brush getColorInternal() {
		return this.foreColor;
	}

	/**
	 * The color of the bar code text that is used to display text of the bar
	 * code. This is a Designable (true) property.
	 * 
	 **/
	public Color getForeColor() {
		return Brush.toColor(getColorInternal());
	}

	/**
	 * Copies the given color into the caption's fore color.
	 * 
	 **/
	@com.aspose.barcode.internal.annotations.Designable(true)
	void copyForeColorTo(Brush color) {
		// Copies into the existing brush rather than replacing it, so a Brush obtained earlier
		// from getColorInternal sees the new color.
		color.copyTo(this.foreColor);
	}

	/**
	 * The color of the bar code text that is used to display text of the bar
	 * code.
	 * 
	 **/
	public void setForeColor(Color value) {
		copyForeColorTo(Brush.fromColor(value));
	}

	@com.aspose.barcode.internal.annotations.Designable(true)
	FontSettings getFontInternal() {
		return this.font;
	}

	/**
	 * Font used to draw the caption text. This is a Designable (true) property.
	 * 
	 **/
	public Font getFont() {
		return FontSettings.toFont(getFontInternal());
	}

	@com.aspose.barcode.internal.annotations.Designable(true)
	void setFontInternal(FontSettings value) {
		this.font = value;
	}

	/**
	 * Font used to draw the caption text.
	 * 
	 **/
	public void setFont(Font value) {
		setFontInternal(FontSettings.fromFont(value));
	}

	/**
	 * The distance between the caption text and the barcode image.
	 * This is a Designable (true) property.
	 * 
	 **/
	@com.aspose.barcode.internal.annotations.Designable(true)
	public float getSpace() {
		return this.space;
	}

	/**
	 * The distance between the caption text and the barcode image.
	 * 
	 **/
	@com.aspose.barcode.internal.annotations.Designable(true)
	public void setSpace(float value) {
		// Negative values throw IllegalArgumentException here, while BarCodeControl setters
		// silently ignore them.
		checkSpace(value, "Space");
		this.space = value;
	}

	/**
	 * Text align for Bar code Caption text.
	 * 
	 **/
	private int textAlign;

	/**
	 * Text align for Bar code Caption text.
	 * 
	 **/
	@com.aspose.barcode.internal.annotations.Designable(true)
	public int getTextAlign() {
		return textAlign;
	}

	/**
	 * Text align name for Bar code Caption.
	 * 
	 **/
	public String getTextAlignName() {
		return StringAlignment.getStringAlignmentName(getTextAlign());
	}

	/**
	 * Text align for Bar code Caption text.
	 * 
	 **/
	@com.aspose.barcode.internal.annotations.Designable(true)
	public void setTextAlign(int value) {
		textAlign = value;
	}

	/**
	 * The text of the caption.
	 * 
	 **/
	private String text;

	/**
	 * The text of the caption. This is a Designable (true) property.
	 * 
	 **/
	@com.aspose.barcode.internal.annotations.Designable(true)
	public String getText() {
		return this.text;
	}

	/**
	 * The text of the caption.
	 * 
	 **/
	@com.aspose.barcode.internal.annotations.Designable(true)
	public void setText(String value) {
		this.text = value;
	}

	private void checkSpace(float space, String paramName) {
		// Zero is allowed. For paramName "Space" the message reads "Space cannot be negative".
		if (space < 0)
			throw new IllegalArgumentException(
					StringUtil.format(
							"{0} cannot be negative", new Object[]{paramName}));
	}

	public void dispose() {
		// The font can be null after setFontInternal(null), so it is checked before disposing.
		if (this.font != null)
			this.font.dispose();
	}
}
