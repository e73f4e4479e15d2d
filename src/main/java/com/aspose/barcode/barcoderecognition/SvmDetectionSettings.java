package com.aspose.barcode.barcoderecognition;

import java.util.List;

/**
 * Settings of the SVM tile detector: the tile sizes to classify (the first is the basis grid),
 * the median filter window (0 for none), the likelihood a region needs, the similarity of merged
 * tiles and whether only the top-right diagonal is searched.
 */
public class SvmDetectionSettings {
    /**
     * Presets pass a fixed-size Arrays.asList list, so adding or removing sizes throws
     * UnsupportedOperationException.
     */
    private List<Integer> tileSizes;
    /**
     * Protected so that DetectorPreset can change it after construction.
     */
    protected int medianFilterSize;
    private float regionLikelihoodThreshold;
    private float similarityCoefficient;
    private boolean topRightOnly;

    protected SvmDetectionSettings(List<Integer> tileSizes, int medianFilterSize, float regionLikelihoodThreshold,
            float similarityCoefficient, boolean topRightOnly) {
        this.tileSizes = tileSizes;
        this.medianFilterSize = medianFilterSize;
        this.regionLikelihoodThreshold = regionLikelihoodThreshold;
        this.similarityCoefficient = similarityCoefficient;
        this.topRightOnly = topRightOnly;
    }

    /**
     * Returns the stored list itself, so changes to it change these settings.
     */
    public List<Integer> getTileSizes() {
        return tileSizes;
    }

    public void setTileSizes(List<Integer> value) {
        tileSizes = value;
    }

    public int getMedianFilterSize() {
        return medianFilterSize;
    }

    public float getRegionLikelihoodThreshold() {
        return regionLikelihoodThreshold;
    }

    public float getSimilarityCoefficient() {
        return similarityCoefficient;
    }

    public boolean isTopRightOnly() {
        return topRightOnly;
    }
}
