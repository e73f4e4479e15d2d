/*
 * Copies length bytes between arrays at the given offsets by delegating to ArrayCopy.copy.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.ArrayCopy;

public class ByteArrays {
    public static void copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
        ArrayCopy.copy(src, srcOffset, dst, dstOffset, length);
    }
}
