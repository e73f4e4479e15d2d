/*
 * Checks ECI byte encoding for ISO 8859 parts that Java may not offer as a charset. Letters of
 * each part encode, and characters outside it are refused.
 */
package com.aspose.barcode.internal.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class EciEncoderTest {
    @Test
    public void isoPartsWithoutJavaCharsetEncodeTheirOwnLettersOnly() {
        // ECI 12 is ISO 8859-10, 16 is 8859-14, 18 is 8859-16
        assertEquals(Arrays.asList((byte) 'A', (byte) 0xAF), EciEncoder.encodeBytes(12, "A\u014A"));
        // 'A' stays one byte and U+014A becomes 0xAF; the euro sign is outside 8859-10, so ECI 12
        // refuses it.
        assertFalse(EciEncoder.canEncode(12, "\u20AC"));
        assertTrue(EciEncoder.canEncode(16, "\u1E80"));
        // 8859-16 includes the euro sign as well as U+0218.
        assertTrue(EciEncoder.canEncode(18, "\u0218\u20AC"));
    }
}
