/*
 * Reuses the C40 encoder with the letter cases swapped between the base set and shift set 3, so
 * lowercase letters cost one value and uppercase letters two, and it reports TEXT as its mode.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.generation.DataMatrixEncodeMode;

/**
 * Class for text encoding.
 */
public class TextEncoder extends C40Encoder
{
    public TextEncoder() {
        unlatchChar = 254;
        shift1 = 0;
        shift2 = 1;
        shift3 = 2;
        upperShift = 30;
        shiftLatch = 27;
        set0 = "*** 0123456789abcdefghijklmnopqrstuvwxyz";
        set2 = "!\"#$%&'()*+,-./:;<=>?@[\\]^_";
        set3 = "`ABCDEFGHIJKLMNOPQRSTUVWXYZ{|}~\u007f";
        mode = DataMatrixEncodeMode.TEXT;
    }
}
