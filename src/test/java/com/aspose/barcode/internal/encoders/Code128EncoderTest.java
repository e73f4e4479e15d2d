/*
 * Checks that the Code 128 encoder returns the symbol as a string of module bits, eleven per
 * symbol character with a thirteen-module stop. It uses code set B for letters and code set C for
 * digit pairs, with a position-weighted modulo-103 check.
 */
package com.aspose.barcode.internal.encoders;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.parameters.Code128Parameters2;
import org.junit.Test;

public class Code128EncoderTest {
    /**
     * Fresh parameters on every call, so the tests share no encoder state.
     */
    private static String encode(String text) {
        Code128Parameters2 p = new Code128Parameters2();
        p.setEncodeType(EncodeTypes.CODE_128);
        return new Code128Encoder(p).encode(text);
    }

    @Test
    public void lettersUseStartBAndModulo103Check() {
        // Start B (104), 'A' 'B' 'C' (33, 34, 35), check (104 + 33 + 68 + 105) % 103 = 1, stop.
        String expected = "11010010000" + "10100011000" + "10001011000" + "10001000110"
                + "11001101100" + "1100011101011";
        assertEquals(expected, encode("ABC"));
    }

    @Test
    public void digitPairsUseCodeSetC() {
        // Start C (105), 12, 34, check (105 + 12 + 68) % 103 = 82, stop.
        String expected = "11010011100" + "10110011100" + "10001011000" + "10010011110"
                + "1100011101011";
        // Digits are packed two per symbol, so "1234" needs only two data symbols between start
        // and check.
        assertEquals(expected, encode("1234"));
    }
}
