/*
 * Queues each pixel block passed to render as a SearchState and hands the whole queue to the
 * subclass's writeEntries once a block arrives whose right and bottom edges match the region given
 * to the constructor. flush paints every queued entry into the target image in the order it came
 * in. flushOnce skips the flush while the flushed flag is true; the flag is only changed through
 * setFlushed.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.runtime.TypeHelper;

import java.util.Iterator;

abstract class DeferredWriter implements PixelRenderer {
	public DeferredWriter(RasterImage2 target, Bounds region) {
		this.target = target;
		region.copyTo(settings);
	}

	private boolean flushed;

	public final boolean isFlushed() {
		return flushed;
	}

	public final void setFlushed(boolean value) {
		flushed = value;
	}

	private final RasterImage2 target;

	private final Bounds settings = new Bounds();

	protected final Bounds getSettings() {
		return settings;
	}

	protected abstract void writeEntries(RasterImage2 target, ObjectList<SearchState> entries);

	private final ObjectList<SearchState> pending = new ObjectList<SearchState>();

	@Override
	public final void render(Bounds settings, int[] region, IntPoint xRange, IntPoint yRange) {
		SearchState state = new SearchState();
		state.setMatrix(settings.cloneValue());

		state.setValues(region);

		pending.addItem(state.duplicate());

		// The finished region is detected by a block ending at its bottom-right corner, so blocks
		// must arrive in an order where that block comes last, or writeEntries is never reached
		// here.
		if ((settings.getRight() == this.settings.getRight())
				&& (settings.getBottom() == this.settings.getBottom())) {
			writeEntries(target, pending);
		}
	}

	public final void flush() {
		final Iterator pendingIt = pending.getEnumerator();
		try {
			while (pendingIt.hasNext()) {
				SearchState entry = (SearchState) pendingIt.next();
				target.paint(entry.getMatrix().cloneValue(), entry.getValues());
			}
		} finally {
			// The iterator is disposed even when painting throws.
			if (TypeHelper.isInstanceOf(pendingIt, CloseableIterator.class)) {
				((CloseableIterator) pendingIt).dispose();
			}
		}
	}

	protected final void flushOnce() {
		if (!isFlushed()) {
			flush();
		}
	}
}
