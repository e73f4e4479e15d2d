/*
 * Serves per-region image levels built from the source's color bitmap. Requests 0 and 3 give the
 * extracted color region, stored as level 3, while levels 1 and 2 hold a gray image and its
 * histogram derived from that bitmap. The color level is produced first and cached, and the gray
 * pair is built from the cached color bitmap, which is computed on demand when it is absent.
 * Cancellation is checked around each costly step.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.filtering.CopyableValue;
import com.aspose.barcode.internal.filtering.FilterType;
import com.aspose.barcode.internal.filtering.IntArrayValue;
import com.aspose.barcode.internal.filtering.ReferenceValue;
import com.aspose.barcode.internal.filtering.TypedValue;
import com.aspose.barcode.internal.bitmap3.ColorBitmap;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class ArgbFilter extends ImageRecognizerBase {
	public ArgbFilter(ImageSource source, RecognitionOptions options, Cancelable context) {
		super(source, options, context);
	}

	@Override
	protected CopyableValue getFilter(int regionIndex, int filterId) {
		if (this.source.regionCount() < regionIndex) {
			throw new BarCodeRecognitionException(StringUtil
					.concat(new String[] { "Incorrect region value:", Int32Utils.formatInt(regionIndex) }));
		}
		this.cancelToken.isCancelled(true);
		ColorBitmap image;
		CopyableValue scanSource;
		TypedValue target;
		IntArrayValue scanTo;
		ReferenceValue source;
		switch (filterId) {
		// Requests 0 and 3 both return the color region, stored under level 3 so later gray
		// requests can reuse it instead of extracting it again.
		case 0:
		case 3:
			image = extractRegion(regionIndex);

			source = new ReferenceValue(image);

			cacheLevel(regionIndex, 3, source);
			this.cancelToken.isCancelled(true);
			return source;
		case 1:
		case 2:
			// When level 3 is not cached yet, the recursive call for level 3 extracts and caches
			// the color bitmap before the gray image is built from it.
			scanSource = getCachedLevel(regionIndex, 3);
			if (null == scanSource) {
				scanSource = getFilter(regionIndex, 3);
			}

			HistogramImage gray = buildHistogram(((ReferenceValue) scanSource).target);

			target = new TypedValue(gray.image);
			scanTo = new IntArrayValue(gray.histogram);

			// Both gray outputs are cached together from one pass, so asking for either one leaves
			// the other available without recomputing.
			cacheLevel(regionIndex, 1, target);
			cacheLevel(regionIndex, 2, scanTo);
			this.cancelToken.isCancelled(true);
			switch (filterId) {
			case 1:
				return target;
			case 2:
				return scanTo;
			}
			throw new BarCodeRecognitionException(
					StringUtil.concat(new String[] { EnumUtil.format(FilterType.class, filterId),
							" entity is not supported by ARGBBitmapFilter." }));

		}

		throw new BarCodeRecognitionException(StringUtil.concat(new String[] { EnumUtil.format(FilterType.class, filterId),
				" entity is not supported by ARGBBitmapFilter." }));
	}
}
