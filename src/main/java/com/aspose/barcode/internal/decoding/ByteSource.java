package com.aspose.barcode.internal.decoding;

/**
 * Access interface for byte arrays of variant types.
 */
interface ByteSource {
    /**
     * Gets byte from underlying array.
     * @param index index.
     * @return value.
     */
    byte byteAt(int index);

    /**
     * Gets length of the underlying array.
     * @return length.
     */
    int length();
}
