package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Draws the Han Xin function patterns and places the codewords. The alignment pattern layout of
 * each version is not held by this library.
 */
class HanXinMatrixFiller
{
    /**
     * Always throws BarCodeException and leaves the matrix unchanged.
     */
    static void placeFunctionPatterns(ByteBitmap2 matrix, int version)
    {
        throw new BarCodeException("Han Xin is not supported: the function pattern layout is missing.");
    }

    /**
     * Always throws, with the same message as placeFunctionPatterns.
     */
    static void placeData(ByteBitmap2 matrix, ObjectList<Byte> codewords)
    {
        throw new BarCodeException("Han Xin is not supported: the function pattern layout is missing.");
    }
}
