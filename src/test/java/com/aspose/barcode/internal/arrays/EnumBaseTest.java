/*
 * Checks name and value lookups on ColorSpace through EnumBase. Registered names map to values and
 * back, a comma-separated list parses to the OR of its values, and unregistered values or wrongly
 * cased names fail.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.constants.ColorSpace;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class EnumBaseTest {
    @Test
    public void looksUpRegisteredNamesAndValues() {
        assertEquals("AdobeRgb", EnumBase.getName(ColorSpace.class, ColorSpace.ADOBE_RGB));
        assertEquals(65535L, EnumBase.getValue(ColorSpace.class, "Uncalibrated"));
        // 3 has no single name, so the result is null, even though it is SRgb | AdobeRgb as parsed
        // below.
        assertNull(EnumBase.getName(ColorSpace.class, 3));
    }

    @Test
    public void parsesCommaSeparatedNames() {
        assertEquals(1L, EnumBase.parse(ColorSpace.class, "SRgb"));
        // The list combines 1 and 2 into 3.
        assertEquals(3L, EnumBase.parse(ColorSpace.class, "SRgb, AdobeRgb"));
    }

    @Test(expected = ArgumentException.class)
    public void unknownNameThrows() {
        // Name lookup is case-sensitive, so the lowercase name throws.
        EnumBase.getValue(ColorSpace.class, "srgb");
    }
}
