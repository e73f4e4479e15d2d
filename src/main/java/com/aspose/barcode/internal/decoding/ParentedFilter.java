/*
 * Base for filters that derive their levels from another LevelCache; the region count comes from
 * that parent rather than from an image source.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.cancellation.Cancelable;

abstract class ParentedFilter extends LevelCache {
	protected LevelCache parent;

	public ParentedFilter(LevelCache parent, RecognitionOptions options, Cancelable context) {
		super(options, context);
		this.parent = parent;
	}

	@Override
	public int levelCount() {
		return parent.levelCount();
	}
}
