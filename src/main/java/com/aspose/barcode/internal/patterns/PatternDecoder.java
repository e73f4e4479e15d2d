/*
 * Finds Aztec symbols on a page. detectBars copies the stage's quality mode, deconvolution mode
 * and cancellation token into fresh RecognitionOptions. It then reads the page as a gray bitmap,
 * passes both to AztecReader and merges the results with mergeAll, checking the token before and
 * after. supports limits this stage to Aztec decode types, and decode gathers its results through
 * a MergeTask over this stage.
 */
package com.aspose.barcode.internal.patterns;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.internal.aztecdetect.AztecReader;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.decoding2.BarcodeMergeStage;
import com.aspose.barcode.internal.settings.RecognitionOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The Aztec stage of the recognition pipeline: detection4 locates the bullseyes in the gray page,
 * aztecdetect samples and decodes the symbols.
 */
public class PatternDecoder extends BarcodeMergeStage {
    @Override
    protected List<DecodeResult> detectBars(int pageIndex) {
        getToken().isCancelled(true);
        RecognitionOptions settings = new RecognitionOptions();
        settings.qualityMode = getOptions().qualitySettings.getBarcodeQuality();
        settings.deconvolutionMode = getOptions().qualitySettings.getDeconvolution();
        // AztecReader gets the same token, so it can see a cancellation during decoding.
        settings.cancelable = getToken();
        ByteBitmap2 bitmap = getReader().readBitmap(pageIndex, ImageFilterType.Gray, false);
        List<DecodeResult> items = AztecReader.read(bitmap, settings);
        // Checks again after decoding, before any results are merged.
        getToken().isCancelled(true);
        return mergeAll(items);
    }

    @Override
    public boolean supports(BaseDecodeType decodeType) {
        return DecodeTypeChecks.isAztec(decodeType);
    }

    @Override
    public List<DecodeResult> decode() {
        return new MergeTask(this).collect();
    }

    @Override
    public List<ImageFilterType> getResultHints() {
        // The only hint is Gray, which is the filter detectBars reads.
        List<ImageFilterType> hints = new ArrayList<ImageFilterType>();
        hints.add(ImageFilterType.Gray);
        return hints;
    }
}
