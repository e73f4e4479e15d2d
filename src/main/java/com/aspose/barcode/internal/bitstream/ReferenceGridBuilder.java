package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * Marks the data modules of a Han Xin matrix. The function pattern layout of each version is not
 * held by this library (see HanXinMatrixFiller), so no grid is drawn and false is returned.
 */
public class ReferenceGridBuilder
{
    /**
     * Always returns false and leaves mask unchanged, whatever layers is.
     */
    public static boolean drawGrid(ByteBitmap2 mask, int layers)
    {
        return false;
    }
}
