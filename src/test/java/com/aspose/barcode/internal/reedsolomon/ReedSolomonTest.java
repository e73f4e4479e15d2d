/*
 * Encodes the well-known QR version 1-M example codewords with the GF(256) Reed-Solomon encoder
 * and checks the ten error-correction codewords. It then corrupts three positions and checks that
 * the decoder restores the whole word.
 */
package com.aspose.barcode.internal.reedsolomon;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ReedSolomonTest {
    private static final int[] DATA = {32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17};
    private static final int[] EC = {196, 35, 39, 119, 235, 215, 231, 226, 93, 23};

    /**
     * Data goes at the front and the tail stays zero; encode writes the check codewords into that
     * tail in place.
     */
    private static int[] codeword() {
        int[] word = new int[DATA.length + EC.length];
        System.arraycopy(DATA, 0, word, 0, DATA.length);
        return word;
    }

    @Test
    public void qrVersion1MErrorCorrectionCodewords() {
        int[] word = codeword();
        new ReedSolomonEncoder(GaloisField.getField256()).encode(word, EC.length);
        int[] ec = new int[EC.length];
        System.arraycopy(word, DATA.length, ec, 0, EC.length);
        assertArrayEquals(EC, ec);
    }

    @Test
    public void decoderRestoresCorruptedCodewords() {
        int[] word = codeword();
        new ReedSolomonEncoder(GaloisField.getField256()).encode(word, EC.length);
        int[] expected = word.clone();
        // Ten check codewords correct up to five unknown errors, so three, including one in the
        // check part at index 20, are within reach.
        word[0] ^= 0x55;
        word[7] = 0;
        word[20] ^= 1;
        assertArrayEquals(expected, new ReedSolomonDecoder(GaloisField.getField256()).decode(word, EC.length));
    }
}
