/*
 * Turns codewords and text into digit strings: a list of integer codewords is passed as an array
 * to Base928Converter.decodeToDecimal, and text becomes a bit string of eight binary digits per
 * character.
 */
package com.aspose.barcode.internal.gs12;

import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.composite2.Base928Converter;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

public class BinaryStringEncoder {
    public static String encodeIntegers(ObjectList<Integer> codewords) {
        Integer[] values = codewords.toArray(new Integer[0]);
        return Base928Converter.decodeToDecimal(values);
    }

    /**
     * Writes every character's low byte as eight binary digits.
     */
    public static String stringToBits(String text) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        while (index < text.length()) {
            char symbol = text.charAt(index);
            // Masking after the byte cast keeps only bits 0-7, so 'A' (65) gives "1000001", padded
            // to "01000001"; characters above 255 lose their high byte, and an empty text yields
            // an empty string.
            String bits = ObjectConverter.toBaseString((byte)symbol & 0xFF, 2);
            builder.append(StringUtil.padLeft(bits, 8, '0'));
            ++index;
        }
        return builder.toString();
    }
}
