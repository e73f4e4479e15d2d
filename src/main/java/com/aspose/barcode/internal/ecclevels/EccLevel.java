package com.aspose.barcode.internal.ecclevels;

import java.util.List;

/**
 * One ECC 000-140 protection level.
 */
public abstract class EccLevel {
    /** The leading bits that identify this level in a symbol. */
    public List<Byte> getSignature() {
        // None of Ecc000 to Ecc140 overrides this, so every level throws here.
        throw new UnsupportedOperationException("No signature table for " + getClass().getSimpleName());
    }
}
