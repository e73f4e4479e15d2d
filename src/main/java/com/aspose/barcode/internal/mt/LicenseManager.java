package com.aspose.barcode.internal.mt;

import com.aspose.barcode.internal.stages.LicensingStage;

/**
 * Holds the library-wide licence state. It stays Evaluation until a licence passes verification.
 */
public class LicenseManager {
    /**
     * volatile, so every thread reads the most recently written state.
     */
    private static volatile LicensingStage licenseState = LicensingStage.Evaluation;

    public static LicensingStage getLicenseState() {
        return licenseState;
    }
}
