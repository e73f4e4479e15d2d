/*
 * Finds MicroPDF417 barcodes by running MicroPdf417Recognizer over several filtered versions of
 * one image and merging everything found. detectBars always reads the Gray bitmap and adds
 * ColorQuantization and Blur bitmaps when the quality settings enable them, while getResultHints
 * names the same filters under the same conditions. collectFromImage scans each bitmap at full
 * size and then at repeatedly downsampled sizes, rescaling the corners found at reduced scale.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.GeometryUtils;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.micropdfresult.MicroPdf417Recognizer;
import com.aspose.barcode.internal.quality.QualitySettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class MultiVariantReader extends BarcodeMergeStage {
    @Override
    protected List<DecodeResult> detectBars(int resultId) {
        List<DecodeResult> decodeResults = new ArrayList<>();
        // First try in grayscale
        DecodeSettings settings = new DecodeSettings(getOptions(), getToken());
        getToken().isCancelled(true);
        ByteBitmap2 grayscale = getReader().readBitmap(resultId, (ImageFilterType.Gray), false);
        getToken().isCancelled(true);
        decodeResults.addAll(collectFromImage(grayscale, settings));

        // In case we have a complex background, try it with color quantization
        if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings)) {
            getToken().isCancelled(true);
            ByteBitmap2 colored = getReader().readBitmap(resultId, (ImageFilterType.ColorQuantization), false);
            getToken().isCancelled(true);
            DecodeSettings colorSettings = new DecodeSettings(settings);
            // The quantized bitmap is decoded with Black only, whatever the inverse-image mode set
            // on the base settings.
            colorSettings.colorMode = ColorMode.Black;
            decodeResults.addAll(collectFromImage(colored, colorSettings));
        }

        // Finally, try it with the blur filter.
        if (QualitySettingsHelper.isDeconvolutionNotFast(getOptions().qualitySettings)) {
            getToken().isCancelled(true);
            ByteBitmap2 blurred = getReader().readBitmap(resultId, (ImageFilterType.Blur), false);
            getToken().isCancelled(true);
            decodeResults.addAll(collectFromImage(blurred, settings));
        }

        getToken().isCancelled(true);
        // Results from every pass and every scale go to mergeAll in one call.
        List<DecodeResult> result = mergeAll(decodeResults);
        getToken().isCancelled(true);
        return result;
    }

    private List<DecodeResult> collectFromImage(ByteBitmap2 bitmap, DecodeSettings settings) {
        List<DecodeResult> decodeResults = new ArrayList<>();

        List<DecodeResult> foundBarcodes = MicroPdf417Recognizer.recognize(bitmap, settings);
        decodeResults.addAll(foundBarcodes);

        // Try with iterative approach
        DecodeSettings iterativeSettings = new DecodeSettings(settings);
        if (getOptions().qualitySettings.getXDimension() == XDimensionMode.LARGE) {
            iterativeSettings.xDimension = 3;
        }
        iterativeSettings.xDimensionLocked = true;
        getToken().isCancelled(true);
        int factor = 3;
        int level = 1;
        // Continues while both sides divided by 3 are at least 300, i.e. each side is at least
        // 900; for 2000 by 1500, 666 and 500 pass, so a first pass runs at level 3.
        while (((bitmap.width / factor) >= 300) && ((bitmap.height / factor) >= 300)) {
            // level is the cumulative reduction, 3, then 9, then 27, and is passed to
            // rescaleResults for that pass.
            level *= factor;
            if (getOptions().qualitySettings.getXDimension() == XDimensionMode.USE_MINIMAL_X_DIMENSION) {
                // Under USE_MINIMAL_X_DIMENSION the expected module width shrinks with the image,
                // e.g. 6 becomes 2 and then 2/3.
                iterativeSettings.xDimension /= factor;
            }
            bitmap = BitmapOps.downsampleNearest(bitmap, factor);
            getToken().isCancelled(true);
            List<DecodeResult> recognized = MicroPdf417Recognizer.recognize(bitmap, iterativeSettings);
            getToken().isCancelled(true);
            rescaleResults(recognized, 0, 0, level);
            decodeResults.addAll(recognized);
        }

        return decodeResults;
    }

    /**
     * Replaces all four corner points of each result in place with zero offsets and the given
     * factor, so the list passed in is modified.
     */
    private static void rescaleResults(List<DecodeResult> decodeResults, int offsetX, int offsetY, int factor) {
        for (int i = 0; i < decodeResults.size(); i++) {
            DecodeResult result = decodeResults.get(i);
            result.location.topLeft = GeometryUtils.translatePoint(result.location.topLeft, offsetX, offsetY, factor);
            result.location.topRight = GeometryUtils.translatePoint(result.location.topRight, offsetX, offsetY, factor);
            result.location.bottomRight = GeometryUtils.translatePoint(result.location.bottomRight, offsetX, offsetY, factor);
            result.location.bottomLeft = GeometryUtils.translatePoint(result.location.bottomLeft, offsetX, offsetY, factor);
        }
    }

    @Override
    public boolean supports(BaseDecodeType codeType) {
        return DecodeTypeChecks.isMicroPdf417(codeType);
    }

    @Override
    public List<DecodeResult> decode() {
        // Delegates to a MergeTask built over this reader and returns what its collect call gives,
        // with cancellation checked on both sides.
        getToken().isCancelled((true));
        MergeTask mergeTask = new MergeTask(this);
        List<DecodeResult> decoded = mergeTask.collect();
        getToken().isCancelled(true);
        return decoded;
    }

    @Override
    public List<ImageFilterType> getResultHints() {
        // Lists filters in the same order and under the same conditions as the passes in
        // detectBars, so the two need to change together.
        List<ImageFilterType> filterTypes = new ArrayList<>();
        filterTypes.add(ImageFilterType.Gray);

        if (QualitySettingsHelper.isComplexBackgroundEnabled(getOptions().qualitySettings)) {
            filterTypes.add(ImageFilterType.ColorQuantization);
        }

        if (QualitySettingsHelper.isDeconvolutionNotFast(getOptions().qualitySettings)) {
            filterTypes.add(ImageFilterType.Blur);
        }

        return filterTypes;
    }
}
