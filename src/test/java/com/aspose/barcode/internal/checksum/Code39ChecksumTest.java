package com.aspose.barcode.internal.checksum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Code39ChecksumTest {
    @Test
    public void mod43CheckCharacterOverTheCode39Alphabet() {
        // C12 + O24 + D13 + E14 + 3 + 9 = 75, 75 mod 43 = 32 -> 'W'
        assertEquals("W", new Code39Checksum("CODE39").checksum());
        // '-'(36) + '.'(37) = 73 mod 43 = 30 -> 'U'; Z35 + 2 = 37 maps to the symbol '.'
        assertEquals("U", new Code39Checksum("-.").checksum());
        // The check value can be a punctuation symbol, returned as a one-character string.
        assertEquals(".", new Code39Checksum("Z2").checksum());
    }

    @Test
    public void lowercaseCountsAsShiftPlusLetterAndBlankTextHasNoCheck() {
        // 'a' is encoded as "+A": 41 + 10 = 51 mod 43 = 8
        assertEquals("8", new Code39Checksum("a").checksum());
        // Whitespace-only text counts as blank, like null, and gives null instead of a character.
        assertNull(new Code39Checksum("  ").checksum());
        assertNull(new Code39Checksum(null).checksum());
    }
}
