package com.aspose.barcode.internal.stages;

/**
 * Licensing stage given to code types that a licence does not name.
 */
public final class StageDefaults {
    private StageDefaults() {
    }

    public static int fallbackValue() {
        // Returns 0, the numeric value of Evaluation.
        return LicensingStage.Evaluation.getValue();
    }
}
