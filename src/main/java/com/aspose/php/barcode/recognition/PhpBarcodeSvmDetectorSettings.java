/*
 * Wraps a native SVM detection settings object for the PHP side. Scan window sizes are read and
 * written straight through to the native tile sizes. The similarity coefficient, region likelihood
 * threshold, diagonal search flag and median filter window size are kept only in this wrapper's
 * own fields, which start at zero or false. Static factories each wrap a freshly created native
 * detector preset.
 */
package com.aspose.php.barcode.recognition;

import com.aspose.barcode.barcoderecognition.DetectorPreset;
import com.aspose.barcode.barcoderecognition.SvmDetectionSettings;
import com.aspose.php.barcode.PhpBarcodeException;
import com.aspose.php.barcode.PhpJavaWrapper;

import java.util.List;

public class PhpBarcodeSvmDetectorSettings extends PhpJavaWrapper<SvmDetectionSettings> {

    /**
     * These four values are stored here alone; none of their setters passes anything to the native
     * settings object.
     */
    private float similarityCoef;
    private float regionLikelihoodThresholdPercent;
    private boolean skipDiagonalSearch;
    private int medianFilterWindowSize;

    public PhpBarcodeSvmDetectorSettings(SvmDetectionSettings barcodeSvmDetectorSettings) throws PhpBarcodeException {
        super(barcodeSvmDetectorSettings);
    }

    /**
     * Nothing to prepare: the wrapper-only fields keep their Java defaults until a setter runs.
     */
    @Override
    protected void init() throws PhpBarcodeException {

    }

    /**
     * Delegates to the native tile sizes; this wrapper holds no list of its own.
     */
    public List<Integer> getScanWindowSizes() {
        return getNativeObject().getTileSizes();
    }

    public void setScanWindowSizes(List<Integer> value) {
        getNativeObject().setTileSizes(value);
    }

    public float getSimilarityCoef() {
        return similarityCoef;
    }

    public void setSimilarityCoef(float value) {
        this.similarityCoef = value;
    }

    public float getRegionLikelihoodThresholdPercent() {
        return regionLikelihoodThresholdPercent;
    }

    public void setRegionLikelihoodThresholdPercent(float value) {
        this.regionLikelihoodThresholdPercent = value;
    }

    public boolean getSkipDiagonalSearch() {
        return skipDiagonalSearch;
    }

    public void setSkipDiagonalSearch(boolean value) {
        this.skipDiagonalSearch = value;
    }

    public int getMedianFilterWindowSize() {
        return medianFilterWindowSize;
    }

    public void setMedianFilterWindowSize(int value) {
        this.medianFilterWindowSize = value;
    }

    public static PhpBarcodeSvmDetectorSettings getHighPerformance() throws PhpBarcodeException {
        // The preset the reader picks for the high performance quality settings.
        return new PhpBarcodeSvmDetectorSettings(DetectorPreset.createHighQuality());
    }

    /**
     * Normal quality wraps the native default preset.
     */
    public static PhpBarcodeSvmDetectorSettings getNormalQuality() throws PhpBarcodeException {
        return new PhpBarcodeSvmDetectorSettings(DetectorPreset.createDefault());
    }

    public static PhpBarcodeSvmDetectorSettings getHighQuality() throws PhpBarcodeException {
        return new PhpBarcodeSvmDetectorSettings(DetectorPreset.createHighQuality());
    }

    /**
     * Maximum quality wraps the native dense preset.
     */
    public static PhpBarcodeSvmDetectorSettings getMaxQuality() throws PhpBarcodeException {
        return new PhpBarcodeSvmDetectorSettings(DetectorPreset.createDense());
    }
}
