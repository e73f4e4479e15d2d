/*
 * Pairs a region cursor with a gray bitmap so points can be visited and sampled. Navigation goes
 * to the cursor, and samples are read from the bitmap through getSafe as values 0 to 255.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

public class PixelIterator implements PixelSampler {
	private final RegionCursor iterator;
	protected ByteBitmap2 table;

	public PixelIterator(RegionCursor iterator, ByteBitmap2 table) {
		this.table = table;
		this.iterator = iterator;
	}

	@Override
	public int getSampleValue(IntPoint point) {
		return this.table.getSafe(point.getX(), point.getY()) & 0xFF;
	}

	@Override
	public IntPoint getCurrent() {
		return this.iterator.getCurrent();
	}

	@Override
	public void remove() {
		throw new NotImplementedException();
	}

	@Override
	public boolean hasNext() {
		return this.iterator.hasNext();
	}

	@Override
	public void reset() {
		this.iterator.reset();
	}

	public PixelIterator copy() {
		// The copy shares the same cursor and bitmap objects, so moving one also moves the other.
		return new PixelIterator(this.iterator, this.table);
	}

	public void release() {
	}

	public Object current() {
		return getCurrent();
	}

	/**
	 * Returns the current point without moving; advancing is left to the wrapped cursor.
	 */
	@Override
	public Object next() {
		return getCurrent();
	}
}
