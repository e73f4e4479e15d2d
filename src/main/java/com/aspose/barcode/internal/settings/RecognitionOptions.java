/*
 * Mutable set of public detection settings whose defaults are normal quality and deconvolution,
 * scale 1, black colour mode and a non-cancellable token. The copy constructor lets one pass start
 * from another pass's settings.
 */
package com.aspose.barcode.internal.settings;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.grouping.ColorMode;

/**
 * Detection settings of a symbol finder pass: quality, scan lengths, scale and cancellation.
 */
public class RecognitionOptions {
    public BarcodeQualityMode qualityMode = BarcodeQualityMode.NORMAL;
    public DeconvolutionMode deconvolutionMode = DeconvolutionMode.NORMAL;
    public boolean forceScan;
    public int[] sensitivity;
    public float minSize;
    public float minModuleSize;
    public float scale = 1f;
    public ColorMode colorMode = ColorMode.Black;
    public Cancelable cancelable = new NonCancellable();

    public RecognitionOptions() {
    }

    public RecognitionOptions(RecognitionOptions source) {
        qualityMode = source.qualityMode;
        deconvolutionMode = source.deconvolutionMode;
        forceScan = source.forceScan;
        // The sensitivity array and, below, the cancelable object are shared with the source, not
        // duplicated, so a change to an array element shows in both copies.
        sensitivity = source.sensitivity;
        minSize = source.minSize;
        minModuleSize = source.minModuleSize;
        scale = source.scale;
        colorMode = source.colorMode;
        cancelable = source.cancelable;
    }
}
