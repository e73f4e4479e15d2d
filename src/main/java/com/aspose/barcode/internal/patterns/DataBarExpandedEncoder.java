package com.aspose.barcode.internal.patterns;

import com.aspose.barcode.BarCodeException;

/**
 * Han Xin symbol capacities. The table of error correction blocks (for each version and error
 * level three groups of block count, data codewords and check codewords) is not held by this
 * library, so no Han Xin symbol can be sized.
 */
public class DataBarExpandedEncoder
{
    public static final int[] ecBlockTable = new int[0];

    /** The smallest version that holds the bit stream at the error level. */
    public static int getMinVersion(int bitCount, int ecLevel)
    {
        throw new BarCodeException("Han Xin is not supported: the symbol capacity table is missing.");
    }
}
