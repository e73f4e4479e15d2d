/*
 * Every call to calculate throws UnsupportedOperationException naming the format id, whatever the
 * text passed.
 */
package com.aspose.barcode.internal.datamatrix4;

import java.util.List;

/**
 * Check bits of an ECC 000-140 message.
 */
public class CheckCodewordCalculator {
    public static List<Byte> calculate(String text, int formatId) {
        throw new UnsupportedOperationException("No ECC 000-140 CRC prefix for format " + formatId);
    }
}
