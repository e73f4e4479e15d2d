package com.aspose.barcode.internal.mq;

import com.aspose.barcode.internal.mt.LicenseManager;
import com.aspose.barcode.internal.stages.LicensingStage;

/**
 * 1 when the library-wide licence has passed verification, 0 otherwise.
 */
public final class LicenseCheck {
    public static int getStatus() {
        // Any stage other than Licensed gives 0, including stages before verification ends.
        return LicenseManager.getLicenseState() == LicensingStage.Licensed ? 1 : 0;
    }
}
