/*
 * Checks QR lookup tables against values fixed by the QR standard: BCH-protected format and
 * version words, codeword capacity, block split and alignment pattern centres. totalCodewords and
 * the block tables are indexed by version minus one, so [39] is version 40.
 */
package com.aspose.barcode.internal.decoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModuleTablesTest {
    @Test
    public void formatAndVersionWordsFollowTheBchRules() {
        // level L (bits 01), mask 0: data 01000, masked word 111011111000100
        assertEquals(0x77C4, ModuleTables.formatInfoCodes[8][0]);
        // 0x07C94 is the word the standard gives version 7, the first version that carries version
        // information, so index 33 is version 40.
        assertEquals(0x07C94, ModuleTables.versionInfoCodes[0]);
        assertEquals(0x28C69, ModuleTables.versionInfoCodes[33]);
    }

    @Test
    public void capacityAndBlocksOfVersions() {
        assertEquals(26, ModuleTables.totalCodewords[0]);
        assertEquals(3706, ModuleTables.totalCodewords[39]);
        // 5-Q: 72 error-correction codewords, 62 data codewords in two blocks of 15 and two of 16
        assertEquals(72, ModuleTables.ecCodewords[4][2]);
        // 2 × 15 + 2 × 16 = 62 data codewords, and 62 + 72 = 134, the total codeword count of
        // version 5.
        assertEquals(2, ModuleTables.group1Blocks[4][2]);
        assertEquals(2, ModuleTables.group2Blocks[4][2]);
        // Version 32 has six centres; unused slots of each seven-wide row hold -1, as version 2
        // shows with only two centres.
        assertArrayEquals(new int[]{6, 34, 60, 86, 112, 138, -1}, ModuleTables.alignmentPatterns[31]);
        assertArrayEquals(new int[]{6, 18, -1, -1, -1, -1, -1}, ModuleTables.alignmentPatterns[1]);
    }
}
