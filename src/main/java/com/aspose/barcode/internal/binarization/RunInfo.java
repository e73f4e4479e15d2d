package com.aspose.barcode.internal.binarization;

/**
 * One run of equal cells in a row: its length, its colour (1 dark, 2 light) and its row.
 */
public class RunInfo {
    public int length;
    public int color;
    public int position;

    public RunInfo(int length, int color, int position) {
        this.length = length;
        this.color = color;
        this.position = position;
    }
}
