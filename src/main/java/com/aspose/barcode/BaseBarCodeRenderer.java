/*
 * Turns a BarCodeBuilder into a bitmap. renderSymbol draws the bars from the pattern that a
 * subclass's encode returns, with the code text built from the encodedText and checksum that
 * encode records through the setters. renderImage wraps that symbol in margins, the captions above
 * and below, a background and an optional border. It then rotates the result and, unless AutoSize
 * is set, stretches it to ImageWidth by ImageHeight. render, renderToSizeXY and getNaturalSize all
 * go through renderImage, while renderScaled returns the bare symbol without text. Lengths are
 * converted with toPixels, using the horizontal dpi for widths and the vertical dpi for heights.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.cache.BarCodeMeasure;
import com.aspose.barcode.internal.cache.BarCodeSize;
import com.aspose.barcode.internal.drawing3.BitmapImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 Draws the image of a BarCodeBuilder: the bars of the encoder's pattern (a bar is '1' narrow or
 '2' wide, a space '0' narrow or '*' wide), the code text, the captions, the margins, the
 border and the rotation, with the builder's sizes in its graphics unit and resolution.
 */
public class BaseBarCodeRenderer
{
	private final BarCodeBuilder builder;
	/**
	 * Set by subclasses during encode and read by renderSymbol for the human-readable text. reset
	 * clears this field and checksum between renders.
	 */
	private String encodedText = "";
	private String checksum = "";

	public BaseBarCodeRenderer(BarCodeBuilder builder)
	{
		this.builder = builder;
	}

	protected BarCodeBuilder getBuilder()
	{
		return builder;
	}

	protected String prepareCodeText(String value)
	{
		return value;
	}

	/**
	 * A subclass that relies on the default renderSymbol must override this. Otherwise every
	 * render throws.
	 */
	public String encode(String data)
	{
		throw new BarCodeException("Symbology " + builder.getEncodeType() + " has no encoder.");
	}

	protected String getInvalidCodeTextMessage()
	{
		return "The code text contains characters that " + builder.getEncodeType() + " cannot encode.";
	}

	protected void setEncodedText(String value)
	{
		encodedText = value;
	}

	protected void setChecksum(String value)
	{
		checksum = value;
	}

	protected int getEnableChecksum()
	{
		return builder.getEnableChecksum();
	}

	void reset()
	{
		encodedText = "";
		checksum = "";
	}

	/** Converts a length in the builder's graphics unit to pixels at the given resolution. */
	float toPixels(float value, float dpi)
	{
		// The switch scales by the unit code. At 300 dpi a value of 1 gives 300 px for unit 4, 1
		// px for unit 5 and about 11.81 px for unit 6. Any code not listed returns the value
		// unchanged.
		switch (builder.getGraphicsUnit())
		{
			// The value is divided by 72 before scaling by dpi: 72 at 96 dpi gives 96 px.
			case 3: return value * dpi / 72f;
			case 4: return value * dpi;
			case 5: return value * dpi / 300f;
			case 6: return value * dpi / 25.4f;
			default: return value;
		}
	}

	private float dpiX()
	{
		return builder.getResolution().getDpiX();
	}

	private float dpiY()
	{
		return builder.getResolution().getDpiY();
	}

	private static Graphics2D createGraphics(BufferedImage image, boolean antiAlias)
	{
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	private static Font scaledFont(Font font, float dpi)
	{
		// Point size becomes pixel size at the given dpi, so 12 at 96 dpi gives 16. Only the size
		// changes, not family or style.
		return font.deriveFont(font.getSize2D() * dpi / 72f);
	}

	/**
	 Draws the symbol: the bars scaled by scale, and the code text when withText is set.
	 */
	protected BufferedImage renderSymbol(float scale, boolean withText)
	{
		// encode must run before the text is built, because it sets encodedText and checksum,
		// which are read a few lines below.
		String pattern = encode(builder.getCodeText());
		float narrow = toPixels(builder.getxDimension(), dpiX()) * scale;
		float wide = narrow * builder.getWideNarrowRatio();
		float reduction = toPixels(builder.getBarWidthReduction(), dpiX()) * scale;
		float barsWidth = 0;
		// The total width of the bars is summed from the pattern. Characters '2' and '*' are wide
		// and all others narrow. For "1021" with narrow 2 and ratio 3 the width is 2+2+6+2 = 12.
		for (int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			barsWidth += (c == '2' || c == '*') ? wide : narrow;
		}
		float barHeight = toPixels(builder.getBarHeight(), dpiY()) * scale;
		// The checksum digits are appended to the shown text only when AlwaysShowChecksum is set.
		String text = encodedText + (builder.getAlwaysShowChecksum() ? checksum : "");
		boolean showText = withText && builder.getCodeLocation() != CodeLocation.None && text.length() > 0;
		Font font = scaledFont(builder.getCodeTextFont(), dpiY());
		// A 1×1 image supplies font metrics before the real image size is known.
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
		float textHeight = showText ? metrics.getHeight() + toPixels(builder.getCodeTextSpace(), dpiY()) : 0;
		// The image is as wide as the wider of the bars and the text, and never less than 1 px in
		// either direction.
		int width = Math.max(1, Math.round(Math.max(barsWidth, showText ? metrics.stringWidth(text) : 0)));
		int height = Math.max(1, Math.round(barHeight + textHeight));
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = createGraphics(image, builder.getImageQuality() == ImageQualityMode.AntiAlias);
		boolean above = builder.getCodeLocation() == CodeLocation.Above;
		// When the text goes above, the bars start below the text height.
		float barsTop = showText && above ? textHeight : 0;
		// The bars are centred, which only shifts them when the text is wider than they are.
		float x = (width - barsWidth) / 2f;
		g.setColor(builder.getForeColor());
		for (int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			float w = (c == '2' || c == '*') ? wide : narrow;
			// Only '1' and '2' are painted. '0' and '*' just move x forward by their width.
			if (c == '1' || c == '2')
			{
				// The bar width reduction narrows each bar but never below 1 px.
				Rectangle2D.Float bar = new Rectangle2D.Float(x, barsTop, Math.max(w - reduction, 1f), barHeight);
				if (builder.getFilledBars())
				{
					g.fill(bar);
				}
				else
				{
					g.draw(bar);
				}
			}
			x += w;
		}
		if (showText)
		{
			g.setFont(font);
			g.setColor(builder.getCodeTextColor());
			// Text above sits at the top by its ascent. Text below ends at the image bottom by its
			// descent.
			float baseline = above ? metrics.getAscent() : height - metrics.getDescent();
			g.drawString(text, alignedX(builder.getCodeTextAlignment(), width, metrics.stringWidth(text)), baseline);
		}
		g.dispose();
		return image;
	}

	private static float alignedX(int alignment, int width, int textWidth)
	{
		if (alignment == StringAlignment.NEAR.getValue())
		{
			return 0;
		}
		// FAR aligns the text to the right edge, and any other value centres it: width 100 and
		// text 40 gives x = 30.
		return alignment == StringAlignment.FAR.getValue() ? width - textWidth : (width - textWidth) / 2f;
	}

	private BufferedImage renderImage()
	{
		// The full-size symbol is drawn with its code text.
		BufferedImage symbol = renderSymbol(1f, true);
		Caption above = builder.getActiveCaption();
		Caption below = builder.getCaptionBelow();
		MarginsF margins = builder.getMargins();
		float left = toPixels(margins.getLeft(), dpiX()), right = toPixels(margins.getRight(), dpiX());
		float top = toPixels(margins.getTop(), dpiY()), bottom = toPixels(margins.getBottom(), dpiY());
		float aboveHeight = captionHeight(above), belowHeight = captionHeight(below);
		int width = Math.round(left + symbol.getWidth() + right);
		// Heights stack from top to bottom: top margin, caption above, symbol, caption below,
		// bottom margin.
		int height = Math.round(top + aboveHeight + symbol.getHeight() + belowHeight + bottom);
		BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = createGraphics(image, builder.getImageQuality() == ImageQualityMode.AntiAlias);
		// The background is filled over the whole image before the symbol is drawn on top of it.
		g.setColor(builder.getBackColor());
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.drawImage(symbol, Math.round(left), Math.round(top + aboveHeight), null);
		drawCaption(g, above, top, width);
		// The lower caption starts under the symbol, offset by that caption's space converted at
		// the vertical dpi.
		drawCaption(g, below, top + aboveHeight + symbol.getHeight() + toPixels(captionSpace(below), dpiY()), width);
		if (builder.getBorderVisible())
		{
			float borderWidth = toPixels(builder.getBorderWidth(), dpiX());
			g.setColor(builder.getBorderColor());
			g.setStroke(new java.awt.BasicStroke(borderWidth));
			// The rectangle is inset by half the stroke width so the whole stroke lies inside the
			// image.
			g.draw(new Rectangle2D.Float(borderWidth / 2f, borderWidth / 2f, image.getWidth() - borderWidth, image.getHeight() - borderWidth));
		}
		g.dispose();
		// Rotation comes after the border and captions, so they rotate with the bars.
		image = rotate(image, builder.getRotationAngleF());
		if (!builder.getAutoSize())
		{
			// Without AutoSize the image is stretched to the given size with no regard to aspect
			// ratio.
			image = scaleTo(image, toPixels(builder.getImageWidth(), dpiX()), toPixels(builder.getImageHeight(), dpiY()), false);
		}
		return image;
	}

	private static float captionSpace(Caption caption)
	{
		return caption != null && caption.getVisible() ? caption.getSpace() : 0;
	}

	private float captionHeight(Caption caption)
	{
		// A missing, invisible or empty caption takes no height. drawCaption relies on this to
		// skip it.
		if (caption == null || !caption.getVisible() || caption.getText() == null || caption.getText().length() == 0)
		{
			return 0;
		}
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		return probe.createGraphics().getFontMetrics(scaledFont(caption.getFont(), dpiY())).getHeight() + toPixels(caption.getSpace(), dpiY());
	}

	private void drawCaption(Graphics2D g, Caption caption, float top, int width)
	{
		if (captionHeight(caption) == 0)
		{
			return;
		}
		Font font = scaledFont(caption.getFont(), dpiY());
		FontMetrics metrics = g.getFontMetrics(font);
		g.setFont(font);
		g.setColor(caption.getForeColor());
		g.drawString(caption.getText(), alignedX(caption.getTextAlign(), width, metrics.stringWidth(caption.getText())), top + metrics.getAscent());
	}

	private static BufferedImage rotate(BufferedImage image, float angle)
	{
		// Any multiple of 360, negative ones included, returns the same image untouched.
		if (angle % 360 == 0)
		{
			return image;
		}
		double radians = Math.toRadians(angle);
		double sin = Math.abs(Math.sin(radians)), cos = Math.abs(Math.cos(radians));
		// The canvas is the bounding box of the rotated image. At 90° a 100×40 image becomes
		// 40×100.
		int width = (int)Math.round(image.getWidth() * cos + image.getHeight() * sin);
		int height = (int)Math.round(image.getWidth() * sin + image.getHeight() * cos);
		BufferedImage rotated = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		// Antialiasing is turned on only when the angle is not a multiple of 90.
		Graphics2D g = createGraphics(rotated, angle % 90 != 0);
		AffineTransform transform = new AffineTransform();
		// The transforms are applied last to first: the image is moved so its centre is at the
		// origin, rotated, then moved to the centre of the new canvas.
		transform.translate(width / 2.0, height / 2.0);
		transform.rotate(radians);
		transform.translate(-image.getWidth() / 2.0, -image.getHeight() / 2.0);
		g.drawImage(image, transform, null);
		g.dispose();
		return rotated;
	}

	private static BufferedImage scaleTo(BufferedImage image, float width, float height, boolean allowSpaceAround)
	{
		int w = Math.max(1, Math.round(width)), h = Math.max(1, Math.round(height));
		BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = createGraphics(scaled, false);
		if (allowSpaceAround)
		{
			// With space around, the aspect ratio is kept and the image is centred. For 200×100
			// into 300×300, the ratio is 1.5, the image becomes 300×150 and it is placed at (0,
			// 75).
			double ratio = Math.min((double)w / image.getWidth(), (double)h / image.getHeight());
			int sw = (int)Math.round(image.getWidth() * ratio), sh = (int)Math.round(image.getHeight() * ratio);
			g.drawImage(image, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
		}
		else
		{
			g.drawImage(image, 0, 0, w, h, null);
		}
		g.dispose();
		return scaled;
	}

	BitmapImage render()
	{
		return BitmapImage.fromBufferedImage(renderImage(), com.aspose.barcode.internal.imaging3.ImageFormat.bmp());
	}

	/**
	 * Only the symbol is returned, scaled by the integer factor, with no code text, margins,
	 * captions, border or rotation.
	 */
	BitmapImage renderScaled(int scaleFactor)
	{
		return BitmapImage.fromBufferedImage(renderSymbol(scaleFactor, false), com.aspose.barcode.internal.imaging3.ImageFormat.bmp());
	}

	BitmapImage renderToSize(BarCodeSize size, boolean allowSpaceAround)
	{
		return renderToSizeXY(size.getWidth(), size.getHeight(), allowSpaceAround);
	}

	BitmapImage renderToSizeXY(float width, float height, boolean allowSpaceAround)
	{
		return BitmapImage.fromBufferedImage(scaleTo(renderImage(), width, height, allowSpaceAround), com.aspose.barcode.internal.imaging3.ImageFormat.bmp());
	}

	BarCodeMeasure getNaturalSize()
	{
		// The size is measured by rendering the whole image, so it includes margins, captions and
		// rotation.
		BufferedImage image = renderImage();
		return new BarCodeMeasure(image.getWidth(), image.getHeight());
	}
}
