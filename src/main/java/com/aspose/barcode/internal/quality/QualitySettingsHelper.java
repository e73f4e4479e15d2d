/*
 * Maps recognition QualitySettings to decisions for the recogniser: an image scale factor, and
 * flags for inverse images, complex backgrounds, deconvolution depth, small X dimension and
 * extended scanning. Each method only reads the given settings and keeps no state.
 * USE_MINIMAL_X_DIMENSION mode is split by the minimal X dimension into small (below 1.5), medium
 * (from 1.5 up to but not including 3.0) and large (3.0 and above).
 */
package com.aspose.barcode.internal.quality;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.ComplexBackgroundMode;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.arrays.MathUtil;

public class QualitySettingsHelper {
    public static int getScaleFactor(QualitySettings qualitySettings) {
        final int SCALE_FACTOR_DEFAULT = 3;
        final int SCALE_FACTOR_LARGE_X_DIMENSION = 5;

        // LARGE mode gives 5, USE_MINIMAL_X_DIMENSION derives the factor, and every other mode
        // keeps 3.
        int scaleFactor = SCALE_FACTOR_DEFAULT;

        if (XDimensionMode.LARGE == qualitySettings.getXDimension()) {
            scaleFactor = SCALE_FACTOR_LARGE_X_DIMENSION;
        }

        if (XDimensionMode.USE_MINIMAL_X_DIMENSION == qualitySettings.getXDimension()) {
            // Three quarters of the minimal X dimension, rounded, but never below 3: a minimal
            // dimension of 8 gives 6, while one of 2 gives 1.5, which is raised to 3.
            scaleFactor = MathUtil.max(SCALE_FACTOR_DEFAULT, (int) MathUtil.round(qualitySettings.getMinimalXDimension() * 0.75));
        }

        return scaleFactor;
    }

    public static boolean isInverseImageEnabled(QualitySettings qualitySettings) {
        if (InverseImageMode.ENABLED == qualitySettings.getInverseImage()) {
            return true;
        }
        return false;
    }

    public static boolean isComplexBackgroundEnabled(QualitySettings qualitySettings) {
        if (ComplexBackgroundMode.ENABLED == qualitySettings.getComplexBackground()) {
            return true;
        }
        return false;
    }

    public static boolean isDeconvolutionNotFast(QualitySettings qualitySettings) {
        // True for every deconvolution mode except FAST, including SLOW.
        if (DeconvolutionMode.FAST != qualitySettings.getDeconvolution()) {
            return true;
        }
        return false;
    }

    public static boolean isDeconvolutionSlow(QualitySettings qualitySettings) {
        if (DeconvolutionMode.SLOW == qualitySettings.getDeconvolution()) {
            return true;
        }
        return false;
    }

    public static boolean needsSmallXDimension(QualitySettings qualitySettings) {
        return (isSmallXDimension(qualitySettings));
    }

    public static boolean needsExtendedScan(QualitySettings qualitySettings) {
        boolean r = false;
        r |= isLargeXDimension(qualitySettings);
        // Any one of these conditions is enough on its own; when none of them holds and the X
        // dimension is not large, the result stays false.
        r |= ((BarcodeQualityMode.NORMAL == qualitySettings.getBarcodeQuality())
                || (BarcodeQualityMode.LOW == qualitySettings.getBarcodeQuality())
                || (DeconvolutionMode.NORMAL == qualitySettings.getDeconvolution())
                || (DeconvolutionMode.SLOW == qualitySettings.getDeconvolution()));
        return r;
    }

    private static boolean isSmallXDimension(QualitySettings qualitySettings) {
        // Because && binds tighter than ||, SMALL mode alone is enough, and the 1.5 limit only
        // applies in USE_MINIMAL_X_DIMENSION mode.
        return ((XDimensionMode.SMALL == qualitySettings.getXDimension()) ||
                (1.5 > (double)qualitySettings.getMinimalXDimension()) && (XDimensionMode.USE_MINIMAL_X_DIMENSION == qualitySettings.getXDimension()));
    }

    private static boolean isMediumXDimension(QualitySettings qualitySettings) {
        return ((XDimensionMode.NORMAL == qualitySettings.getXDimension()) ||
                (XDimensionMode.AUTO == qualitySettings.getXDimension()) ||
                ((1.5 <= (double)qualitySettings.getMinimalXDimension()) && (3.0 > (double)qualitySettings.getMinimalXDimension()) && (XDimensionMode.USE_MINIMAL_X_DIMENSION == qualitySettings.getXDimension())));
    }

    private static boolean isLargeXDimension(QualitySettings qualitySettings) {
        return ((XDimensionMode.LARGE == qualitySettings.getXDimension()) ||
                ((3.0 <= (double)qualitySettings.getMinimalXDimension()) && (XDimensionMode.USE_MINIMAL_X_DIMENSION == qualitySettings.getXDimension())));
    }

}
