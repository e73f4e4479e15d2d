/*
 * Holds one ECC level for convolutional correction. Both correct and extractData throw
 * UnsupportedOperationException naming the level's class, so neither changes nor returns any bits.
 */
package com.aspose.barcode.internal.correction;

import com.aspose.barcode.internal.ecclevels.EccLevel;

import java.util.List;

/**
 * Convolutional error correction of one ECC level.
 */
public class EccCorrector implements ErrorCorrector {
    private final EccLevel level;

    public EccCorrector(EccLevel level) {
        this.level = level;
    }

    public void correct(List<Byte> bits) {
        throw new UnsupportedOperationException("No convolutional code tables for " + level.getClass().getSimpleName());
    }

    public List<Byte> extractData(List<Byte> bits, int limit) {
        throw new UnsupportedOperationException("No convolutional code tables for " + level.getClass().getSimpleName());
    }
}
