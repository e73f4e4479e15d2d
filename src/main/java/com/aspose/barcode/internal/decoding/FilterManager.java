/*
 * Acts as the scan context that hands out per-region image levels, keyed by filter kind.
 * createFilters registers four LevelCache filters, and the blur filter is built over the same
 * GrayFilter instance that is registered for gray. scanBlock looks up the filter under a lock,
 * asks it for the requested level of a region and copies the value if told to. The typed accessors
 * pick level 1, 2 or 3 and cast the result. Region count, size, frame info and orientation pass
 * straight through from the image source.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.filtering.CopyableValue;
import com.aspose.barcode.internal.filtering.IntArrayValue;
import com.aspose.barcode.internal.filtering.ReferenceValue;
import com.aspose.barcode.internal.filtering.TypedValue;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ColorBitmap;
import com.aspose.barcode.internal.recognition.FrameInfo;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.recognition.ScanContext;
import com.aspose.barcode.internal.cancellation.Cancelable;

public class FilterManager implements ScanContext {
	protected ByteKeyMap<ImageFilterType, LevelCache> filters;

	protected Cancelable hints;

	protected ImageSource source;

	protected RecognitionOptions options;

	/**
	 * Guards lookups and replacements in the filters map.
	 */
	protected Object lock = new Object();

	protected void createFilters() {
		this.filters = new ByteKeyMap<ImageFilterType, LevelCache>();

		// Each filter gets its own RecognitionOptions object made from the manager's options,
		// while all of them share the one cancellation context.
		GrayFilter builder = new GrayFilter(this.source, new RecognitionOptions(this.options), this.hints);
		ArgbFilter argb = new ArgbFilter(this.source, new RecognitionOptions(this.options), this.hints);
		ColorQuantizationFilter cb = new ColorQuantizationFilter(this.source, new RecognitionOptions(this.options), this.hints);
		// Blur takes the gray filter as its parent, so blurred levels are smoothed versions of
		// gray level 1.
		BlurFilter blur = new BlurFilter(builder, new RecognitionOptions(this.options), this.hints);

		this.filters.addEntry(ImageFilterType.Gray, builder);
		this.filters.addEntry(ImageFilterType.ColorQuantization, cb);
		this.filters.addEntry(ImageFilterType.Blur, blur);
		this.filters.addEntry(ImageFilterType.ARGBImage, argb);

	}

	protected final LevelCache getFilter(ImageFilterType filterType) {
		LevelCache filter = null;

		synchronized (this.lock) {
			// tryGetValue reports through a one-element array. When it returns false the entry is
			// absent, and null is returned instead of whatever the array holds.
			LevelCache[] result = new LevelCache[] { filter };

			boolean contains = (!this.filters.tryGetValue(filterType, result));
			filter = result[0];
			if (contains) {
				filter = null;
			}
		}

		return filter;
	}

	protected final void setFilter(ImageFilterType filterType, LevelCache filter) {
		synchronized (this.lock) {
			// Any existing entry is removed first, so addEntry inserts the new filter for that
			// type in its place.
			if (this.filters.containsKey(filterType)) {
				this.filters.removeKey(filterType);
			}
			this.filters.addEntry(filterType, filter);

		}
	}

	public FilterManager(ImageSource source, RecognitionOptions options, Cancelable context) {
		this.hints = context;
		this.options = options;
		this.source = source;
		createFilters();
	}

	@Override
	public final int getWorkerCount() {
		return this.source.regionCount();
	}

	@Override
	public final Dimension2 getSize() {
		return this.source.getSize();
	}

	@Override
	public final CopyableValue scanBlock(int regionIndex, ImageFilterType filterType, int filterId, boolean clone) {
		LevelCache filter = getFilter(filterType);
		if (null == filter) {
			throw new NotImplementedException("Filter not implemented");
		}

		this.hints.isCancelled(true);

		// The filter builds the level if needed. Set clone when the caller will modify the value;
		// otherwise the caller receives the object the filter returned.
		CopyableValue scan = filter.getOrCreateLevel(regionIndex, filterId);

		this.hints.isCancelled(true);
		if (clone) {
			scan = scan.copy();
		}

		return scan;
	}

	@Override
	public final ByteBitmap2 readBitmap(int regionIndex, ImageFilterType filterType, boolean clone) {
		// Level 1 is expected to be a TypedValue gray bitmap; a filter returning another value
		// type here makes the cast throw ClassCastException.
		TypedValue value = (TypedValue) scanBlock(regionIndex, filterType, 1, clone);
		return value.target;
	}

	@Override
	public final int[] getScanValues(int regionIndex, ImageFilterType filterType, boolean clone) {
		// Level 2 is the IntArrayValue histogram and level 3 is the ReferenceValue color bitmap,
		// matching how the gray and color filters cache them.
		IntArrayValue value = (IntArrayValue) scanBlock(regionIndex, filterType, 2, clone);
		return value.values;
	}

	@Override
	public final ColorBitmap getScanResult(int regionIndex, ImageFilterType filterType, boolean clone) {
		ReferenceValue value = (ReferenceValue) scanBlock(regionIndex, filterType, 3, clone);
		return value.target;
	}

	@Override
	public final FrameInfo getFrameInfo(int regionIndex) {
		return this.source.buildFrameInfo(regionIndex);
	}

	@Override
	public int getFrameCount() {
		// Frames are the source's regions, as in getFrameInfo.
		return this.source.regionCount();
	}

	public int getOrientation() {
		return this.source.getOrientation();
	}
}
