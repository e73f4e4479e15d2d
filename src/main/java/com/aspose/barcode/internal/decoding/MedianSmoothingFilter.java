/*
 * Smooths an image held by a parent filter. For filter types 0 and 1 it fetches the parent's level
 * 1 bitmap for the region and applies a median filter parameterized by the quality settings' scale
 * factor. The result is cached as this filter's own level 1, and type 2 returns that cached entry.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.filtering.CopyableValue;
import com.aspose.barcode.internal.filtering.FilterType;
import com.aspose.barcode.internal.filtering.TypedValue;
import com.aspose.barcode.internal.quality.QualitySettingsHelper;
import com.aspose.barcode.internal.binarization.MedianFilter;

class MedianSmoothingFilter extends ParentedFilter {
    public MedianSmoothingFilter(LevelCache cached, RecognitionOptions options,
            Cancelable cancelToken) {
        super(cached, options, cancelToken);
    }

    @Override
    protected CopyableValue getFilter(int region, int requiredFilterType) {
        // The bounds check uses this filter's levelCount; a region greater than it is rejected.
        if (this.levelCount() < region) {
            throw new BarCodeRecognitionException(
                    StringUtil.concat(new String[] { "Incorrect region value:", Int32Utils.formatInt(region) }));
        } else {
            cancelToken.isCancelled(true);
            switch (requiredFilterType) {
            case 0:
            case 1:
                // Asks the parent for level 1 of the same region; a null answer becomes a
                // recognition exception instead of a null dereference later on.
                CopyableValue parentImage = this.parent.getOrCreateLevel(region, 1);
                if (null == parentImage) {
                    throw new BarCodeRecognitionException(
                            "Cannot extract bitmap from parent filter");
                } else {
                    // Relies on the parent storing level 1 as a TypedValue; any other
                    // CopyableValue raises ClassCastException here.
                    ByteBitmap2 parentBm = ((TypedValue) parentImage).target;
                    ByteBitmap2 bm = MedianFilter.apply(parentBm,
                            QualitySettingsHelper.getScaleFactor(this.options.qualitySettings), cancelToken);
                    TypedValue filteredImage = new TypedValue(bm);
                    // Cached as level 1, so a later type 2 request returns it directly.
                    this.cacheLevel(region, 1, filteredImage);
                    cancelToken.isCancelled(true);
                    return filteredImage;
                }
            case 2:
                return this.getLevelEntry(region);
            // Every other filter type raises an exception naming the type.
            default:
                throw new BarCodeRecognitionException(StringUtil.concat(
                        new String[] { EnumUtil.format(FilterType.class, requiredFilterType),
                                " entity is not supported by MedianSmoothingFilter." }));
            }
        }
    }
}
