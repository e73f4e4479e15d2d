/*
 * Builds four identical width patterns and checks that calculateChecksum gives different results
 * for the same character at positions 0 and 1. So a character's share of the checksum depends on
 * where it stands.
 */
package com.aspose.barcode.internal.databarexpanded;

import static org.junit.Assert.assertNotEquals;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.patterns.WidthList;
import org.junit.Test;

public class DataBarExpandedTablesTest {
    @Test
    public void equalCharactersAtOtherPositionsGetOtherWeights() {
        ObjectList<WidthList> chars = new ObjectList<WidthList>();
        for (int c = 0; c < 4; c++) {
            WidthList widths = new WidthList();
            for (int i = 0; i < 8; i++)
                widths.add(i % 3 + 1);
            chars.add(widths);
        }
        assertNotEquals(DataBarExpandedTables.calculateChecksum(chars.get(0), 0, chars),
                DataBarExpandedTables.calculateChecksum(chars.get(1), 1, chars));
    }
}
