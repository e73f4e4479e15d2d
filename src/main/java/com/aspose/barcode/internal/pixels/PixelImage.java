/*
 * Image that stores pixel data handed to it and renders it on request: paint keeps an ARGB int
 * array for process, and setRawData keeps a byte array for render. Each render or process call
 * wraps the stored data with the current color model in a new PixelBuffer and forwards to it, so
 * the matching setter must run first or an InvalidOperationException is thrown. process also wraps
 * the caller's painter with the palette from withPalette and disposes that wrapper afterwards when
 * it is closeable.
 */
package com.aspose.barcode.internal.pixels;

import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.CallbackAdapter;
import com.aspose.barcode.internal.imaging.DelegatingIntProcessor;
import com.aspose.barcode.internal.imaging.DelegatingLongProcessor;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.StreamBackedImage;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.rendering3.FullRenderer;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.LongArrayRenderer;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

public class PixelImage extends StreamBackedImage implements FullRenderer {
	private int[] argbPixels;
	private RasterImage2 palette;
	private ItemCollection colorModel;

	public PixelImage(final ItemCollection colorModel) {
		setResult(colorModel);
	}

	@Override
	public final ItemCollection getResult() {
		return this.colorModel;
	}

	@Override
	public final void setResult(final ItemCollection value) {
		this.colorModel = value;
	}

	@Override
	public final boolean isEnabled() {
		// Reports only whether raw bytes are present; ARGB pixels from paint do not count.
		return this.rawData != null;
	}

	@Override
	public final RawDataSettings getStyle() {
		throw new NotImplementedException();
	}

	@Override
	public boolean isDirty() {
		throw new NotImplementedException();
	}

	@Override
	public final void render(final Bounds clip, final RawDataSettings style, final RasterPainter painter) {
		// The bytes checked here come from setRawData.
		if (this.rawData == null)
			throw new InvalidOperationException(
					"Method saveRawData must be called before this method to initialize pixels");
		final PixelBuffer rawDataBuffer = new PixelBuffer(this.rawData, getResult());
		rawDataBuffer.render(clip, style, painter);
	}

	/**
	 * Stores the palette used by later process calls and returns this object for chaining.
	 */
	public final FullRenderer withPalette(final RasterImage2 palette) {
		this.palette = palette;
		return this;
	}

	@Override
	public final void process(final Bounds clip, final PixelRenderer painter) {
		if (this.argbPixels == null)
			throw new InvalidOperationException(
					"Method saveArgb32Pixels must be called before this method to initialize pixels");
		final PixelBuffer argb32Buffer = new PixelBuffer(this.argbPixels, getResult());
		// A painter that is a LongArrayRenderer gets the long-based wrapper, any other painter the
		// int-based one; both receive the palette, which stays null if withPalette was never
		// called.
		final LongArrayRenderer longPainter = BitUtil.tryCast(painter, LongArrayRenderer.class);
		PixelRenderer localPainter;
		if (longPainter == null)
			localPainter = new DelegatingIntProcessor(this.palette, painter);
		else
			localPainter = new DelegatingLongProcessor(this.palette, longPainter);
		try {
			// The adapter pairs the buffer's view with the wrapped painter, and AreaProcessor
			// receives a copy of the clip rather than the caller's bounds object.
			final CallbackAdapter adapter = new CallbackAdapter(argb32Buffer.toView(), localPainter);
			AreaProcessor.process(clip.copy(), adapter);
		} finally {
			// The finally block disposes a closeable wrapper even when processing throws.
			if (BitUtil.isInstance(localPainter, CloseableIterator.class))
				((CloseableIterator) localPainter).dispose();
		}
	}

	@Override
	public final void paint(final Bounds clip, final int[] data) {
		// Only the array reference is kept; the clip argument is not used.
		this.argbPixels = data;
	}

	@Override
	public void prepareForWrite() {
		throw new NotImplementedException();
	}

	@Override
	protected void writeBody(final ByteStream s) {
		throw new NotImplementedException();
	}

	/**
	 * Stays null until setRawData runs; render and isEnabled both check it.
	 */
	private byte[] rawData = null;

	public void setRawData(final byte []value) {
		this.rawData = value;
	}
}
