package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.grouping.PatternDetector;

/**
 * Fixed parameters for the pattern detector used when assembling symbols.
 */
class DefaultSettings extends PatternDetector.Settings {
    public DefaultSettings() {
        aperture = 1f / 2f;

        symbolThreshold = 2.5f;

        backgroundThreshold = 2.5f;

        centerRingThickness = 0.1f;

        innerRingThickness = 0.1f;

        ringThickness = 0.5f;

        centerWidth = 3f;

        orientation = (float) Math.PI / 2f;

        maxSymmetry = -1;

        interpolationThreshold = 1.5f;

        ratioTolerance = 1.5;
    }
}
