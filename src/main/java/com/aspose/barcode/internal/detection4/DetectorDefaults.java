package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.internal.grouping.ScanElementGrouper;

/**
 * Fixed grouping parameters; distances and tolerances are those of the base parameter set,
 * maxAngleDiff is a right angle.
 */
class DetectorDefaults extends ScanElementGrouper.GroupingParams {
    public DetectorDefaults() {

        this.sizeScale = 0.5f;

        this.minSize = 2.5f;
        maxSize = 2.5f;

        this.aspectRatioTolerance = 0.11f;
        this.baseRatioTolerance = 0.11f;
        this.aspectAbsTolerance = 0.5f;
        this.aspectAbsToleranceStrict = 3f;
        this.maxAngleDiff = (float) (Math.PI / 2);
        // A negative minimum score lets any score through.
        this.spacingScale = -1f;
        this.maxSpacing = 1.5f;
        lineTolerance = 1.5;

    }
}
