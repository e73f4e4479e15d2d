/*
 * Serves a region's hue-quantized grayscale bitmap as cached level 1, handing the quantization to
 * a ColorQuantizationFilter built over the same image source, options and token; type 2 returns
 * the cached entry.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ColorBitmap;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.filtering.CopyableValue;
import com.aspose.barcode.internal.filtering.FilterType;
import com.aspose.barcode.internal.filtering.TypedValue;
import com.aspose.barcode.internal.recognition.ImageSource;

class ColorQuantizationSimpleFilter extends ImageRecognizerBase
{
    public ColorQuantizationSimpleFilter(ImageSource image, RecognitionOptions options, Cancelable cancelToken)
    {
        super(image, options, cancelToken);
    }

    @Override
    protected CopyableValue getFilter(int region, int requiredFilterType)
    {
        // A region greater than regionCount is rejected before any work is done.
        if (source.regionCount() < region)
        {
            throw new BarCodeRecognitionException(StringUtil.concat(new String[]{"Incorrect region value:", Int32Utils.formatInt(region)}));
        }

        cancelToken.isCancelled(true);
        switch (requiredFilterType)
        {
            case 0:
            case 1:
                {
                    // The extracted color region is quantized into five hue clusters, with
                    // cancellation checked between extracting, quantizing and caching.
                    ColorBitmap colorBmp = extractRegion(region);
                    cancelToken.isCancelled(true);
                    // A new ColorQuantizationFilter is built on each call only to run quantize; it
                    // is discarded afterwards.
                    ByteBitmap2 grayBmp = new ColorQuantizationFilter(source, options, cancelToken).quantize(colorBmp, 5, cancelToken);
                    TypedValue filteredValue = new TypedValue(grayBmp);
                    // Stored as level 1, so later type 2 requests return it without recomputing.
                    cacheLevel(region, 1, filteredValue);
                    cancelToken.isCancelled(true);
                    return filteredValue;
                }
            case 2:
                {
                    return getLevelEntry(region);
                }
        }
        // Any other filter type is unsupported and raises an exception naming the type.
        throw new BarCodeRecognitionException(
                StringUtil.concat(new String[]{EnumUtil.format(FilterType.class, requiredFilterType),
                        " entity is not supported by ColorQuantizationBitmapFilter."}));
    }
}
