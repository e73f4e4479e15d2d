package com.aspose.barcode.internal.pdf4172;

import com.aspose.barcode.internal.collections.ObjectList;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CompactionTest {
    private static ObjectList<Integer> list(int... values) {
        ObjectList<Integer> result = new ObjectList<Integer>();
        for (int v : values) result.add(v);
        return result;
    }

    @Test
    public void textStopsBeforeLatchAndHandlesShifts() {
        // "Ab": A (0), ll (27) -> b (1), then pad 29 (ps); then 902 ends the run
        ObjectList<Integer> cw = list(0 * 30 + 27, 1 * 30 + 29, 902);
        StringBuilder[] acc = {new StringBuilder()};
        int[] index = {0};
        new TextCompaction(CompactionMode.Latch, null).decode(cw, index, acc);
        assertEquals("Ab", acc[0].toString());
        assertEquals(1, index[0]);
    }

    @Test
    public void numericDropsLeadingOne() {
        // 1000213298174000 in base 900 (ISO 15438 example) gives "000213298174000"
        ObjectList<Integer> cw = list(1, 624, 434, 632, 282, 200);
        StringBuilder[] acc = {new StringBuilder()};
        int[] index = {0};
        new NumericCompaction(CompactionMode.Latch, null).decode(cw, index, acc);
        assertEquals("000213298174000", acc[0].toString());
        assertEquals(5, index[0]);
    }

    @Test
    public void byteRunKeepsDataAfterEci() {
        // "AB" pending, ECI 26, then "CD" up to the end of the list
        ObjectList<Integer> cw = list(65, 66, 927, 26, 67, 68);
        StringBuilder[] acc = {new StringBuilder()};
        int[] index = {0};
        new ByteCompaction(CompactionMode.Latch, null, false).decode(cw, index, acc);
        assertEquals("AB\u0101\u001aCD", acc[0].toString());
        assertEquals(5, index[0]);
    }

    @Test
    public void latchAfterEciIsNotSkipped() {
        // ECI 3, then latch to text and "HELLO": HE (7, 4), LL (11, 11), O (14) with pad 29
        ObjectList<Integer> cw = list(927, 3, 900, 7 * 30 + 4, 11 * 30 + 11, 14 * 30 + 29);
        assertEquals("HELLO", new Pdf417Encoder().encode(cw).text);
    }
}
