package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.internal.grouping.ElementGrouper;

/**
 * Fixed grouping parameters; distances and tolerances are those of the base parameter set,
 * maxAngle is a right angle.
 */
class DetectorDefaults extends ElementGrouper.Parameters {
    public DetectorDefaults() {

        this.minOverlap = 0.5f;

        this.maxDistanceX = 2.5f;
        maxDistanceY = 2.5f;

        this.toleranceX = 0.11f;
        this.toleranceY = 0.11f;
        this.minFill = 0.5f;
        this.maxGap = 3f;
        this.maxAngle = (float) (Math.PI / 2);
        // A negative minimum score lets any score through.
        this.minScore = -1f;
        this.maxSizeRatio = 1.5f;
        spacingFactor = 1.5;

    }
}
