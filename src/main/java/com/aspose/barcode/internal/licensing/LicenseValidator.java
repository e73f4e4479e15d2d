/*
 * Answers license queries for a code type name. Each query starts at Evaluation. It is raised to
 * Licensed when the shared Code 39 registry reports a nonzero status, or else when
 * TypeLicenseCheck.check returns 1. The key is held as a MaskedString.
 */
package com.aspose.barcode.internal.licensing;

import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.checks.TypeLicenseCheck;
import com.aspose.barcode.internal.stages.LicensingStage;

public class LicenseValidator implements LicenseChecker {
    private Object registry = Code39Registry.getDefaultInstance();
    private Object key;

    public LicenseValidator(String key) {
        this.key = new MaskedString(key);
    }

    @Override
    public void checkLicense(Holder<String> codeTypeName, Holder<LicensingStage> licensingStage) {
        this.checkLicense(codeTypeName, licensingStage, new Holder<MaskedString>(null));
    }

    @Override
    public void checkLicense(Holder<String> codeTypeName, Holder<LicensingStage> licensingStage, Holder<MaskedString> maskedKey) {
        Holder<Integer> status = new Holder<>(0);

        // The caller gets a copy, not the stored instance. Copying unmasks the key and masks it
        // again with new random bytes.
        maskedKey.value = new MaskedString((MaskedString)key);

        licensingStage.value = LicensingStage.Evaluation;
        ((Code39Registry)registry).evaluateLicense(codeTypeName, status);

        if (0 != status.value)
            licensingStage.value = LicensingStage.Licensed;

        if ((LicensingStage.Licensed != licensingStage.value) &&
                (TypeLicenseCheck.check(codeTypeName) == 1)) {
            licensingStage.value = LicensingStage.Licensed;
        }
    }
}
