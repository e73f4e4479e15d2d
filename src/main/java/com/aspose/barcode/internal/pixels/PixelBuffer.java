/*
 * Holds either an ARGB int array or a raw byte array, plus an optional color model, and hands it
 * to painters over a clip rectangle. process sends the int pixels, after mapping them through the
 * color model, to a PixelRenderer; render sends the bytes to a RasterPainter. toView exposes the
 * buffer as a ProcessingHandler whose process and render calls land back here.
 */
package com.aspose.barcode.internal.pixels;

import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;

public class PixelBuffer {
	/**
	 * Adapter whose isEnabled and getStyle always throw NotImplementedException; only process and
	 * render are usable, and process hands the buffer a copy of the clip.
	 */
	private static class PixelBufferView implements ProcessingHandler {
		private final PixelBuffer buffer;

		public PixelBufferView(final PixelBuffer buffer) {
			this.buffer = buffer;
		}

		@Override
		public final boolean isEnabled() {
			throw new NotImplementedException();
		}

		@Override
		public final RawDataSettings getStyle() {
			throw new NotImplementedException();
		}

		@Override
		public final void process(final Bounds clip, final PixelRenderer painter) {
			buffer.process(clip.copy(), painter);
		}

		@Override
		public final void render(final Bounds clip, final RawDataSettings style, final RasterPainter painter) {
			buffer.render(clip, style, painter);
		}
	}

	/**
	 * Each constructor sets exactly one of argbData and rawData and leaves the other null; neither
	 * array is copied.
	 */
	private final int[] argbData;
	private final ItemCollection colorModel;
	private final byte[] rawData;

	public PixelBuffer(final int[] argbData, final ItemCollection colorModel) {
		this.argbData = argbData;
		this.colorModel = colorModel;
		this.rawData = null;
	}

	public PixelBuffer(final byte[] rawData, final ItemCollection colorModel) {
		this.argbData = null;
		this.colorModel = colorModel;
		this.rawData = rawData;
	}

	public final ProcessingHandler toView() {
		return new PixelBufferView(this);
	}

	public final void process(final Bounds clip, final PixelRenderer painter) {
		renderArgb(clip, painter);
	}

	public final void render(final Bounds clip, final RawDataSettings style, final RasterPainter painter) {
		// The bytes are painted from offset (0, 0) with the clip's width and height; style is not
		// used.
		painter.paint(clip, this.rawData, new IntPoint(0, 0), new IntPoint(clip.getWidth(), clip.getHeight()));
	}

	/**
	 * Each value is replaced in place by colorModel.valueAt of the index the palette cache returns
	 * for it, so the array handed in is overwritten.
	 */
	private static void applyPalette(final int[] values, final ItemCollection colorModel) {
		final CachedPaletteImage cpi = new CachedPaletteImage(colorModel);
		for (int i = 0; i < values.length; i++) {
			values[i] = colorModel.valueAt(cpi.getCachedValue(values[i]));
		}
	}

	private void renderArgb(final Bounds clip, final PixelRenderer painter) {
		final int[] data = this.argbData;
		int width = clip.getWidth(), height = clip.getHeight();

		// Palette mapping rewrites argbData itself, which is the array passed to the constructor.
		if (this.colorModel != null)
			applyPalette(data, this.colorModel);

		// Painting starts at a copy of the clip's location and spans width by height.
		painter.render(clip.copy(), data, clip.getLocation().copy(), new IntPoint(width, height));
	}
}
