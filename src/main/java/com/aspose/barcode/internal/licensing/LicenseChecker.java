package com.aspose.barcode.internal.licensing;

import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.stages.LicensingStage;

/**
 * Reports the licensing stage for a code type name through the Holder holders.
 */
public interface LicenseChecker {
    void checkLicense(Holder<String> codeTypeName, Holder<LicensingStage> licensingStage);
    /**
     * Also hands the caller a masked copy of the key.
     */
    void checkLicense(Holder<String> codeTypeName, Holder<LicensingStage> licensingStage, Holder<MaskedString> maskedKey);
}
