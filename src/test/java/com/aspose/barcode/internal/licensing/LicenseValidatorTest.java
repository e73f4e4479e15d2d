/*
 * Checks that a validator built for evaluation marks QR as Evaluation and Code 39 as Licensed. The
 * outcome comes back through a Holder the caller supplies.
 */
package com.aspose.barcode.internal.licensing;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.stages.LicensingStage;
import com.aspose.barcode.internal.util.Holder;
import org.junit.Test;

public class LicenseValidatorTest {
    @Test
    public void withoutLicenceOnlyCode39IsLicensed() {
        LicenseValidator validator = new LicenseValidator("evaluation");
        Holder<LicensingStage> stage = new Holder<>(LicensingStage.Unknown);
        validator.checkLicense(new Holder<>(TypeNames.encodeName(EncodeTypes.QR)), stage);
        assertEquals(LicensingStage.Evaluation, stage.value);
        // The same stage holder is reused, so Licensed overwrites the Evaluation left by the first
        // call.
        validator.checkLicense(new Holder<>(TypeNames.encodeName(EncodeTypes.CODE_39)), stage);
        assertEquals(LicensingStage.Licensed, stage.value);
    }
}
