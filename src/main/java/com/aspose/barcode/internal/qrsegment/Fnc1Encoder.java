/*
 * Checks the value that follows an FNC1 in second position and turns it into one indicator byte,
 * trying each rule in turn while -1 marks that no indicator has been found yet.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.List;

class Fnc1Encoder implements SegmentEncoder {

    @Override
    public final List<Byte> encode(String value) {
        if (value.isEmpty()) {
            throw new BarCodeException("FNC1 in second position value must be at least one symbol.");
        }

        int indicator = -1;

        if (1 == value.length() && ((value.charAt(0) >= 'a' && value.charAt(0) <= 'z')
                || (value.charAt(0) >= 'A' && value.charAt(0) <= 'Z'))) {
            // A single letter maps to its char code plus 100, so 'A' (65) gives 165 and 'z' (122)
            // gives 222.
            indicator = value.charAt(0) + 100;
        }

        // A two-character value must parse as a decimal number from 0 to 99, so "07" gives 7; a
        // failed parse resets the indicator to -1.
        if (indicator < 0
                && 2 == value.length()) {
            int[] outRefParseInt = new int[]{indicator};
            boolean failed = !Int32Utils.tryParse(value, outRefParseInt);
            indicator = outRefParseInt[0];
            if (failed) {
                indicator = -1;
            }

            if (indicator < 0
                    || 99 < indicator) {
                indicator = -1;
            }
        }

        // Single digits, longer strings and out-of-range numbers all reach this point.
        if (indicator < 0) {
            throw new InvalidCodeException(StringUtil.concat(new String[]{
                    "FNC1 in second position value is incorrect: ",
                    value}));
        }

        final List<Byte> result = new ArrayList<>();
        // The cast keeps only the low 8 bits, so 165 is stored as the signed byte -91.
        result.add((byte) indicator);
        return result;
    }
}
