/*
 * Turns QualitySettings into the numeric tuning values used while scanning for Data Matrix
 * symbols. The quality mode sets sampling, fast mode, search depth and the edge and ratio
 * thresholds. The X-dimension setting sets the module size in pixels. The compute methods scale
 * that module size into the values passed through BitUtil.toFixed with 14. The copy constructor
 * duplicates a set of parameters so that one copy can be changed independently.
 */
package com.aspose.barcode.internal.datamatrix;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.grouping.ColorMode;

public class ScanParameters {
    private int searchDepth;
    /**
     * bufferSize and scale are not copied by the copy constructor, so a copy always starts from
     * these defaults.
     */
    public int bufferSize = 2304;
    public double xDimension;
    public double scale = 16;
    public double sampling;
    public boolean fastMode;
    public boolean deconvolutionEnabled;
    public boolean fastHighQuality;
    public double edgeThreshold;
    public double scanSpacing;
    public double ratioLimit;
    public double maxRatio;
    public double sizeLimit;
    public double fillRatio;
    public boolean lowQuality;
    public boolean slowDeconvolution;
    public ColorMode colorMode = ColorMode.Black;
    private BarcodeQualityMode qualityMode;

    /**
     * Search depth times module size; the default quality with NORMAL X-dimension gives 10 * 2 =
     * 20 before conversion.
     */
    public int computeSearchRadius() {
        return BitUtil.toFixed((xDimension) * (double) searchDepth, 14);
    }

    public int computeBlockSize() {
        return BitUtil.toFixed((xDimension) * 7d, 14);
    }

    /**
     * 2 * xDimension² * 81 / 3; for xDimension 2 this is 216 before conversion.
     */
    public int computeArea() {
        return BitUtil.toFixed((xDimension * xDimension * 9 * 9 / 3) * 2, 14);
    }

    public int getMemoryLimit() {
        // Always 5,308,416.
        return 64 * 81 * 1024;
    }

    public ScanParameters(QualitySettings qualitySettings) {
        this.qualityMode = qualitySettings.getBarcodeQuality();
        // LOW samples at 3 and every other mode at 2; fast mode is off only for HIGH.
        sampling = qualityMode != BarcodeQualityMode.LOW ? 2 : 3;
        fastMode = qualityMode != BarcodeQualityMode.HIGH;
        switch (qualitySettings.getXDimension()) {
            case SMALL: {
                xDimension = 1.;
                break;
            }
            case NORMAL: {
                xDimension = 2.;
                break;
            }
            case LARGE: {
                xDimension = 5.;
                break;
            }
            case USE_MINIMAL_X_DIMENSION: {
                xDimension = qualitySettings.getMinimalXDimension();
                break;
            }
            // Any X-dimension setting other than the four listed gives 3.
            default: {
                xDimension = 3.;
                break;
            }
        }

        switch (qualityMode) {
            case LOW:
                searchDepth = 5;
                break;
            case HIGH:
                searchDepth = 45;
                break;
            default:
                searchDepth = 10;
                break;
        }

        // HIGH uses tighter edge and ratio thresholds and closer scan spacing. sizeLimit and
        // fillRatio are the same in both branches.
        if (qualityMode == BarcodeQualityMode.HIGH) {
            edgeThreshold = 0.77d;
            scanSpacing = 1.7d;
            ratioLimit = 0.5;
            maxRatio = 1.5;
            sizeLimit = 8;
            fillRatio = 0.7;
        } else {
            edgeThreshold = 0.35;
            scanSpacing = 3.0;
            ratioLimit = 0.6;
            maxRatio = 3.2;
            sizeLimit = 8;
            fillRatio = 0.7;
        }

        lowQuality = qualitySettings.getBarcodeQuality() == BarcodeQualityMode.LOW;
        slowDeconvolution = qualitySettings.getDeconvolution() == DeconvolutionMode.SLOW;
        // Deconvolution is disabled only for HIGH quality with FAST deconvolution, and
        // fastHighQuality is set in exactly that case, so the two flags are always opposite.
        deconvolutionEnabled = (qualitySettings.getBarcodeQuality() != BarcodeQualityMode.HIGH || qualitySettings.getDeconvolution() != DeconvolutionMode.FAST);
        fastHighQuality = qualitySettings.getBarcodeQuality() == BarcodeQualityMode.HIGH && qualitySettings.getDeconvolution() == DeconvolutionMode.FAST;
        // Enabling inverse image lets the scan look for both dark and light modules.
        colorMode = qualitySettings.getInverseImage() == InverseImageMode.ENABLED ? ColorMode.BlackOrWhite : ColorMode.Black;
    }

    /**
     * Copies every tuning field, including the private search depth and quality mode.
     */
    public ScanParameters(ScanParameters x) {
        searchDepth = x.searchDepth;
        xDimension = x.xDimension;
        sampling = x.sampling;
        fastMode = x.fastMode;
        deconvolutionEnabled = x.deconvolutionEnabled;
        fastHighQuality = x.fastHighQuality;
        edgeThreshold = x.edgeThreshold;
        scanSpacing = x.scanSpacing;
        ratioLimit = x.ratioLimit;
        maxRatio = x.maxRatio;
        sizeLimit = x.sizeLimit;
        fillRatio = x.fillRatio;
        lowQuality = x.lowQuality;
        slowDeconvolution = x.slowDeconvolution;
        colorMode = x.colorMode;
        qualityMode = x.qualityMode;
    }
}
