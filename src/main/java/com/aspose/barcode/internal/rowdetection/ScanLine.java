package com.aspose.barcode.internal.rowdetection;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

import java.util.List;

/**
 * One scanned line (column) of a stacked barcode: its region, dewarped image and row samples.
 */
public class ScanLine {
    public int row;
    public Quadrangle quad;
    public ByteBitmap2 bitmap;
    public List<ByteBitmap2> samples;
}
