/*
 * Checks that EncodeTypes.tryParse turns the string from QR.getString() back into QR, reports
 * success and writes the result into the one-element array.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncodeTypesTest {
    @Test
    public void tryParseReadsTheIndexAndNameString() {
        BaseEncodeType[] result = { null };
        assertTrue(EncodeTypes.tryParse(EncodeTypes.QR.getString(), result));
        assertEquals(EncodeTypes.QR, result[0]);
    }
}
