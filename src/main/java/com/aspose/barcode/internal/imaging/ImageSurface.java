/*
 * Presents a rectangle of a raster image as a paint target. It reports the rectangle's size with
 * bounds placed at the origin, and it forwards every paint call to the sink given at construction.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.rendering3.RenderContext2;

public class ImageSurface
		implements
		  RenderContext2,
		  RasterPainter {
	/**
	 * Dimension of the contained image.
	 * 
	 * @return
	 */
	@Override
	public final Dimension2 getFont() {
		return new Dimension2(bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Bounds of the contained image.
	 * 
	 * @return
	 */
	@Override
	public final Bounds getGraphics() {
		// The location of the source rectangle is dropped; only its width and height are kept.
		return new Bounds(0, 0, this.bounds.getWidth(), this.bounds.getHeight());
	}

	@Override
	public final int getWidth() {
		return this.bounds.getWidth();
	}

	@Override
	public final int getHeight() {
		return this.bounds.getHeight();
	}

	public ImageSurface(RasterImage2 surface, Bounds source, RasterPainter sink, RawDataSettings converter) {
		// Java runs the bounds field initializer before this body, so the field exists here even
		// though it is declared below.
		source.copyTo(bounds);
		this.converter = converter;
		setSink(surface, sink);
	}

	private final Bounds bounds = new Bounds();
	private RasterPainter sink;
	private final RawDataSettings converter;

	@Override
	public final void paint(Bounds bounds, byte[] pixels, IntPoint start, IntPoint end) {
		sink.paint(bounds.copy(), pixels,
				start.copy(),
				end.copy());
	}

	@Override
	public final void paint(Bounds bounds, byte[] pixels, IntPoint start, IntPoint end,
			RenderState renderState) {
		// The render state is not passed on, so this overload paints exactly as the four-argument
		// one does.
		this.paint(bounds.copy(), pixels,
				start.copy(),
				end.copy());
	}

	public final void flush() {
		// Nop
	}

	private void setSink(RasterImage2 surface, RasterPainter sink) {
		this.sink = sink;
	}
}
