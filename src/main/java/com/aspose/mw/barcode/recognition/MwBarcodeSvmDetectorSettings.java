/*
 * Wraps an SvmDetectionSettings object. The static factories wrap settings built by
 * DetectorPreset: default for normal quality, dense for max quality, and high quality for both the
 * high-quality and the high-performance factories. Scan window sizes are passed through to the
 * wrapped object's tile sizes. The similarity coefficient, likelihood threshold, diagonal-search
 * flag and median filter size are stored in fields of this wrapper and read back from there.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.DetectorPreset;
import com.aspose.barcode.barcoderecognition.SvmDetectionSettings;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.util.List;

public class MwBarcodeSvmDetectorSettings extends MwJavaWrapper<SvmDetectionSettings> {
    /**
     * These four values start at Java defaults (0, 0, false, 0) and only change through their
     * setters.
     */
    private float similarityCoef;
    private float regionLikelihoodThresholdPercent;
    private boolean skipDiagonalSearch;
    private int medianFilterWindowSize;

    public MwBarcodeSvmDetectorSettings(SvmDetectionSettings barcodeSvmDetectorSettings) throws MwBarcodeException {
        super(barcodeSvmDetectorSettings);
    }


    @Override
    protected void init() throws MwBarcodeException {

    }

    public List<Integer> getScanWindowSizes() {
        // Scan window sizes correspond to the native tile sizes; the list comes straight from the
        // wrapped settings object.
        return this.getNativeObject().getTileSizes();
    }

    public void setScanWindowSizes(List<Integer> value) {


        this.getNativeObject().setTileSizes(value);
    }

    public float getSimilarityCoef() {
        return this.similarityCoef;
    }

    public void setSimilarityCoef(float value) {
        this.similarityCoef = value;
    }

    public float getRegionLikelihoodThresholdPercent() {
        return this.regionLikelihoodThresholdPercent;
    }

    public void setRegionLikelihoodThresholdPercent(float value) {
        this.regionLikelihoodThresholdPercent = value;
    }

    public boolean getSkipDiagonalSearch() {
        return this.skipDiagonalSearch;
    }

    public void setSkipDiagonalSearch(boolean value) {
        this.skipDiagonalSearch = value;
    }

    public int getMedianFilterWindowSize() {
        return this.medianFilterWindowSize;
    }

    public void setMedianFilterWindowSize(int value) {
        this.medianFilterWindowSize = value;
    }

    public static MwBarcodeSvmDetectorSettings getHighPerformance() throws MwBarcodeException {
        // The preset the reader picks for the high performance quality settings.
        return new MwBarcodeSvmDetectorSettings(DetectorPreset.createHighQuality());
    }

    public static MwBarcodeSvmDetectorSettings getNormalQuality() throws MwBarcodeException {
        return new MwBarcodeSvmDetectorSettings(DetectorPreset.createDefault());
    }

    public static MwBarcodeSvmDetectorSettings getHighQuality() throws MwBarcodeException {
        return new MwBarcodeSvmDetectorSettings(DetectorPreset.createHighQuality());
    }

    public static MwBarcodeSvmDetectorSettings getMaxQuality() throws MwBarcodeException {
        return new MwBarcodeSvmDetectorSettings(DetectorPreset.createDense());
    }
}
