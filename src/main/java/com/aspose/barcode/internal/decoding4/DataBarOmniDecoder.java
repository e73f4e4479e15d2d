package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.bitmap3.IntBitmap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class DataBarOmniDecoder.
 */
class DataBarOmniDecoder extends MatrixBuilderBase {

    /**
     * The Class OmniRange.
     */
    static class OmniRange extends Element2 {

        /**
         * Instantiates a new omni range.
         *
         * @param row     the row
         * @param group   the group
         * @param sum     the sum
         * @param width   the width
         * @param extra   the extra
         * @param modules the modules
         * @param elems   the elems
         * @param symbols the symbols
         * @param chars   the chars
         * @param tallies the tallies
         * @param weight  the weight
         */
        public OmniRange(int row, int group, int sum, int width, int extra, int modules, int elems, int symbols, int chars, int tallies, int weight) {
            super(row, group, sum, width, extra, modules, elems, symbols, chars, tallies, weight);
        }

        /**
         * Measure.
         *
         * @param expected the expected
         * @param actual   the actual
         * @return the int
         */
        @Override
        public int measure(int expected, int actual) {
            if (16 == row) {
                return expected * extent + actual + size;
            } else {
                return actual * limit + expected + size;
            }
        }
    }
    private ScanCollector omniTable;

    protected List<ScanCollector> tables = null;

    private ElementCollection ranges = null;

    private IntBitmap checkMap = null;

    public float threshold = 0.7F;

    /**
     * The instance.
     */
    protected static final DataBarOmniDecoder instance = new DataBarOmniDecoder();

    /**
     * Gets the matrix.
     *
     * @return the matrix
     */
    @Override
    public ScanCollector getMatrix() {
        return instance.matrix;
    }

    /**
     * Gets the omni table.
     *
     * @return the omni table
     */
    public ScanCollector getOmniTable() {
        return instance.omniTable;
    }

    /**
     * Gets the ranges.
     *
     * @return the ranges
     */
    @Override
    public ElementCollection getElements() {
        return instance.ranges;
    }

    /**
     * Gets the renderer.
     *
     * @return the renderer
     */
    @Override
    public com.aspose.barcode.internal.bitmap3.IntBitmap getRenderer() {
        return instance.checkMap;
    }

    /**
     * Instantiates a new data bar omni decoder.
     *
     * @param hints the hints
     */
    public DataBarOmniDecoder(ScanSettings hints) {
        super(hints);
        decodeType = DecodeType.DATABAR_OMNI_DIRECTIONAL;

        if (hints == null) {
            return;
        }

        switch (hints.barcodeQuality) {
            case HIGH:
                widthRatio = 0.88F;
                threshold = 0.6F;
                moduleSize2 = 3.5F;
                break;
            case NORMAL:
                widthRatio = 0.85F;
                threshold = 0.65F;
                moduleSize2 = 2.3F;
                break;
            case LOW:
                widthRatio = 0.8F;
                threshold = 0.7F;
                moduleSize2 = 1.8F;
                break;
        }
    }

    /**
     * Instantiates a new data bar omni decoder.
     */
    private DataBarOmniDecoder() {
        decodeType = DecodeType.DATABAR_OMNI_DIRECTIONAL;

        ObjectList lines = new ObjectList<>();
        lines.addItem(new ScanLine(new int[]{3, 8, 2, 1, 1}, 0, false));
        lines.addItem(new ScanLine(new int[]{3, 5, 5, 1, 1}, 1, false));
        lines.addItem(new ScanLine(new int[]{3, 3, 7, 1, 1}, 2, false));
        lines.addItem(new ScanLine(new int[]{3, 1, 9, 1, 1}, 3, false));
        lines.addItem(new ScanLine(new int[]{2, 7, 4, 1, 1}, 4, false));
        lines.addItem(new ScanLine(new int[]{2, 5, 6, 1, 1}, 5, false));
        lines.addItem(new ScanLine(new int[]{2, 3, 8, 1, 1}, 6, false));
        lines.addItem(new ScanLine(new int[]{1, 5, 7, 1, 1}, 7, false));
        lines.addItem(new ScanLine(new int[]{1, 3, 9, 1, 1}, 8, false));

        ObjectList revlines = offsetAndInvert(lines, 10);

        matrix = new ScanCollector();
        matrix.addAll(lines);

        matrix.buildGroups(decodeType);

        omniTable = new ScanCollector();
        omniTable.addAll(revlines);
        omniTable.buildGroups(decodeType);

        tables = new ObjectList<>();
        for (int index = 0; index < lines.size(); ++index) {
            ObjectList list = new ObjectList<>();
            list.addItem(lines.getItem(index));

            ScanCollector table = new ScanCollector();
            table.addAll(list);
            table.buildGroups(decodeType);
            tables.add(table);
        }

        for (int index = 0; index < revlines.size(); ++index) {
            List list = new ArrayList<>();
            list.add(revlines.getItem(index));

            ScanCollector table = new ScanCollector();
            table.addAll(list);
            table.buildGroups(decodeType);
            tables.add(table);
        }

        checkMap = createCheckMap();
        ranges = createRanges();
    }

    /**
     * Creates the ranges.
     *
     * @return the element collection
     */
    protected static ElementCollection createRanges() {
        ElementCollection ranges = new ElementCollection();
        ranges.add(new OmniRange(16, 1, 0, 160, 0, 12, 4, 8, 1, 161, 1));
        ranges.add(new OmniRange(16, 2, 161, 960, 161, 10, 6, 6, 3, 80, 10));
        ranges.add(new OmniRange(16, 3, 961, 2014, 961, 8, 8, 4, 5, 31, 34));
        ranges.add(new OmniRange(16, 4, 2015, 2714, 2015, 6, 10, 3, 6, 10, 70));
        ranges.add(new OmniRange(16, 5, 2715, 2840, 2715, 4, 12, 1, 8, 1, 126));
        ranges.add(new OmniRange(15, 1, 0, 335, 0, 5, 10, 2, 7, 4, 84));
        ranges.add(new OmniRange(15, 2, 336, 1035, 336, 7, 8, 4, 5, 20, 35));
        ranges.add(new OmniRange(15, 3, 1036, 1515, 1036, 9, 6, 6, 3, 48, 10));
        ranges.add(new OmniRange(15, 4, 1516, 1596, 1516, 11, 4, 8, 1, 81, 1));
        return ranges;
    }

    /**
     * Creates the check map.
     *
     * @return the int bitmap
     */
    protected static IntBitmap createCheckMap() {
        IntBitmap checkMap = new IntBitmap(8, 4);
        addRowToBitmap(1, checkMap, new int[]{1, 3, 9, 27, 2, 6, 18, 54});
        addRowToBitmap(2, checkMap, new int[]{4, 12, 36, 29, 8, 24, 72, 58});
        addRowToBitmap(3, checkMap, new int[]{16, 48, 65, 37, 32, 17, 51, 74});
        addRowToBitmap(4, checkMap, new int[]{64, 34, 23, 69, 49, 68, 46, 59});
        return checkMap;
    }

    /**
     * Gets the table at.
     *
     * @param index the index
     * @return the table at
     */
    static ScanCollector getTableAt(int index) {
        if (index < 10) {
            return instance.tables.get(index);
        }
        return instance.tables.get(index - 1);
    }
}
