/*
 * Each drawImage, drawImageUnscaled and drawImageUnscaledAndClipped overload replaces the caller's
 * image with the result of wrap. It then forwards every other argument, in the same order, to the
 * matching VectorImageCanvas overload, so points, rectangles, units, frame sets, draw ops,
 * callback data and pixel buffers keep their meaning. The base canvas never receives the caller's
 * ImageCodec itself, only a BitmapImage of equal width and height onto which it was drawn through
 * a GraphicsCanvas. A fresh bitmap is made on every call.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.imaging3.VectorImageSource;

/**
 * Copies every image onto a new bitmap before passing it to the base surface.
 */
class DrawingSurface extends VectorImageCanvas
{
	/**
	 * The class adds no fields; the source goes to the base constructor unchanged.
	 */
	public DrawingSurface(VectorImageSource source)
	{
		super(source);
	}

	/**
	 * Because wrap runs before super is called, a null image fails with a NullPointerException
	 * inside wrap and the base canvas is never reached.
	 */
	@Override
	public void drawImage(ImageCodec image, IntPoint point)
	{
		super.drawImage(wrap(image), point);
	}

	@Override
	public void drawImage(ImageCodec image, PointF point)
	{
		super.drawImage(wrap(image), point);
	}

	@Override
	public void drawImage(ImageCodec image, IntPoint[] points)
	{
		super.drawImage(wrap(image), points);
	}

	@Override
	public void drawImage(ImageCodec image, PointF[] points)
	{
		super.drawImage(wrap(image), points);
	}

	@Override
	public void drawImage(ImageCodec image, Bounds rect)
	{
		super.drawImage(wrap(image), rect);
	}

	@Override
	public void drawImage(ImageCodec image, RectF rect)
	{
		super.drawImage(wrap(image), rect);
	}

	@Override
	public void drawImage(ImageCodec image, int x, int y)
	{
		super.drawImage(wrap(image), x, y);
	}

	@Override
	public void drawImage(ImageCodec image, float x, float y)
	{
		super.drawImage(wrap(image), x, y);
	}

	/**
	 * The copy has the caller's width and height, so a source rectangle that fits the original
	 * also fits the copy; unit goes to the base canvas unchanged.
	 */
	@Override
	public void drawImage(ImageCodec image, Bounds destRect, Bounds srcRect, int unit)
	{
		super.drawImage(wrap(image), destRect, srcRect, unit);
	}

	@Override
	public void drawImage(ImageCodec image, RectF destRect, RectF srcRect, int unit)
	{
		super.drawImage(wrap(image), destRect, srcRect, unit);
	}

	@Override
	public void drawImage(ImageCodec image, IntPoint[] points, Bounds srcRect, int unit)
	{
		super.drawImage(wrap(image), points, srcRect, unit);
	}

	@Override
	public void drawImage(ImageCodec image, PointF[] points, RectF srcRect, int unit)
	{
		super.drawImage(wrap(image), points, srcRect, unit);
	}

	/**
	 * frameSet and, in later overloads, drawOp and callbackData are not examined here; they reach
	 * the base canvas together with the copy.
	 */
	@Override
	public void drawImage(ImageCodec image, IntPoint[] points, Bounds srcRect, int unit, FrameSet frameSet)
	{
		super.drawImage(wrap(image), points, srcRect, unit, frameSet);
	}

	@Override
	public void drawImage(ImageCodec image, PointF[] points, RectF srcRect, int unit, FrameSet frameSet)
	{
		super.drawImage(wrap(image), points, srcRect, unit, frameSet);
	}

	@Override
	public void drawImage(ImageCodec image, IntPoint[] points, Bounds srcRect, int unit, FrameSet frameSet, 
			GraphicsCanvas.BooleanDrawOp drawOp)
	{
		super.drawImage(wrap(image), points, srcRect, unit, frameSet, drawOp);
	}

	@Override
	public void drawImage(ImageCodec image, PointF[] points, RectF srcRect, int unit, FrameSet frameSet, 
			GraphicsCanvas.BooleanDrawOp drawOp)
	{
		super.drawImage(wrap(image), points, srcRect, unit, frameSet, drawOp);
	}

	@Override
	public void drawImage(ImageCodec image, IntPoint[] points, Bounds srcRect, int unit, FrameSet frameSet, 
			GraphicsCanvas.BooleanDrawOp drawOp, int callbackData)
	{
		super.drawImage(wrap(image), points, srcRect, unit, frameSet, drawOp, callbackData);
	}

	@Override
	public void drawImage(ImageCodec image, PointF[] points, RectF srcRect, int unit, FrameSet frameSet, 
			GraphicsCanvas.BooleanDrawOp drawOp, int callbackData)
	{
		super.drawImage(wrap(image), points, srcRect, unit, frameSet, drawOp, callbackData);
	}

	@Override
	public void drawImage(ImageCodec image, int x, int y, int width, int height)
	{
		super.drawImage(wrap(image), x, y, width, height);
	}

	@Override
	public void drawImage(ImageCodec image, float x, float y, float width, float height)
	{
		super.drawImage(wrap(image), x, y, width, height);
	}

	@Override
	public void drawImage(ImageCodec image, int x, int y, Bounds srcRect, int unit)
	{
		super.drawImage(wrap(image), x, y, srcRect, unit);
	}

	@Override
	public void drawImage(ImageCodec image, float x, float y, RectF srcRect, int unit)
	{
		super.drawImage(wrap(image), x, y, srcRect, unit);
	}

	/**
	 * Overloads that take a destination Bounds plus separate source coordinates behave the same
	 * way: only the first argument changes.
	 */
	@Override
	public void drawImage(ImageCodec image, Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit)
	{
		super.drawImage(wrap(image), destRect, srcX, srcY, srcWidth, srcHeight, unit);
	}

	@Override
	public void drawImage(ImageCodec image, Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight, int unit)
	{
		super.drawImage(wrap(image), destRect, srcX, srcY, srcWidth, srcHeight, unit);
	}

	@Override
	public void drawImage(ImageCodec image, Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit, 
			FrameSet frameSet)
	{
		super.drawImage(wrap(image), destRect, srcX, srcY, srcWidth, srcHeight, unit, frameSet);
	}

	@Override
	public void drawImage(ImageCodec image, Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight, int unit, 
			FrameSet frameSet)
	{
		super.drawImage(wrap(image), destRect, srcX, srcY, srcWidth, srcHeight, unit, frameSet);
	}

	@Override
	public void drawImage(ImageCodec image, Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit, 
			FrameSet frameSet, 
			GraphicsCanvas.BooleanDrawOp drawOp)
	{
		super.drawImage(wrap(image), destRect, srcX, srcY, srcWidth, srcHeight, unit, frameSet, drawOp);
	}

	@Override
	public void drawImage(ImageCodec image, Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight, int unit, 
			FrameSet frameSet, 
			GraphicsCanvas.BooleanDrawOp drawOp)
	{
		super.drawImage(wrap(image), destRect, srcX, srcY, srcWidth, srcHeight, unit, frameSet, drawOp);
	}

	/**
	 * pixelBuffer is forwarded as given; only the image argument differs from the caller's call.
	 */
	@Override
	public void drawImage(ImageCodec image, Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit, 
			FrameSet frameSet, 
			GraphicsCanvas.BooleanDrawOp drawOp, 
			PixelBuffer pixelBuffer)
	{
		super.drawImage(wrap(image), destRect, srcX, srcY, srcWidth, srcHeight, unit, frameSet, drawOp, pixelBuffer);
	}

	@Override
	public void drawImage(ImageCodec image, Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight, int unit, 
			FrameSet frameSet, 
			GraphicsCanvas.BooleanDrawOp drawOp, 
			PixelBuffer pixelBuffer)
	{
		super.drawImage(wrap(image), destRect, srcX, srcY, srcWidth, srcHeight, unit, frameSet, drawOp, pixelBuffer);
	}

	/**
	 * The unscaled and clipped variants also draw the wrapped copy, not the original.
	 */
	@Override
	public void drawImageUnscaled(ImageCodec image, IntPoint point)
	{
		super.drawImageUnscaled(wrap(image), point);
	}

	@Override
	public void drawImageUnscaled(ImageCodec image, Bounds rect)
	{
		super.drawImageUnscaled(wrap(image), rect);
	}

	@Override
	public void drawImageUnscaled(ImageCodec image, int x, int y)
	{
		super.drawImageUnscaled(wrap(image), x, y);
	}

	@Override
	public void drawImageUnscaled(ImageCodec image, int x, int y, int width, int height)
	{
		super.drawImageUnscaled(wrap(image), x, y, width, height);
	}

	@Override
	public void drawImageUnscaledAndClipped(ImageCodec image, Bounds rect)
	{
		super.drawImageUnscaledAndClipped(wrap(image), rect);
	}

	// draws the image onto a new bitmap of the same size and returns that bitmap
	private ImageCodec wrap(ImageCodec image)
	{
		// Width and height are read from the caller's image before anything is drawn, so the copy
		// matches its size one to one.
		BitmapImage bitmap = new BitmapImage(image.getWidth(), image.getHeight(), 137224);
		GraphicsCanvas canvas = GraphicsCanvas.fromImage(bitmap);
		// Drawing at (0, 0) places the image's top-left corner at the bitmap's top-left corner.
		canvas.drawImage(image, 0, 0);
		// The canvas is disposed before the bitmap is returned, so the drawing context is released
		// before the base canvas uses the bitmap.
		canvas.dispose();
		// A new bitmap comes back on each call, and this class keeps no reference to it.
		return bitmap;
	}
}
