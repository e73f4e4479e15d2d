/*
 * Checks the PDF417 codeword pattern tables: each of three clusters holds 929 distinct patterns of
 * 17 modules whose bar widths give the cluster number. It also checks how a pattern converts to
 * bits and how many MicroPDF417 sizes there are.
 */
package com.aspose.barcode.internal.pdf417;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class SymbolTablesTest {
    @Test
    public void everyClusterHoldsAllCodewordsWithItsOwnClusterNumber() {
        for (int cluster = 0; cluster < 3; cluster++) {
            Set<Integer> patterns = new HashSet<Integer>();
            for (int value = 0; value < 929; value++) {
                int[] w = SymbolTables.toWidths(SymbolTables.CLUSTERS[cluster][value]);
                int sum = 0;
                for (int x : w)
                    sum += x;
                assertEquals(17, sum);
                // w[0], w[2], w[4] and w[6] are the bars; the +9 keeps the value non-negative,
                // since Java's % keeps the sign, and the clusters come out as 0, 3 and 6.
                assertEquals(cluster * 3, (w[0] - w[2] + w[4] - w[6] + 9) % 9);
                patterns.add(SymbolTables.CLUSTERS[cluster][value]);
            }
            assertEquals(929, patterns.size());
        }
    }

    /**
     * toBits writes the value as 17 binary digits, most significant first: eight bar modules, five
     * single alternating modules, three space modules.
     */
    @Test
    public void startPatternBitsAndMicroSizeCount() {
        // The PDF417 start pattern 81111113 as 17 modules.
        assertEquals("11111111010101000", SymbolTables.toBits(130728L, 17));
        assertEquals(34, SymbolTables.capacities().size());
    }
}
