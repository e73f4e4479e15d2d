/*
 * Checks that toIndexMap maps each value of the array to its index, so 103 maps to 0 and 105 to 2.
 */
package com.aspose.barcode.internal.decoding4;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class DataBarCommonTest {

    @Test
    public void indexMapGivesEachValueItsPosition() {
        Map<Integer, Integer> map = DataBarCommon.toIndexMap(new int[] { 103, 104, 105 });
        assertEquals(Integer.valueOf(0), map.get(103));
        assertEquals(Integer.valueOf(2), map.get(105));
    }
}
