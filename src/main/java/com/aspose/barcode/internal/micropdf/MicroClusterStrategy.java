/*
 * Turns scanned bar records into codeword candidates by matching them against one of the three
 * default pattern tables, chosen by the cluster mode given at construction. A copy keeps the same
 * mode, so it matches against the same table.
 */
package com.aspose.barcode.internal.micropdf;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.SegmentedScanner;
import com.aspose.barcode.internal.grouping.Transform;

import java.util.List;

class MicroClusterStrategy implements Transform {
    protected int clusterMode;

    protected DecodeTables getTables() {
        return DecodeTables.DEFAULTS;
    }

    public MicroClusterStrategy(int clusterMode) {
        this.clusterMode = clusterMode;
    }

    public MicroClusterStrategy(MicroClusterStrategy other) {
        clusterMode = other.clusterMode;
    }

    @Override
    public List<ScanElement> transform(List<RunList.BarcodeRecord> records) {
        DecodeTables tables = getTables();
        SegmentedScanner scannerTable;
        // Only modes 0, 3 and 6 select a table. Any other mode throws on the first transform, not
        // at construction.
        switch (clusterMode) {
            case 0:
                scannerTable = tables.primaryTable;
                break;
            case 3:
                scannerTable = tables.secondaryTable;
                break;
            case 6:
                scannerTable = tables.tertiaryTable;
                break;
            default:
                throw new BarCodeException("Incorrect cluster");
        }
        // Matching looks for black patterns, using the tolerance and confidence thresholds taken
        // from the tables object.
        return BarPatternUtils.findPatternCandidatesByRange(records, scannerTable, ColorMode.Black, tables.getRunTolerance(), tables.getMinConfidence(), tables.getMinConfidenceDelta());
    }

    @Override
    public double getValue() {
        // Returns the constant 8.0 whatever the mode.
        return 8.0d;
    }

    @Override
    public Transform copy() {
        return new MicroClusterStrategy(this);
    }
}
