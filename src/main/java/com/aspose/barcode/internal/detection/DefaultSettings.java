/*
 * Fixed grouping parameters that BarcodeLocator passes, together with a MaxiCodeDetector, to
 * ScanSymbolFactory.buildSymbols. minSize and maxSize are both 2.5, and maxAngleDiff is a quarter
 * turn.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.grouping.ScanElementGrouper;

class DefaultSettings extends ScanElementGrouper.GroupingParams {
    public DefaultSettings() {
        sizeScale = 1f / 2f;

        minSize = 2.5f;

        maxSize = 2.5f;

        aspectRatioTolerance = 0.1f;

        baseRatioTolerance = 0.1f;

        aspectAbsTolerance = 0.5f;

        aspectAbsToleranceStrict = 3f;

        maxAngleDiff = (float) Math.PI / 2f;

        spacingScale = -1;

        maxSpacing = 1.5f;

        lineTolerance = 1.5;
    }
}
