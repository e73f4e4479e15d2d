package com.aspose.barcode.internal.licensing;

import com.aspose.barcode.internal.holders.Ref;
import com.aspose.barcode.internal.stages.LicensingStage;

/**
 * Reports the licensing stage for a code type name through the Ref holders.
 */
public interface LicenseChecker {
    void checkLicense(Ref<String> codeTypeName, Ref<LicensingStage> licensingStage);
    /**
     * Also hands the caller a masked copy of the key.
     */
    void checkLicense(Ref<String> codeTypeName, Ref<LicensingStage> licensingStage, Ref<MaskedString> maskedKey);
}
