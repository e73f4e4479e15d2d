/*
 * Holds the shared pattern, layout and multiplier tables for DATABAR_LIMITED decoding, built once
 * by the private constructor into the static instance. The getters and getRowTable read from that
 * instance, so an object made with the public constructor carries only scan tuning (quiet zone,
 * width ratio, second module size) and still reaches the shared tables. initCodeTables loads 89
 * fourteen-width lines into one ScanCollector, then gives each line its own single-line collector
 * for getRowTable. buildLayoutSet and buildMultipliers fill the element ranges and a 14 by 2
 * bitmap.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.bitmap3.IntBitmap;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.List;

class DataBarLimitedTables extends MatrixBuilderBase {

    /**
     * Created when the class loads, through the private constructor; every getter below reads this
     * object rather than the receiver.
     */
    protected static final DataBarLimitedTables instance = new DataBarLimitedTables();

    /**
     * Filled by initCodeTables with one single-line collector per matrix line, in line order; the
     * public constructor never fills it.
     */
    protected ObjectList<ScanCollector> rowTables = null;
    /**
     * Set only by the private constructor; it stays null on objects made with ScanSettings, which
     * is why getElements reads it from instance.
     */
    private ElementCollection layoutSet = null;
    private IntBitmap multipliers = null;

    @Override
    public ScanCollector getMatrix() {
        // Returns the matrix of instance even when called on an object built with ScanSettings,
        // whose constructor shown here builds no tables.
        return instance.matrix;
    }

    @Override
    public DataBarLimitedTables.ElementCollection getElements() {
        return instance.layoutSet;
    }

    @Override
    public IntBitmap getRenderer() {
        return instance.multipliers;
    }

    /**
     * Sets the decode type and, when settings are given, scan tuning only; tables come from
     * instance through the getters.
     */
    public DataBarLimitedTables(ScanSettings scanSettings) {
        super(scanSettings);

        this.decodeType = DecodeType.DATABAR_LIMITED;
        // With null settings, the quiet zone, width ratio and module size keep whatever the base
        // constructor left.
        if (scanSettings == null) {
            return;
        }

        // Applied for every quality level, including levels the switch does not list.
        quietZone = 30;
        switch (scanSettings.barcodeQuality) {
            case HIGH:
                widthRatio = 0.85f;
                moduleSize2 = 6;
                break;
            case NORMAL:
                widthRatio = 0.85f;
                moduleSize2 = 3;
                break;
            case LOW:
                widthRatio = 0.80f;
                moduleSize2 = 2;
                break;
            // Any other quality keeps the inherited width ratio and module size, while quietZone
            // is already 30.
            default:
                break;
        }
    }

    /**
     * Runs once, for instance; the implicit no-argument base constructor applies, so no scan
     * tuning is set here.
     */
    private DataBarLimitedTables() {
        this.decodeType = DecodeType.DATABAR_LIMITED;
        // Builds matrix and rowTables here, so getMatrix and getRowTable have data as soon as the
        // class is loaded.
        this.initCodeTables();

        this.multipliers = this.buildMultipliers();
        this.layoutSet = this.buildLayoutSet();
    }

    /**
     * Returns the single-line collector built from line index of the matrix, so valid indices run
     * from 0 to 88.
     */
    static ScanCollector getRowTable(int index) {
        return instance.rowTables.get(index);
    }

    /**
     * Element2 entry with its own measure; the constructor passes its eleven values to Element2
     * unchanged.
     */
    static class RowLayout extends Element2 {

        public RowLayout(int parity, int row, int min, int max, int value,
                         int r1c1, int r1c2, int r1c3, int r1c4,
                         int r2vs, int r2vb) {
            super(parity, row, min, max, value,
                    r1c1, r1c2, r1c3, r1c4,
                    r2vs, r2vb);
        }

        @Override
        public int measure(int row, int index) {
            // extent and size are inherited from Element2; with extent 9 and size 1, row 2 and
            // index 3 give 2 * 9 + 3 + 1 = 22.
            return row * extent + index + size;
        }
    }

    /**
     * Seven entries whose min to max ranges tile 0 to 2013570 with no gap or overlap: each min is
     * one past the previous max, and value equals min. In every entry r1c1 + r1c2 is 26, equal to
     * parity, and r1c3 + r1c4 is 9. r2vs times r2vb equals the range size; for row 2, 820063 -
     * 183064 + 1 = 637000 = 875 * 728.
     */
    protected ElementCollection buildLayoutSet() {
        ElementCollection layoutSet = new ElementCollection();
        layoutSet.add(new RowLayout(26, 1, 0, 183063, 0, 17, 9, 6, 3, 6538, 28));
        layoutSet.add(new RowLayout(26, 2, 183064, 820063, 183064, 13, 13, 5, 4, 875, 728));
        layoutSet.add(new RowLayout(26, 3, 820064, 1000775, 820064, 9, 17, 3, 6, 28, 6454));
        layoutSet.add(new RowLayout(26, 4, 1000776, 1491020, 1000776, 15, 11, 5, 4, 2415, 203));
        layoutSet.add(new RowLayout(26, 5, 1491021, 1979844, 1491021, 11, 15, 4, 5, 203, 2408));
        layoutSet.add(new RowLayout(26, 6, 1979845, 1996938, 1979845, 19, 7, 8, 1, 17094, 1));
        layoutSet.add(new RowLayout(26, 7, 1996939, 2013570, 1996939, 7, 19, 1, 8, 1, 16632));
        return layoutSet;
    }

    /**
     * Builds a bitmap 14 wide and 2 high, filled as rows 1 and 2 through addRowToBitmap with 14
     * values each, one per column.
     */
    protected IntBitmap buildMultipliers() {
        IntBitmap multipliers = new IntBitmap(14, 2);
        addRowToBitmap(1, multipliers, new int[]{1, 3, 9, 27, 81, 65, 17, 51, 64, 14, 42, 37, 22, 66});
        addRowToBitmap(2, multipliers, new int[]{20, 60, 2, 6, 18, 54, 73, 41, 34, 13, 39, 28, 84, 74});
        return multipliers;
    }

    protected void initCodeTables() {
        // A new collector on each call, so running initCodeTables again drops lines added earlier.
        matrix = new ScanCollector();
        // Indices here follow insertion order from 0 to 88, so position i of matrix.lines, and
        // therefore of rowTables, holds the line added with index i.
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1}, 0, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 1, 1}, 1, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1, 1}, 2, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 1}, 3, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 1, 1}, 4, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 3, 1, 1, 1}, 5, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 3, 2, 1, 1}, 6, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 3, 1, 1, 1}, 7, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 3, 1, 1, 1}, 8, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 3, 1, 1, 1, 1, 3, 1, 1, 1}, 9, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1}, 10, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 3, 1, 1, 1}, 11, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1}, 12, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1}, 13, false);
        matrix.addIntLine(new int[]{1, 1, 1, 3, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1}, 14, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1}, 15, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1, 1}, 16, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1}, 17, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1}, 18, false);
        matrix.addIntLine(new int[]{1, 2, 1, 2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1}, 19, false);
        matrix.addIntLine(new int[]{1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1}, 20, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 1}, 21, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1}, 22, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 1, 1, 1}, 23, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 2, 2, 1, 1}, 24, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1, 1}, 25, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 2, 1, 1, 1}, 26, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 2, 1, 1, 2, 1, 2, 2, 1, 1}, 27, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 1, 1, 1}, 28, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 2, 1, 1, 1}, 29, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 2, 1, 1, 1}, 30, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1}, 31, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1}, 32, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1}, 33, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 1, 1}, 34, false);
        matrix.addIntLine(new int[]{1, 1, 1, 3, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1}, 35, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1}, 36, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1}, 37, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1}, 38, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 2, 1, 1, 2, 1, 2, 1, 1, 1}, 39, false);
        matrix.addIntLine(new int[]{1, 2, 1, 2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1}, 40, false);
        matrix.addIntLine(new int[]{1, 3, 1, 1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1}, 41, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 3, 1, 1}, 42, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 2, 1, 1}, 43, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1, 2, 1, 1}, 44, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1}, 45, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1}, 46, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 3, 1, 1}, 47, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 1, 1}, 48, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 1, 1}, 49, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 1, 1, 2, 2, 1, 1, 2, 2, 1, 1}, 50, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1}, 51, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1, 1}, 52, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 1, 2, 2, 1, 1, 2, 1, 1, 1}, 53, false);
        matrix.addIntLine(new int[]{1, 1, 1, 2, 1, 2, 2, 1, 1, 1, 2, 1, 1, 1}, 54, false);
        matrix.addIntLine(new int[]{1, 1, 1, 3, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1}, 55, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1}, 56, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1, 1}, 57, false);
        matrix.addIntLine(new int[]{1, 2, 1, 2, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1}, 58, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 3, 1, 1}, 59, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 1, 1}, 60, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 2, 1, 1, 1, 1, 3, 2, 1, 1, 1}, 61, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1}, 62, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 2, 1, 1, 2, 1, 2, 2, 1, 1, 1}, 63, false);
        matrix.addIntLine(new int[]{1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 2, 2, 1, 1}, 64, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 1}, 65, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1, 1}, 66, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 1}, 67, false);
        matrix.addIntLine(new int[]{1, 2, 1, 1, 2, 2, 1, 1, 1, 1, 2, 1, 1, 1}, 68, false);
        matrix.addIntLine(new int[]{1, 2, 1, 2, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1}, 69, false);
        matrix.addIntLine(new int[]{1, 3, 1, 1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1}, 70, false);
        matrix.addIntLine(new int[]{1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1}, 71, false);
        matrix.addIntLine(new int[]{1, 1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1}, 72, false);
        matrix.addIntLine(new int[]{1, 1, 2, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1, 1}, 73, false);
        matrix.addIntLine(new int[]{1, 1, 2, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1}, 74, false);
        matrix.addIntLine(new int[]{1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 1}, 75, false);
        matrix.addIntLine(new int[]{1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1, 1}, 76, false);
        matrix.addIntLine(new int[]{1, 1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1}, 77, false);
        matrix.addIntLine(new int[]{1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1, 1}, 78, false);
        matrix.addIntLine(new int[]{1, 1, 2, 2, 1, 1, 1, 1, 1, 1, 2, 2, 1, 1}, 79, false);
        matrix.addIntLine(new int[]{2, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1}, 80, false);
        matrix.addIntLine(new int[]{2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1, 1}, 81, false);
        matrix.addIntLine(new int[]{2, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1}, 82, false);
        matrix.addIntLine(new int[]{2, 1, 1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 1}, 83, false);
        matrix.addIntLine(new int[]{2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1, 1}, 84, false);
        matrix.addIntLine(new int[]{2, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1, 1}, 85, false);
        matrix.addIntLine(new int[]{2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 1, 1}, 86, false);
        matrix.addIntLine(new int[]{2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 1, 1}, 87, false);
        matrix.addIntLine(new int[]{2, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1}, 88, false);

        // One single-line table per pattern of the full matrix
        this.rowTables = new ObjectList<ScanCollector>();;
        // Each line is wrapped in its own list and collector and grouped for DATABAR_LIMITED, so
        // rowTables.get(i) holds line i alone.
        for (int i = 0; i < matrix.lines.size(); ++i) {
            List lines = new ArrayList<>();
            lines.add(matrix.lines.get(i));
            ScanCollector rowTable = new ScanCollector();
            rowTable.addAll(lines);
            rowTable.buildGroups(this.decodeType);
            rowTables.add(rowTable);
        }

        // The full matrix is grouped only after the per-line tables have been made from its lines.
        matrix.buildGroups(this.decodeType);

    }

}
