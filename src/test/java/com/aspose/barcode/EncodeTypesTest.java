/*
 * Checks that the string from EncodeTypes.CODE_11.getString() parses back through
 * BaseEncodeType.tryParse, which reports success and writes the type into the one-element array.
 */
package com.aspose.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncodeTypesTest {
    @Test
    public void tryParseReadsTheIndexAndNameString() {
        BaseEncodeType[] result = { null };
        assertTrue(BaseEncodeType.tryParse(EncodeTypes.CODE_11.getString(), result));
        assertEquals(EncodeTypes.CODE_11, result[0]);
    }
}
