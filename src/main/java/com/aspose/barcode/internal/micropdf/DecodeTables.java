/*
 * Holds the three codeword pattern tables for MicroPDF417 clusters, built from the shared symbol
 * pattern lists, together with the fixed run tolerance and confidence thresholds passed to pattern
 * matching. A single DEFAULTS instance is built when the class loads, and the cluster strategy
 * reads that instance.
 */
package com.aspose.barcode.internal.micropdf;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.datamatrix.layout.PatternEntry;
import com.aspose.barcode.internal.pdf417.SymbolTables;
import com.aspose.barcode.internal.grouping.RunRow;
import com.aspose.barcode.internal.grouping.SegmentedScanner;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

/**
 * Pattern tables used to decode MicroPDF417 clusters.
 */
class DecodeTables {
    public SingleDecodeType decodeType = DecodeType.NONE;
    public SegmentedScanner primaryTable = null;
    public SegmentedScanner secondaryTable = null;
    public SegmentedScanner tertiaryTable = null;
    public static final DecodeTables DEFAULTS = new DecodeTables();

    public float getRunTolerance() {
        return 0.7f;
    }

    public float getMinConfidence() {
        return 0.8f;
    }

    public float getMinConfidenceDelta() {
        return 0.0f;
    }

    public DecodeTables() {
        this.decodeType = DecodeType.MICRO_PDF_417;
        // Each table converts its pattern list with offset 0, so the stored codeword values equal
        // the entries' own values.
        this.primaryTable = new SegmentedScanner(toBitMatrixList(SymbolTables.primaryPatterns(), 0), this.decodeType);
        this.secondaryTable = new SegmentedScanner(toBitMatrixList(SymbolTables.secondaryPatterns(), 0), this.decodeType);
        this.tertiaryTable = new SegmentedScanner(toBitMatrixList(SymbolTables.tertiaryPatterns(), 0), this.decodeType);
    }

    /** Converts a pattern entry to a codeword sequence, adding the given offset to its value. */
    protected RunRow toBitMatrix(PatternEntry entry, int clusterOffset) {
        byte[] modules = new byte[entry.getPattern().length];
        for (int i = 0; i < modules.length; i++) {
            // Each pattern element is narrowed to a byte by the cast.
            modules[i] = (byte) entry.getPattern()[i];
        }
        // The codeword value is the entry's value plus the offset: with offset 3, an entry of
        // value 10 becomes 13.
        return new RunRow(modules, entry.getValue() + clusterOffset, true);
    }

    /** Converts a list of pattern entries to codeword sequences. */
    protected ObjectList<RunRow> toBitMatrixList(List<PatternEntry> entries, int clusterOffset) {
        // The list is presized to the entry count and keeps the entries in their original order.
        ObjectList<RunRow> tbl = new ObjectList<RunRow>(entries.size());
        for (int i = 0; i < entries.size(); i++) {
            tbl.add(toBitMatrix(entries.get(i), clusterOffset));
        }
        return tbl;
    }
}
