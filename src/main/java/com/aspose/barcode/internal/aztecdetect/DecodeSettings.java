/*
 * Turns the caller's recognition quality options into the values the Aztec detector reads: an X
 * dimension estimate, a quality threshold, a window size, a color mode and a cancellation token.
 * One constructor derives these from RecognitionOptions; the other copies every field of an
 * existing instance.
 */
package com.aspose.barcode.internal.aztecdetect;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.grouping.ColorMode;

public class DecodeSettings {
    public BarcodeQualityMode barcodeQuality;
    public DeconvolutionMode deconvolution;
    /**
     * True when the X dimension is 5 or more.
     */
    public boolean largeXDimension = false;
    /**
     * Predicted X dimension for decoded barcode.
     */
    public float xDimension = 3;
    /**
     * Cancellation token
     */
    public Cancelable cancelable;
    public boolean flag = false;
    public float threshold;
    public int[] windowSizes;
    public ColorMode colorMode = ColorMode.Black;

    public DecodeSettings(RecognitionOptions options, Cancelable cancelToken) {
        barcodeQuality = options.qualitySettings.getBarcodeQuality();
        deconvolution = options.qualitySettings.getDeconvolution();
        // largeXDimension follows the resulting value, not the mode alone: a minimal X dimension
        // of 6 also counts as large, while SMALL and the default never do.
        switch (options.qualitySettings.getXDimension()) {
            case SMALL:
                xDimension = 1;
                break;
            case LARGE:
                xDimension = 5;
                break;
            case USE_MINIMAL_X_DIMENSION:
                xDimension = options.qualitySettings.getMinimalXDimension();
                break;
            default:
                xDimension = 3;
                break;
        }
        largeXDimension = xDimension >= 5;
        // Lower requested quality gives a higher threshold: LOW 1.6, the default 1.35, HIGH 1.25.
        switch (options.qualitySettings.getBarcodeQuality()) {
            case LOW:
                threshold = 1.6f;
                break;
            case HIGH:
                threshold = 1.25f;
                break;
            default:
                threshold = 1.35f;
                break;
        }

        Cancelable token = cancelToken;
        // A null token is replaced here, so cancelable is never null after this constructor.
        if (token == null) {
            token = new NonCancellable();
        }
        cancelable = token;

        // a single window size, larger for a large X dimension
        windowSizes = new int[]{largeXDimension ? 4 : 2};
        // With inverse-image mode enabled, the detector may look for both dark-on-light and
        // light-on-dark symbols; otherwise only Black is used.
        this.colorMode = options.qualitySettings.getInverseImage() == InverseImageMode.ENABLED
                ? ColorMode.BlackOrWhite
                : ColorMode.Black;
    }

    /**
     * The window-size array is shared, not copied. colorMode is taken from the source.
     */
    public DecodeSettings(DecodeSettings decodeSettings) {
        barcodeQuality = decodeSettings.barcodeQuality;
        deconvolution = decodeSettings.deconvolution;
        largeXDimension = decodeSettings.largeXDimension;
        xDimension = decodeSettings.xDimension;
        cancelable = decodeSettings.cancelable;
        flag = decodeSettings.flag;
        threshold = decodeSettings.threshold;
        windowSizes = decodeSettings.windowSizes;
        colorMode = decodeSettings.colorMode;
    }
}
