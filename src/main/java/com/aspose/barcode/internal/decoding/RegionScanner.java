package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.common.Constants;

/**
 * Run length region iterator
 *
 */
public class RegionScanner implements RegionIterator {
	private final int step;

	private final ObjectList<RunLengthScanner> regions;

	private int index = -1;

	/**
	 * Makes one horizontal scan line every step rows, starting at row 1.
	 */
	public RegionScanner(ByteBitmap2 bounds, int primitiveWidth) {
		// Widths outside the allowed range fall back to the primary code value.
		this.step = (primitiveWidth < Constants.unitCode || primitiveWidth > Constants.tertiaryCode) ?
																	Constants.primaryCode : primitiveWidth;

		this.regions = new ObjectList<RunLengthScanner>();
		for (int y = 1; y < bounds.height; y += this.step) {
			this.regions.addItem(new RunLengthScanner(0, y, bounds.width, y, bounds));
		}
		this.index = -1;
	}

	public RegionScanner(ByteBitmap2 bounds) {
		this(bounds, Constants.primaryCode);
	}

	@Override
	public RegionSource nextRegion() {
		// An index past the end gives null instead of throwing.
		try {
			return this.regions.getItem(this.index);
		} catch (RuntimeException x) {
		}
		return null;
	}

	@Override
	public void remove() {
		throw new NotImplementedException();
	}

	@Override
	public boolean hasNext() {
		// Moves the index forward as a side effect, so each call steps once; since the index
		// starts at -1, the first hasNext moves it to 0 so line 0 is returned first.
		return ++this.index < this.regions.size();
	}

	@Override
	public void reset() {
		this.index = -1;
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object next() {
		return nextRegion();
	}

}
