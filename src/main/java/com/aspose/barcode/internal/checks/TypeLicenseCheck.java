package com.aspose.barcode.internal.checks;

import com.aspose.barcode.internal.mt.LicenseManager;
import com.aspose.barcode.internal.stages.LicensingStage;
import com.aspose.barcode.internal.util.Holder;

/**
 * 1 when the library-wide licence has passed verification, so the named code type is licensed;
 * 0 otherwise.
 */
public final class TypeLicenseCheck {
    /**
     * The code type name is never read; every type gets the same answer from the library-wide
     * licence state.
     */
    public static int check(Holder<String> codeTypeName) {
        return LicenseManager.getLicenseState() == LicensingStage.Licensed ? 1 : 0;
    }
}
