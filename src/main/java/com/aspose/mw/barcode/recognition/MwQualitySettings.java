package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.ComplexBackgroundMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Wraps QualitySettings and keeps a separate detectorSettings wrapper field next to it.
 */
public class MwQualitySettings extends MwJavaWrapper<QualitySettings> {

    /**
     * Set by init and by setDetectorSettings. It has to stay in step with the wrapped object's
     * detector settings.
     */
    private MwBarcodeSvmDetectorSettings detectorSettings;

    public MwQualitySettings() throws MwBarcodeException {
        super(QualitySettings.getNormalQuality());
    }

    public MwQualitySettings(MwQualitySettings settings) throws MwBarcodeException {
        // Wraps the same QualitySettings object as the source, so the copy that follows writes
        // every value back onto that shared object. The two wrappers remain linked afterwards.
        super(settings.getNativeObject());
        copySettings(settings, this);
    }


    MwQualitySettings(QualitySettings nativeObject) throws MwBarcodeException {
        super(nativeObject);

    }

    @Override
    protected void init() throws MwBarcodeException {
        // Wraps the detector settings held by the wrapped object at init time. If those are
        // replaced directly on the wrapped object, this field goes stale.
        detectorSettings = new MwBarcodeSvmDetectorSettings(getNativeObject().getDetectorSettings());
    }


    public static MwQualitySettings getHighQualityDetection() throws MwBarcodeException {
        return new MwQualitySettings(QualitySettings.getHighQuality());
    }

    public static MwQualitySettings getMaxQualityDetection() throws MwBarcodeException {
        return new MwQualitySettings(QualitySettings.getMaxQuality());
    }


    public boolean getUseOldBarcodeDetector() {
        return getNativeObject().getUseOldBarcodeDetector();
    }

    public void setUseOldBarcodeDetector(boolean value) {
        getNativeObject().setUseOldBarcodeDetector(value);
    }


    public MwBarcodeSvmDetectorSettings getDetectorSettings() {
        return detectorSettings;
    }

    public void setDetectorSettings(MwBarcodeSvmDetectorSettings value) {
        detectorSettings = value;
        // The field is assigned before the wrapped object is updated. With a null value the field
        // becomes null, and then getNativeObject throws NullPointerException.
        getNativeObject().setDetectorSettings(value.getNativeObject());
    }

    public static MwQualitySettings getHighPerformance() throws MwBarcodeException {
        // Each factory turns any failure into MwBarcodeException carrying only the message. The
        // stack trace is printed first.
        try {
            return new MwQualitySettings(QualitySettings.getHighPerformance());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public static MwQualitySettings getNormalQuality() throws MwBarcodeException {
        try {
            return new MwQualitySettings(QualitySettings.getNormalQuality());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public static MwQualitySettings getHighQuality() throws MwBarcodeException {
        try {
            return new MwQualitySettings(QualitySettings.getHighQuality());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public static MwQualitySettings getMaxBarCodes() throws MwBarcodeException {
        try {
            return new MwQualitySettings(QualitySettings.getMaxQuality());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    /**
     * Every accessor below forwards to the wrapped object and rethrows any failure as
     * MwBarcodeException with only the message. Callers lose the original exception type.
     */
    public final boolean getAllowInvertImage() throws MwBarcodeException {
        try {
            return getNativeObject().getInverseImage() != InverseImageMode.DISABLED;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowInvertImage(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setInverseImage(value ? InverseImageMode.ENABLED : InverseImageMode.DISABLED);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowIncorrectBarcodes() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowIncorrectBarcodes();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowIncorrectBarcodes(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowIncorrectBarcodes(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowComplexBackground() throws MwBarcodeException {
        try {
            return getNativeObject().getComplexBackground() != ComplexBackgroundMode.DISABLED;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowComplexBackground(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setComplexBackground(value ? ComplexBackgroundMode.ENABLED : ComplexBackgroundMode.DISABLED);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowMedianSmoothing() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowMedianSmoothing();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowMedianSmoothing(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowMedianSmoothing(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final int getMedianSmoothingWindowSize() throws MwBarcodeException {
        try {
            return getNativeObject().getMedianSmoothingWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    /**
     * The value is passed through without checks. Whether it is accepted is decided by the wrapped
     * object.
     */
    public final void setMedianSmoothingWindowSize(int value) throws MwBarcodeException {
        try {
            getNativeObject().setMedianSmoothingWindowSize(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowRegularImage() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowRegularImage();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowRegularImage(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowRegularImage(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowDecreasedImage() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowDecreasedImage();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowDecreasedImage(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowDecreasedImage(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowWhiteSpotsRemoving() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowWhiteSpotsRemoving();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final void setAllowWhiteSpotsRemoving(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowWhiteSpotsRemoving(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final boolean getAllowOneDAdditionalScan() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowOneDAdditionalScan();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowOneDAdditionalScan(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowOneDAdditionalScan(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowOneDFastBarcodesDetector() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowOneDFastBarcodesDetector();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowOneDFastBarcodesDetector(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowOneDFastBarcodesDetector(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowMicroWhiteSpotsRemoving() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowMicroWhiteSpotsRemoving();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final void setAllowMicroWhiteSpotsRemoving(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowMicroWhiteSpotsRemoving(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final boolean getAllowSaltAndPaperFiltering() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowSaltAndPaperFiltering();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowSaltAndPaperFiltering(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowSaltAndPaperFiltering(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowDetectScanGap() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowDetectScanGap();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowDetectScanGap(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowDetectScanGap(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowDatamatrixIndustrialBarcodes() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowDatamatrixIndustrialBarcodes();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowDatamatrixIndustrialBarcodes(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowDatamatrixIndustrialBarcodes(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final boolean getAllowQRMicroQrRestoration() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowQRMicroQrRestoration();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public final void setAllowQRMicroQrRestoration(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowQRMicroQrRestoration(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    public boolean getAllowOneDWipedBarsRestoration() throws MwBarcodeException {
        try {
            return getNativeObject().getAllowOneDWipedBarsRestoration();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAllowOneDWipedBarsRestoration(boolean value) throws MwBarcodeException {
        try {
            getNativeObject().setAllowOneDWipedBarsRestoration(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final void applyAll(MwQualitySettings src) throws MwBarcodeException {
        try {
            // Copies every setting listed in copySettings. The detector settings are not included.
            copySettings(src, this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }

    }

    /**
     * Copies sixteen settings one at a time. A failure partway leaves target partly updated, with
     * the earlier settings already overwritten. Any new setting must be added here too, or
     * applyAll and the copy constructor will skip it.
     */
    static void copySettings(MwQualitySettings source, MwQualitySettings target) throws MwBarcodeException {
        target.setAllowInvertImage(source.getAllowInvertImage());
        target.setAllowIncorrectBarcodes(source.getAllowIncorrectBarcodes());
        target.setAllowComplexBackground(source.getAllowComplexBackground());
        target.setAllowMedianSmoothing(source.getAllowMedianSmoothing());
        target.setMedianSmoothingWindowSize(source.getMedianSmoothingWindowSize());
        target.setAllowRegularImage(source.getAllowRegularImage());
        target.setAllowDecreasedImage(source.getAllowDecreasedImage());
        target.setAllowWhiteSpotsRemoving(source.getAllowWhiteSpotsRemoving());
        target.setAllowOneDAdditionalScan(source.getAllowOneDAdditionalScan());
        target.setAllowOneDFastBarcodesDetector(source.getAllowOneDFastBarcodesDetector());
        target.setAllowMicroWhiteSpotsRemoving(source.getAllowMicroWhiteSpotsRemoving());
        target.setAllowSaltAndPaperFiltering(source.getAllowSaltAndPaperFiltering());
        target.setAllowDetectScanGap(source.getAllowDetectScanGap());
        target.setAllowDatamatrixIndustrialBarcodes(source.getAllowDatamatrixIndustrialBarcodes());
        target.setAllowQRMicroQrRestoration(source.getAllowQRMicroQrRestoration());
        target.setAllowOneDWipedBarsRestoration(source.getAllowOneDWipedBarsRestoration());
    }
}
