/*
 * Declares an abstract drawing surface, with static factories that pick a concrete canvas from the
 * kind of image or AWT graphics they are given. Callers get a canvas from fromImage,
 * createDrawingSurface or fromGraphics, then issue drawing, clipping, transform and text-measuring
 * calls, which subclasses carry out. Two nested callback types, BooleanDrawOp and ImageDrawOp,
 * wrap a boolean-returning invoke. Each can run it directly, or through AsyncDispatcher as a
 * begin/end pair that stores the boxed result on the callback object. A few concrete methods near
 * the end reach the backing java.awt.Graphics2D through getGraphics3.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.GraphicsState;
import com.aspose.barcode.internal.drawing4.GraphicsStateHolder;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.imaging3.RenderTask;
import com.aspose.barcode.internal.imaging3.VectorImageSource;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.PixelBuffer;

/**
 * Base type for every canvas; apart from the factories and the Java2D helpers near the end, its
 * methods are abstract. Implementing CloseableIterator is what obliges subclasses to provide
 * dispose.
 */
public abstract class GraphicsCanvas implements com.aspose.barcode.internal.arrays.CloseableIterator {

	/**
	 * Callback taking a PixelBuffer and answering a boolean; the drawImage overloads that take an
	 * abortCallback accept it. The synchronous path calls invoke directly. The asynchronous path
	 * is beginInvoke, then endInvoke with the AsyncResult it returned, and the result travels
	 * through the setResult/getResult storage this object inherits.
	 */
	public abstract static class BooleanDrawOp extends NamedItem2 {

		/**
		 * Synchronous entry point supplied by subclasses; beginInvoke runs exactly this method in
		 * its work item, so it holds the real logic for both paths.
		 */
		public abstract boolean invoke(final PixelBuffer data);

		/**
		 * Wraps invoke in an anonymous AsyncWorkItem built from this callback, asyncTask and
		 * state, then hands it to AsyncDispatcher.beginInvoke. The pixels argument is captured by
		 * the inner class, which is why it is final. The AsyncResult returned here is the token
		 * endInvoke needs to collect the answer.
		 */
		public final AsyncResult beginInvoke(final PixelBuffer pixels, final AsyncTask asyncTask, final Object state) {
			return AsyncDispatcher.beginInvoke(new AsyncWorkItem(this, asyncTask, state) {

				@Override
				public void run() {
					// The boolean is boxed so it can be stored in the inherited result slot, where
					// endInvoke later reads and unboxes it.
					BooleanDrawOp.this.setResult(Boolean.valueOf(BooleanDrawOp.this.invoke(pixels)));
				}
			});
		}

		/**
		 * Lets AsyncDispatcher.endInvoke finish with this callback and token before reading the
		 * stored result. Reading first could see a result that run has not yet set. A null result
		 * would make the Boolean unboxing throw NullPointerException.
		 */
		public final boolean endInvoke(final AsyncResult asyncResult) {
			AsyncDispatcher.endInvoke(this, asyncResult);
			return (Boolean) getResult();
		}
	}

	/**
	 * Passes straight to fromImage, so a null bitmap gets the same ArgumentNullException and the
	 * same type checks as any other image.
	 */
	public static GraphicsCanvas fromBitmap(final BitmapImage image) {
		return fromImage(image);
	}

	/**
	 * Creates a canvas that draws onto the given image.
	 */
	public static GraphicsCanvas fromImage(final ImageCodec image) {
		// Null is rejected before any type test, so the caller gets ArgumentNullException rather
		// than the ArgumentException further down.
		if (image == null) {
			throw new ArgumentNullException("Value of 'image' cannot be null");
		}

		// The vector test runs before the bitmap test, so an image that passes both checks is
		// drawn through VectorImageCanvas, not the AWT canvas.
		if (image instanceof VectorImageSource) {
			return new VectorImageCanvas((VectorImageSource) image);
		}

		// Raster images are handed to the AWT-backed implementation, which builds its canvas from
		// the bitmap.
		if (image instanceof BitmapImage) {
			return com.aspose.barcode.internal.graphics.AwtGraphicsCanvas.create((BitmapImage) image);
		}

		// Any other ImageCodec type ends here. The message carries the runtime class name, for
		// example "Unsupported image type: com.example.Foo", and the parameter name "image".
		throw new ArgumentException(String.format("Unsupported image type: %s", image.getClass().getName()), "image");
	}

	/**
	 * Similar to fromImage but with differences. A vector image gets a DrawingSurface instead of a
	 * VectorImageCanvas. Every other input is cast to BitmapImage without a check, so a non-bitmap
	 * image fails with ClassCastException. A null image is not rejected: it fails the instanceof
	 * test, survives the cast, and reaches AwtGraphicsCanvas.create as null.
	 */
	public static GraphicsCanvas createDrawingSurface(final ImageCodec image) {
		if (image instanceof VectorImageSource) {
			return new DrawingSurface((VectorImageSource) image);
		}

		return com.aspose.barcode.internal.graphics.AwtGraphicsCanvas.create((BitmapImage) image);
	}

	/**
	 * Required by CloseableIterator; each subclass decides what disposing releases.
	 */
	@Override
	public abstract void dispose();

	public abstract void clear(final ArgbColor color);

	/**
	 * Most primitives come as a set of overloads: integer Bounds against float RectF, and explicit
	 * int against float coordinates. None of them is routed to another in this class, so each
	 * subclass implements every overload separately and sibling overloads can only agree if the
	 * subclasses keep them consistent.
	 */
	public abstract void drawArc(final Pen pen, final Bounds rect, final float startAngle, final float sweepAngle);

	public abstract void drawArc(final Pen pen, final RectF rect, final float startAngle, final float sweepAngle);

	public abstract void drawArc(final Pen pen, final int x, final int y, final int width, final int height, final int startAngle, final int sweepAngle);

	public abstract void drawArc(final Pen pen, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle);

	public abstract void drawBezier(final Pen pen, final PointF pt1, final PointF pt2, final PointF pt3, final PointF pt4);

	public abstract void drawBezier(final Pen pen, final IntPoint pt1, final IntPoint pt2, final IntPoint pt3, final IntPoint pt4);

	public abstract void drawBezier(final Pen pen, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3, final float x4,
			final float y4);

	public abstract void drawBeziers(final Pen pen, final IntPoint[] points);

	public abstract void drawBeziers(final Pen pen, final PointF[] points);

	public abstract void drawClosedCurve(final Pen pen, final PointF[] points);

	public abstract void drawClosedCurve(final Pen pen, final IntPoint[] points);

	/**
	 * The tension and fillMode overloads expose extra curve parameters that the two-argument forms
	 * above leave to the subclass's own defaults.
	 */
	public abstract void drawClosedCurve(final Pen pen, final IntPoint[] points, final float tension, final int fillMode);

	public abstract void drawClosedCurve(final Pen pen, final PointF[] points, final float tension, final int fillMode);

	public abstract void drawCurve(final Pen pen, final IntPoint[] points);

	public abstract void drawCurve(final Pen pen, final PointF[] points);

	public abstract void drawCurve(final Pen pen, final PointF[] points, final float tension);

	public abstract void drawCurve(final Pen pen, final IntPoint[] points, final float tension);

	/**
	 * The offset and numberOfSegments overloads select a run of the points array to draw rather
	 * than the whole array.
	 */
	public abstract void drawCurve(final Pen pen, final PointF[] points, final int offset, final int numberOfSegments);

	public abstract void drawCurve(final Pen pen, final IntPoint[] points, final int offset, final int numberOfSegments, final float tension);

	public abstract void drawCurve(final Pen pen, final PointF[] points, final int offset, final int numberOfSegments, final float tension);

	public abstract void drawEllipse(final Pen pen, final Bounds rect);

	public abstract void drawEllipse(final Pen pen, final RectF rect);

	public abstract void drawEllipse(final Pen pen, final int x, final int y, final int width, final int height);

	public abstract void drawEllipse(final Pen pen, final float x, final float y, final float width, final float height);

	public abstract void drawIcon(final IconImage icon, final Bounds rect);

	public abstract void drawIcon(final IconImage icon, final int x, final int y);

	public abstract void drawIconUnstretched(final IconImage icon, final Bounds rect);

	public abstract void drawImage(final ImageCodec image, final IntPoint point);

	public abstract void drawImage(final ImageCodec image, final PointF point);

	public abstract void drawImage(final ImageCodec image, final IntPoint[] destPoints);

	public abstract void drawImage(final ImageCodec image, final PointF[] destPoints);

	public abstract void drawImage(final ImageCodec image, final Bounds rect);

	public abstract void drawImage(final ImageCodec image, final RectF rect);

	public abstract void drawImage(final ImageCodec image, final int x, final int y);

	public abstract void drawImage(final ImageCodec image, final float x, final float y);

	/**
	 * srcRect and srcUnit pick the part of the source image to draw and the unit its coordinates
	 * are given in, as an int code the subclass interprets.
	 */
	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final Bounds srcRect, final int srcUnit);

	public abstract void drawImage(final ImageCodec image, final RectF destRect, final RectF srcRect, final int srcUnit);

	public abstract void drawImage(final ImageCodec image, final IntPoint[] destPoints, final Bounds srcRect, final int srcUnit);

	public abstract void drawImage(final ImageCodec image, final PointF[] destPoints, final RectF srcRect, final int srcUnit);

	public abstract void drawImage(final ImageCodec image, final IntPoint[] destPoints, final Bounds srcRect, final int srcUnit,
			final FrameSet imageAttributes);

	public abstract void drawImage(final ImageCodec image, final PointF[] destPoints, final RectF srcRect, final int srcUnit,
			final FrameSet imageAttributes);

	public abstract void drawImage(final ImageCodec image, final int x, final int y, final int width, final int height);

	public abstract void drawImage(final ImageCodec image, final float x, final float y, final float width, final float height);

	public abstract void drawImage(final ImageCodec image, final int x, final int y, final Bounds srcRect, final int srcUnit);

	public abstract void drawImage(final ImageCodec image, final float x, final float y, final RectF srcRect, final int srcUnit);

	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final int srcX, final int srcY, final int srcWidth,
			final int srcHeight, final int srcUnit);

	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final float srcX, final float srcY, final float srcWidth,
			final float srcHeight, final int srcUnit);

	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final int srcX, final int srcY, final int srcWidth,
			final int srcHeight, final int srcUnit, final FrameSet imageAttributes);

	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final float srcX, final float srcY, final float srcWidth,
			final float srcHeight, final int srcUnit, final FrameSet imageAttributes);

	/**
	 * This overload and those below add a BooleanDrawOp that the subclass may consult while
	 * drawing, plus a FrameSet of image attributes.
	 */
	public abstract void drawImage(final ImageCodec image, final IntPoint[] destPoints, final Bounds srcRect, final int srcUnit,
			final FrameSet imageAttributes, final BooleanDrawOp abortCallback);

	public abstract void drawImage(final ImageCodec image, final PointF[] destPoints, final RectF srcRect, final int srcUnit,
			final FrameSet imageAttributes, final BooleanDrawOp abortCallback);

	/**
	 * Here callbackData is an int; the Bounds-based overloads further down take a PixelBuffer
	 * instead, which matches the argument type of BooleanDrawOp.invoke.
	 */
	public abstract void drawImage(final ImageCodec image, final IntPoint[] destPoints, final Bounds srcRect, final int srcUnit,
			final FrameSet imageAttributes, final BooleanDrawOp abortCallback, final int callbackData);

	public abstract void drawImage(final ImageCodec image, final PointF[] destPoints, final RectF srcRect, final int srcUnit,
			final FrameSet imageAttributes, final BooleanDrawOp abortCallback, final int callbackData);

	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final int srcX, final int srcY, final int srcWidth,
			final int srcHeight, final int srcUnit, final FrameSet imageAttributes, final BooleanDrawOp abortCallback);

	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final float srcX, final float srcY, final float srcWidth,
			final float srcHeight, final int srcUnit, final FrameSet imageAttributes, final BooleanDrawOp abortCallback);

	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final int srcX, final int srcY, final int srcWidth,
			final int srcHeight, final int srcUnit, final FrameSet imageAttributes, final BooleanDrawOp abortCallback,
			final PixelBuffer callbackData);

	public abstract void drawImage(final ImageCodec image, final Bounds destRect, final float srcX, final float srcY, final float srcWidth,
			final float srcHeight, final int srcUnit, final FrameSet imageAttributes, final BooleanDrawOp abortCallback,
			final PixelBuffer callbackData);

	/**
	 * The Unscaled variants take only a destination position or rectangle, with no source
	 * rectangle or unit, unlike the drawImage overloads above.
	 */
	public abstract void drawImageUnscaled(final ImageCodec image, final IntPoint point);

	public abstract void drawImageUnscaled(final ImageCodec image, final Bounds rect);

	public abstract void drawImageUnscaled(final ImageCodec image, final int x, final int y);

	public abstract void drawImageUnscaled(final ImageCodec image, final int x, final int y, final int width, final int height);

	public abstract void drawImageUnscaledAndClipped(final ImageCodec image, final Bounds rect);

	public abstract void drawLine(final Pen pen, final PointF pt1, final PointF pt2);

	public abstract void drawLine(final Pen pen, final IntPoint pt1, final IntPoint pt2);

	public abstract void drawLine(final Pen pen, final int x1, final int y1, final int x2, final int y2);

	public abstract void drawLine(final Pen pen, final float x1, final float y1, final float x2, final float y2);

	public abstract void drawLines(final Pen pen, final PointF[] points);

	public abstract void drawLines(final Pen pen, final IntPoint[] points);

	public abstract void drawPath(final Pen pen, final GraphicsPath path);

	public abstract void drawPie(final Pen pen, final Bounds rect, final float startAngle, final float sweepAngle);

	public abstract void drawPie(final Pen pen, final RectF rect, final float startAngle, final float sweepAngle);

	public abstract void drawPie(final Pen pen, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle);

	public abstract void drawPie(final Pen pen, final int x, final int y, final int width, final int height, final int startAngle, final int sweepAngle);

	public abstract void drawPolygon(final Pen pen, final IntPoint[] points);

	public abstract void drawPolygon(final Pen pen, final PointF[] points);

	public abstract void drawRectangle(final Pen pen, final RectF rect);

	public abstract void drawRectangle(final Pen pen, final Bounds rect);

	public abstract void drawRectangle(final Pen pen, final float x, final float y, final float width, final float height);

	public abstract void drawRectangle(final Pen pen, final int x, final int y, final int width, final int height);

	public abstract void drawRectangles(final Pen pen, final RectF[] rects);

	public abstract void drawRectangles(final Pen pen, final Bounds[] rects);

	public abstract void drawString(final String text, final FontInfo font, final Brush brush, final RectF layoutRect);

	public abstract void drawString(final String text, final FontInfo font, final Brush brush, final PointF point);

	public abstract void drawString(final String text, final FontInfo font, final Brush brush, final PointF point, final StringFormat format);

	public abstract void drawString(final String text, final FontInfo font, final Brush brush, final RectF layoutRect,
			final StringFormat format);

	public abstract void drawString(final String text, final FontInfo font, final Brush brush, final float x, final float y);

	public abstract void drawString(final String text, final FontInfo font, final Brush brush, final float x, final float y,
			final StringFormat format);

	/**
	 * Accepts the GraphicsStateHolder returned by one of the beginContainer overloads below; the
	 * shared type is what pairs the two calls.
	 */
	public abstract void endContainer(final GraphicsStateHolder container);

	public abstract GraphicsStateHolder beginContainer();

	public abstract GraphicsStateHolder beginContainer(final Bounds destRect, final Bounds srcRect,
			final int unit);

	public abstract GraphicsStateHolder beginContainer(final RectF destRect, final RectF srcRect, final int unit);

	/**
	 * Returns a GraphicsState token whose only consumer in this class is restore, so save and
	 * restore are used as a pair.
	 */
	public abstract GraphicsState save();

	public abstract void restore(final GraphicsState state);

	/**
	 * Takes raw bytes with no format imposed here; what a subclass does with them is up to that
	 * subclass.
	 */
	public abstract void addMetafileComment(final byte[] data);

	public abstract void excludeClip(final Bounds rect);

	public abstract void excludeClip(final PathPainter region);

	public abstract void fillClosedCurve(final Brush brush, final PointF[] points);

	public abstract void fillClosedCurve(final Brush brush, final IntPoint[] points);

	public abstract void fillClosedCurve(final Brush brush, final PointF[] points, final int fillMode);

	public abstract void fillClosedCurve(final Brush brush, final IntPoint[] points, final int fillMode);

	public abstract void fillClosedCurve(final Brush brush, final PointF[] points, final int fillMode, final float tension);

	public abstract void fillClosedCurve(final Brush brush, final IntPoint[] points, final int fillMode, final float tension);

	public abstract void fillEllipse(final Brush brush, final Bounds rect);

	public abstract void fillEllipse(final Brush brush, final RectF rect);

	public abstract void fillEllipse(final Brush brush, final float x, final float y, final float width, final float height);

	public abstract void fillEllipse(final Brush brush, final int x, final int y, final int width, final int height);

	public abstract void fillPath(final Brush brush, final GraphicsPath path);

	public abstract void fillPie(final Brush brush, final Bounds rect, final float startAngle, final float sweepAngle);

	public abstract void fillPie(final Brush brush, final int x, final int y, final int width, final int height,
			final int startAngle, final int sweepAngle);

	public abstract void fillPie(final Brush brush, final float x, final float y, final float width, final float height,
			final float startAngle, final float sweepAngle);

	public abstract void fillPolygon(final Brush brush, final PointF[] points);

	public abstract void fillPolygon(final Brush brush, final IntPoint[] points);

	public abstract void fillPolygon(final Brush brush, final IntPoint[] points, final int fillMode);

	public abstract void fillPolygon(final Brush brush, final PointF[] points, final int fillMode);

	public abstract void fillRectangle(final Brush brush, final RectF rect);

	public abstract void fillRectangle(final Brush brush, final Bounds rect);

	public abstract void fillRectangle(final Brush brush, final int x, final int y, final int width, final int height);

	public abstract void fillRectangle(final Brush brush, final float x, final float y, final float width, final float height);

	public abstract void fillRectangles(final Brush brush, final Bounds[] rects);

	public abstract void fillRectangles(final Brush brush, final RectF[] rects);

	public abstract void fillRegion(final Brush brush, final PathPainter region);

	public abstract void flush();

	/**
	 * The int intention is passed through as a code for the subclass to interpret; the no-argument
	 * flush leaves the choice to the subclass.
	 */
	public abstract void flush(final int intention);

	public abstract ArgbColor getNearestColor(final ArgbColor color);

	public abstract void intersectClip(final PathPainter region);

	public abstract void intersectClip(final RectF rect);

	public abstract void intersectClip(final Bounds rect);

	public abstract boolean isVisible(final IntPoint point);

	public abstract boolean isVisible(final RectF rect);

	public abstract boolean isVisible(final PointF point);

	public abstract boolean isVisible(final Bounds rect);

	public abstract boolean isVisible(final float x, final float y);

	public abstract boolean isVisible(final int x, final int y);

	public abstract boolean isVisible(final float x, final float y, final float width, final float height);

	public abstract boolean isVisible(final int x, final int y, final int width, final int height);

	/**
	 * Returns one PathPainter per measured range, computed by the subclass from text, font, layout
	 * rectangle and format.
	 */
	public abstract PathPainter[] measureCharacterRanges(final String text, final FontInfo font, final RectF layoutRect, final StringFormat format);

	public abstract SizeF measureString(final String text, final FontInfo font);

	public abstract SizeF measureString(final String text, final FontInfo font, final SizeF layoutArea);

	public abstract SizeF measureString(final String text, final FontInfo font, final int width);

	public abstract SizeF measureString(final String text, final FontInfo font, final SizeF layoutArea,
			final StringFormat format);

	public abstract SizeF measureString(final String text, final FontInfo font, final int width,
			final StringFormat format);

	public abstract SizeF measureString(final String text, final FontInfo font, final PointF origin,
			final StringFormat format);

	/**
	 * charactersFitted and linesFilled are int arrays, so a subclass can return extra counts
	 * through them alongside the SizeF.
	 */
	public abstract SizeF measureString(final String text, final FontInfo font, final SizeF layoutArea,
			final StringFormat format, final int[] charactersFitted, final int[] linesFilled);

	/**
	 * The Matrix type here is the drawing4 wrapper; the order overload takes an int code for how
	 * the matrix combines with the current transform.
	 */
	public abstract void multiplyTransform(final com.aspose.barcode.internal.drawing4.Matrix matrix);

	public abstract void multiplyTransform(final com.aspose.barcode.internal.drawing4.Matrix matrix, final int order);

	public abstract void resetClip();

	public abstract void resetTransform();

	public abstract void rotateTransform(final float angle);

	public abstract void rotateTransform(final float angle, final int order);

	public abstract void scaleTransform(final float sx, final float sy);

	public abstract void scaleTransform(final float sx, final float sy, final int order);

	public abstract void setClip(final RectF rect);

	public abstract void setClip(final GraphicsPath path);

	public abstract void setClip(final Bounds rect);

	/**
	 * A clip can be set from a rectangle, a path, a region or another canvas. The combineMode
	 * overloads below add an int code for how the new clip merges with the existing one.
	 */
	public abstract void setClip(final GraphicsCanvas canvas);

	public abstract void setClip(final PathPainter region);

	public abstract void setClip(final GraphicsCanvas canvas, final int combineMode);

	public abstract void setClip(final Bounds rect, final int combineMode);

	public abstract void setClip(final RectF rect, final int combineMode);

	public abstract void setClip(final PathPainter region, final int combineMode);

	public abstract void setClip(final GraphicsPath path, final int combineMode);

	/**
	 * destSpace and srcSpace are int codes naming coordinate spaces, and the points are passed as
	 * arrays.
	 */
	public abstract void transformPoints(final int destSpace, final int srcSpace, final PointF[] points);

	public abstract void transformPoints(final int destSpace, final int srcSpace, final IntPoint[] points);

	public abstract void translateClip(final int dx, final int dy);

	public abstract void translateClip(final float dx, final float dy);

	public abstract void translateTransform(final float dx, final float dy);

	public abstract void translateTransform(final float dx, final float dy, final int order);

	public abstract PathPainter getClip();

	public abstract RectF getClipBounds();

	public abstract int getCompositingMode();

	public abstract void setCompositingMode(final int value);

	public abstract int getCompositingQuality();

	public abstract void setCompositingQuality(final int value);

	public abstract float getDpiX();

	public abstract float getDpiY();

	public abstract int getInterpolationMode();

	public abstract void setInterpolationMode(final int value);

	public abstract boolean isClipEmpty();

	public abstract boolean isVisibleClipEmpty();

	public abstract float getPageScale();

	public abstract void setPageScale(final float value);

	public abstract int getPageUnit();

	public abstract void setPageUnit(final int value);

	public abstract int getPixelOffsetMode();

	public abstract void setPixelOffsetMode(final int value);

	public abstract void setPixel(final int x, final int y, final ArgbColor color);

	public abstract IntPoint getRenderingOrigin();

	public abstract void setRenderingOrigin(final IntPoint value);

	public abstract int getSmoothingMode();

	public abstract void setSmoothingMode(final int value);

	public abstract int getTextContrast();

	public abstract void setTextContrast(final int value);

	public abstract int getTextRenderingHint();

	public abstract void setTextRenderingHint(final int value);

	public abstract com.aspose.barcode.internal.drawing4.Matrix getTransform();

	public abstract void setTransform(final com.aspose.barcode.internal.drawing4.Matrix value);

	public abstract RectF getVisibleClipBounds();

	/**
	 * Every enumerateMetafile overload takes an ImageDrawOp. Its invoke signature receives the
	 * metafile, an EmfRecord, a canvas and a RenderTask, so a subclass can offer the callback each
	 * record as it walks the metafile.
	 */
	public abstract void enumerateMetafile(final VectorImageSource metafile, final PointF[] destPoints, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final IntPoint[] destPoints, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final IntPoint destPoint, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final PointF destPoint, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final Bounds destRect, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final RectF destRect, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final IntPoint destPoint, final Bounds srcRect,
			final int srcUnit, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final PointF destPoint, final RectF srcRect, final int srcUnit,
			final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final IntPoint[] destPoints, final Bounds srcRect,
			final int srcUnit, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final PointF[] destPoints, final RectF srcRect, final int srcUnit,
			final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final Bounds destRect, final Bounds srcRect,
			final int srcUnit, final ImageDrawOp callback);

	public abstract void enumerateMetafile(final VectorImageSource metafile, final RectF destRect, final RectF srcRect, final int srcUnit,
			final ImageDrawOp callback);

	/**
	 * Same begin/end pattern as BooleanDrawOp, but invoke takes a metafile, one EmfRecord, the
	 * target canvas and a RenderTask. The boolean it returns is what enumerateMetafile
	 * implementations receive from the callback.
	 */
	public abstract static class ImageDrawOp extends NamedItem2 {

		public abstract boolean invoke(final VectorImageSource image, final EmfRecord record,
				final GraphicsCanvas canvas,
				final RenderTask task);

		/**
		 * Packages the four invoke arguments into an anonymous AsyncWorkItem, which also gets this
		 * callback, asyncTask and state, and gives it to AsyncDispatcher.beginInvoke. The returned
		 * AsyncResult must come back to endInvoke.
		 */
		public final AsyncResult beginInvoke(final VectorImageSource srcImage, final EmfRecord header, final GraphicsCanvas canvas,
				final RenderTask params, final AsyncTask asyncTask, final Object state) {
			return AsyncDispatcher.beginInvoke(new AsyncWorkItem(this, asyncTask, state) {

				@Override
				public void run() {
					// Boxes invoke's answer into the inherited result slot so endInvoke can return
					// it later as a primitive.
					ImageDrawOp.this.setResult(Boolean.valueOf(ImageDrawOp.this.invoke(srcImage, header, canvas, params)));
				}
			});
		}

		/**
		 * As in BooleanDrawOp, AsyncDispatcher.endInvoke is called before the stored result is
		 * read and unboxed.
		 */
		public final boolean endInvoke(final AsyncResult asyncResult) {
			AsyncDispatcher.endInvoke(this, asyncResult);
			return (Boolean) getResult();
		}
	}

	/**
	 * Reads the current AffineTransform from the backing Graphics2D and wraps it in a drawing4
	 * Matrix with Matrix.wrap; it works only on a canvas whose getGraphics3 returns a Graphics2D.
	 */
	public com.aspose.barcode.internal.drawing4.Matrix getTransform2() {
		return com.aspose.barcode.internal.drawing4.Matrix.wrap(getGraphics3().getTransform());
	}

	/**
	 * Replaces the Graphics2D transform outright with the matrix's AffineTransform. A null value
	 * throws NullPointerException at value.getTransform().
	 */
	public void setTransform2(com.aspose.barcode.internal.drawing4.Matrix value) {
		getGraphics3().setTransform(value.getTransform());
	}

	/**
	 * Unlike setTransform2, this composes with the existing transform through
	 * Graphics2D.transform. The new transform is applied to coordinates first and the previous one
	 * after it.
	 */
	public void applyTransform(java.awt.geom.AffineTransform transform) {
		getGraphics3().transform(transform);
	}

	/**
	 * Returns the clip as a java.awt.Shape for AWT callers, next to the PathPainter returned by
	 * getClip.
	 */
	public abstract java.awt.Shape getClip2();

	/**
	 * Backs getTransform2, setTransform2 and applyTransform; a subclass returning null makes all
	 * three throw NullPointerException.
	 */
	public abstract java.awt.Graphics2D getGraphics3();

	/**
	 * Null-tolerant static accessor: a null canvas yields null instead of throwing, otherwise it
	 * returns that canvas's getGraphics3.
	 */
	public static java.awt.Graphics2D getGraphics2(GraphicsCanvas graphics) {
		if (graphics == null)
			return null;
		return graphics.getGraphics3();
	}

	/**
	 * Null in gives null out; any other Graphics2D is wrapped by the AWT-backed canvas through
	 * AwtGraphicsCanvas.fromGraphics.
	 */
	public static GraphicsCanvas fromGraphics(java.awt.Graphics2D graphics) {
		if (graphics == null)
			return null;
		return com.aspose.barcode.internal.graphics.AwtGraphicsCanvas.fromGraphics(graphics);
	}

	/**
	 * No null check here, unlike fromGraphics; the argument goes straight to
	 * AwtGraphicsCanvas.fromGraphicsOffscreen.
	 */
	public static GraphicsCanvas fromGraphicsOffscreen(java.awt.Graphics2D graphics) {
		return com.aspose.barcode.internal.graphics.AwtGraphicsCanvas.fromGraphicsOffscreen(graphics);
	}
}
