package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Packs the Han Xin bit stream into the data codewords of a version and orders the codewords for
 * placement. Both steps depend on the version capacity tables, which this library does not hold.
 */
class HanXinBitPacker
{
    /**
     * Always throws BarCodeException, so no codeword list is ever returned.
     */
    static ObjectList<Byte> packCodewords(ObjectList<Byte> bits, int version, int ecLevel)
    {
        throw new BarCodeException("Han Xin is not supported: the symbol capacity table is missing.");
    }

    /**
     * Always throws, like packCodewords.
     */
    static ObjectList<Byte> arrangeCodewords(ObjectList<Byte> codewords)
    {
        throw new BarCodeException("Han Xin is not supported: the codeword arrangement is missing.");
    }
}
