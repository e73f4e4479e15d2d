/*
 * Supplies the bar-width tables and scan parameters for Code 11 recognition. A single shared
 * INSTANCE, built by the private constructor at class load, owns the start and end ScanCollector
 * tables and the left and right count maps. Every getter returns those shared objects, whichever
 * instance it is called on. The public constructor only sets per-scan tuning from the requested
 * barcode quality.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;

import java.util.Map;

class Code11Tables extends BaseLinearParams
{
    protected static final Code11Tables INSTANCE;
    
    @Override
    public ScanCollector getStartTable() {
        return Code11Tables.INSTANCE.startTable;
    }
    
    @Override
    public ScanCollector getEndTable() {
        return Code11Tables.INSTANCE.endTable;
    }
    
    @Override
    public Map<Integer, Integer> getLeftCounts() {
        return Code11Tables.INSTANCE.leftCounts;
    }
    
    @Override
    public Map<Integer, Integer> getRightCounts() {
        return Code11Tables.INSTANCE.rightCounts;
    }
    
    /**
     * With null settings only the decode type is set, and all tuning keeps the inherited defaults.
     * A quality value the switch does not list also leaves the ratios, bar widths, gap and right
     * quiet zone at their defaults.
     */
    public Code11Tables(final ScanSettings scanSettings) {
        super(scanSettings);
        this.decodeType = DecodeType.CODE_11;
        if (scanSettings == null) {
            return;
        }
        this.extendedMode = true;
        this.scanScale = 6.0f;
        this.minModules = 5;
        this.maxModules = 6;
        this.leftQuietZone = 0;
        switch (scanSettings.barcodeQuality) {
            case LOW: {
                this.widthRatio = 0.65f;
                this.narrowRatio = 0.64f;
                this.wideRatio = 0.64f;
                this.minBarWidth = 1.5f;
                this.maxBarWidth = 8.0f;
                this.maxGap = 3.0f;
                this.rightQuietZone = 1;
                break;
            }
            case NORMAL: {
                this.widthRatio = 0.7f;
                this.narrowRatio = 0.7f;
                this.wideRatio = 0.7f;
                this.minBarWidth = 1.7f;
                this.maxBarWidth = 8.0f;
                this.maxGap = 3.0f;
                this.rightQuietZone = 1;
                break;
            }
            // HIGH uses the strictest ratios and a smaller maximum bar width, but allows a larger
            // gap and no right quiet zone.
            case HIGH: {
                this.widthRatio = 0.76f;
                this.narrowRatio = 0.77f;
                this.wideRatio = 0.77f;
                this.minBarWidth = 1.7f;
                this.maxBarWidth = 7.0f;
                this.rightQuietZone = 0;
                this.maxGap = 6.0f;
                break;
            }
        }
    }
    
    /**
     * Each line lists module widths (1 narrow, 3 wide) with its result code, and buildClusters is
     * called once a table has all its lines. The end table's line tagged 10000 repeats the
     * six-width line tagged 30000 in the start table.
     */
    private Code11Tables() {
        this.decodeType = DecodeType.CODE_11;
        (this.endTable = new ScanCollector()).addIntLine(new int[] { 1, 1, 3, 3, 1, 1 }, 10000, true);
        this.endTable.buildClusters(this.decodeType);
        (this.startTable = new ScanCollector()).addIntLine(new int[] { 1, 1, 3, 3, 1 }, 20000, true);
        this.startTable.addIntLine(new int[] { 1, 1, 3, 3, 1, 1 }, 30000, true);
        this.startTable.addIntLine(new int[] { 1, 1, 1, 1, 3, 1 }, 0, true);
        this.startTable.addIntLine(new int[] { 3, 1, 1, 1, 3, 1 }, 1, true);
        this.startTable.addIntLine(new int[] { 1, 3, 1, 1, 3, 1 }, 2, true);
        this.startTable.addIntLine(new int[] { 3, 3, 1, 1, 1, 1 }, 3, true);
        this.startTable.addIntLine(new int[] { 1, 1, 3, 1, 3, 1 }, 4, true);
        this.startTable.addIntLine(new int[] { 3, 1, 3, 1, 1, 1 }, 5, true);
        this.startTable.addIntLine(new int[] { 1, 3, 3, 1, 1, 1 }, 6, true);
        this.startTable.addIntLine(new int[] { 1, 1, 1, 3, 3, 1 }, 7, true);
        this.startTable.addIntLine(new int[] { 3, 1, 1, 3, 1, 1 }, 8, true);
        this.startTable.addIntLine(new int[] { 3, 1, 1, 1, 1, 1 }, 9, true);
        this.startTable.addIntLine(new int[] { 1, 1, 3, 1, 1, 1 }, 10, true);
        this.startTable.buildClusters(this.decodeType);
        // The codes 10000 and 20000/30000 are the tags given to the end and start lines above, so
        // these maps tie each side to those lines.
        this.leftCounts = toIndexMap(new int[] { 10000 });
        this.rightCounts = toIndexMap(new int[] { 20000, 30000 });
    }
    
    static ScanCollector forIndex(final int n) {
        return Code11Tables.INSTANCE.endTable;
    }
    
    static {
        INSTANCE = new Code11Tables();
    }
}
