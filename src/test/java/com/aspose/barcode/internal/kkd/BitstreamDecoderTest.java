/*
 * Decodes Data Matrix codewords through BitstreamDecoder and checks ASCII values, digit pairs, the
 * upper shift, a C40 latch, and the pad codeword that ends decoding.
 */
package com.aspose.barcode.internal.kkd;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.common.BufferStream;

import org.junit.Test;

public class BitstreamDecoderTest {

    /**
     * The cast keeps the low eight bits, so 142 is stored as the Java byte -114; the tests rely on
     * the decoder reading bytes unsigned.
     */
    private static String decode(int... codewords) {
        byte[] bytes = new byte[codewords.length];
        for (int i = 0; i < codewords.length; i++)
            bytes[i] = (byte) codewords[i];
        return new BitstreamDecoder().decode(new BufferStream(bytes)).toString();
    }

    @Test
    public void asciiCharactersAndDigitPairsEndAtPad() {
        // 'A' + 1, 'B' + 1, the pair "12" as 130 + 12, then a pad and data past it
        assertEquals("AB12", decode(66, 67, 142, 129, 70));
    }

    @Test
    public void digitPairBelowTenKeepsLeadingZero() {
        // 137 - 130 = 7, which is written with two digits.
        assertEquals("07", decode(137, 129));
    }

    @Test
    public void upperShiftAddsOneHundredTwentyEight() {
        // 235 shifts only the next value, 66 - 1 + 128 = 193; the following 66 decodes normally as
        // 'A'.
        assertEquals(String.valueOf((char) (65 + 128)) + "A", decode(235, 66, 66, 129));
    }

    /**
     * Unpacking 23017 - 1 = 23016: 23016 / 1600 = 14 remainder 616, and 616 / 40 = 15 remainder
     * 16; 254 then leaves C40 and 129 pads.
     */
    @Test
    public void c40LatchDecodesThreeValuesPerPair() {
        // A, B, C are C40 values 14, 15, 16: 1600 * 14 + 40 * 15 + 16 + 1 = 23017 = 89 * 256 + 233
        assertEquals("ABC", decode(230, 89, 233, 254, 129));
    }
}
