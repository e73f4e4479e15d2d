/*
 * Turns the edge candidates found around a configuration's blocks into a flat codeword list, then
 * runs Reed-Solomon correction over the PDF417 field and drops the error codewords. buildLayout
 * calls buildCodewordGrid, which fills a row-by-column grid from the regions' top and bottom edges
 * and records empty cells as erasures. It then calls trimLayout, which looks up the error codeword
 * count for the standard and size. A missing table entry, too many erasures, too few codewords or
 * a failed correction each give null.
 */
package com.aspose.barcode.internal.micropdf;

import com.aspose.barcode.internal.datamatrix.layout.CodewordCapacity;
import com.aspose.barcode.internal.pdf417.SymbolTables;
import com.aspose.barcode.internal.layout4.Configuration;
import com.aspose.barcode.internal.layout4.Region;
import com.aspose.barcode.internal.layout4.Standard;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.primitives.IntList;

import java.util.Iterator;

/**
 * Builds a symbol layout from detected candidates grouped into regions.
 */
public class SymbolLayoutBuilder {

    /** Builds a symbol layout from a configuration, or null if impossible. */
    public static IntList buildLayout(Configuration configuration) {
        Pair<IntList, IntList> data = buildCodewordGrid(configuration);
        if (null == data) {
            return null;
        }
        return trimLayout(configuration.standard, configuration.row, configuration.column, data.first, data.second);
    }

    /** Performs Reed-Solomon correction and removes error codewords; returns the trimmed list, or null. */
    protected static IntList trimLayout(Standard standard, int row, int column, IntList cws, IntList erasures) {
        // A standard or size with no table match gives -1, and so null.
        int expectedCount = lookupCodewordCount(standard, row, column);
        if (expectedCount <= 0) {
            return null;
        }
        // More erasures than error codewords, or no more codewords than either count, gives null
        // before decoding.
        if (expectedCount < erasures.size()) {
            return null;
        }
        if (cws.size() <= erasures.size()) {
            return null;
        }
        if (cws.size() <= expectedCount) {
            return null;
        }
        GaloisField field = com.aspose.barcode.internal.galois.GaloisField.getPdf417Field();
        ReedSolomonDecoder dec = new ReedSolomonDecoder(field);
        int eccStart = expectedCount - 1;
        // The decoder receives the codewords, expectedCount - 1 as its start value, the error
        // count and the erasure positions. A null result means correction failed.
        int[] corrected = dec.decode(cws.toArray(), eccStart, expectedCount, erasures.toArray());
        if (null == corrected) {
            return null;
        }
        // The last expectedCount entries are dropped: 12 corrected codewords with 7 error
        // codewords leave the first 5.
        int[] trimmed = new int[corrected.length - expectedCount];
        System.arraycopy(corrected, 0, trimmed, 0, trimmed.length);
        return new IntList(trimmed);
    }

    /** Looks up the ECC block length for a standard, row, and column count. */
    protected static int lookupCodewordCount(Standard standard, int row, int column) {
        if (Standard.ISO_24728_Main == standard) {
            // For the main standard, the count is the error codeword count of the capacity entry
            // whose rows and columns match.
            Iterator iterator = SymbolTables.capacities().getEnumerator();
            while (iterator.hasNext()) {
                CodewordCapacity entry = (CodewordCapacity) iterator.next();
                if (entry.getRows() == row && entry.getColumns() == column) {
                    return entry.getErrorCodewords();
                }
            }
        }
        if (Standard.ISO_24723_Composite == standard) {
            // For the composite standard, the count is the width of the first data character whose
            // group equals row and whose value equals column.
            Iterator iterator = Rss14Tables.getDataCharacters().getEnumerator();
            while (iterator.hasNext()) {
                Rss14Tables.DataCharacter ch = (Rss14Tables.DataCharacter) iterator.next();
                if (ch.getGroup() == row && ch.getValue() == column) {
                    return ch.getWidth();
                }
            }
        }
        return -1;
    }

    /** Builds the codeword list/erasure list from the three regions. */
    protected static Pair<IntList, IntList> buildCodewordGrid(Configuration cfg) {
        Candidate[][] grid = new Candidate[cfg.row][cfg.column];
        int bestType = 0;
        if (null != cfg.leftRegion) {
            // Indexing by column needs the region's group row count to be at least cfg.column,
            // since extractCodewords sizes its array by that row count.
            Candidate[] leftWords = extractCodewords(cfg.leftRegion, false);
            int rowIdx = 0;
            for (int c = 0; c < cfg.column; c++) {
                grid[rowIdx][c] = Candidate.pickBetter(grid[rowIdx][c], leftWords[c], bestType);
            }
        }
        if (null != cfg.rightRegion) {
            Candidate[] rightWords = extractCodewords(cfg.rightRegion, true);
            int rowIdx = cfg.row - 1;
            for (int c = 0; c < cfg.column; c++) {
                grid[rowIdx][c] = Candidate.pickBetter(grid[rowIdx][c], rightWords[c], bestType);
            }
        }
        if (null != cfg.centralRegion) {
            Candidate[] centerTop = extractCodewords(cfg.centralRegion, true);
            // Rows are filled as follows: left bottom edges go to row 0, right top edges to the
            // last row, central top edges to row 1 (row 0 with 3 rows), and central bottom edges
            // to row - 2. With 4 rows that gives 0, 1, 2, 3; with 3 rows it gives 0, 0, 1, 2. A
            // row shared by two sources keeps the better score.
            int rowIdx = 3 == cfg.row ? 0 : 1;
            for (int c = 0; c < cfg.column; c++) {
                grid[rowIdx][c] = Candidate.pickBetter(grid[rowIdx][c], centerTop[c], bestType);
            }
            Candidate[] centerBot = extractCodewords(cfg.centralRegion, false);
            int rowIdx2 = cfg.row - 2;
            for (int c = 0; c < cfg.column; c++) {
                grid[rowIdx2][c] = Candidate.pickBetter(grid[rowIdx2][c], centerBot[c], bestType);
            }
        }
        IntList cws = new IntList();
        IntList erasures = new IntList();
        // Codewords are flattened column by column, top row first, so cell (r, c) lands at index c
        // × row + r.
        for (int c = 0; c < cfg.column; c++) {
            for (int r = 0; r < cfg.row; r++) {
                Candidate cell = grid[r][c];
                if (null == cell) {
                    // An empty cell becomes codeword 0, and its flat index is recorded as an
                    // erasure. With 3 rows, a missing cell at row 1, column 2 is index 7.
                    cws.add(Integer.valueOf(0));
                    erasures.add(Integer.valueOf(cws.size() - 1));
                } else {
                    cws.add(Integer.valueOf(cell.first));
                }
            }
        }
        return new Pair<IntList, IntList>(cws, erasures);
    }

    /** Collects top/bottom edge words from a region into a row-indexed array. */
    protected static Candidate[] extractCodewords(Region region, boolean top) {
        // The array is indexed by each block's position in the group, found from its codeword.
        // Blocks without an edge on the chosen side, or not found in the group, are skipped.
        Candidate[] grid = new Candidate[region.group.rowCount];
        for (int i = 0; i < region.items.size(); i++) {
            com.aspose.barcode.internal.layout4.Candidate item = region.items.get(i);
            Candidate edge;
            if (top) {
                edge = item.topEdge;
            } else {
                edge = item.bottomEdge;
            }
            if (null == edge) {
                continue;
            }
            int rowIdx = region.group.positionOr(item.symbol.codeword, -1);
            if (rowIdx >= 0) {
                // When two blocks land on the same row the higher score wins, and a tie keeps the
                // later block.
                grid[rowIdx] = Candidate.pickBetter(edge, grid[rowIdx], 0);
            }
        }
        return grid;
    }
}
