/*
 * Produces a smoothed gray image per region. It takes level 1 of the parent cache, runs
 * BitmapOps.smooth on it with parameter 3, and caches the result at its own level 1. Region counts
 * come from the parent, and level 2 requests go to getLevelEntry instead of being blurred.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.filtering.CopyableValue;
import com.aspose.barcode.internal.filtering.FilterType;
import com.aspose.barcode.internal.filtering.TypedValue;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class BlurFilter extends ParentedFilter {
	public BlurFilter(LevelCache parent, RecognitionOptions options, Cancelable context) {
		super(parent, options, context);
	}

	@Override
	protected CopyableValue getFilter(int regionIndex, int filterId) {
		if (levelCount() < regionIndex) {
			throw new BarCodeRecognitionException(StringUtil
					.concat(new String[] { "Incorrect region value:", Int32Utils.formatInt(regionIndex) }));
		}
		this.cancelToken.isCancelled(true);
		TypedValue blur;
		switch (filterId) {
		// Requests 0 and 1 both yield the blurred bitmap; the parent must supply a TypedValue at
		// level 1, or the cast fails.
		case 0:
		case 1:
			CopyableValue parentValue = this.parent.getOrCreateLevel(regionIndex, 1);

			// A missing parent level is reported as a recognition error rather than blurring
			// nothing.
			if (null == parentValue) {
				throw new BarCodeRecognitionException("Cannot extract bitmap from parent filter");
			}

			ByteBitmap2 source = ((TypedValue) parentValue).target;
			ByteBitmap2 gray = BitmapOps.smooth(source, 3);

			blur = new TypedValue(gray);
			cacheLevel(regionIndex, 1, blur);
			this.cancelToken.isCancelled(true);
			return blur;
		case 2:
			return getLevelEntry(regionIndex);
		}
		throw new BarCodeRecognitionException(StringUtil.concat(new String[] { EnumUtil.format(FilterType.class, filterId),
				" entity is not supported by BlurFilter." }));
	}
}
