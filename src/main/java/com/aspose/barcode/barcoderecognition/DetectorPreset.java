/*
 * Factory presets for SvmDetectionSettings. Each fixes the median filter at 0, the similarity at
 * 0.7 and topRightOnly at false, and varies only the tile sizes and the region threshold.
 * setFilterSize can change the filter afterwards.
 */
package com.aspose.barcode.barcoderecognition;

import java.util.Arrays;

/** Tile detector settings chosen by X dimension and quality; the median filter is off until set. */
public class DetectorPreset extends SvmDetectionSettings {
    private DetectorPreset(Integer[] tileSizes, float regionLikelihoodThreshold) {
        // Arrays.asList gives a fixed-size list backed by the array, so tile sizes can be changed
        // through setTileSizes but not added to.
        super(Arrays.asList(tileSizes), 0, regionLikelihoodThreshold, 0.7f, false);
    }

    public static DetectorPreset createDefault() {
        return new DetectorPreset(new Integer[] { 20 }, 0.5f);
    }

    public static DetectorPreset createHighQuality() {
        return new DetectorPreset(new Integer[] { 15, 20, 25 }, 0.5f);
    }

    public static DetectorPreset createDense() {
        // The dense preset uses smaller tiles and accepts regions at a likelihood of 0.3 instead
        // of 0.5.
        return new DetectorPreset(new Integer[] { 10, 15, 20 }, 0.3f);
    }

    public static DetectorPreset createSmallModule() {
        return new DetectorPreset(new Integer[] { 10 }, 0.5f);
    }

    public void setFilterSize(int size) {
        medianFilterSize = size;
    }
}
