package com.aspose.barcode.internal.hashing;

/**
 * 64-bit FNV-1a hash of a byte array.
 */
public final class ByteHash {
    public static long compute(byte[] data) {
        // FNV-1a 64-bit offset basis; an empty array hashes to exactly this value.
        long hash = 0xCBF29CE484222325L;
        for (byte b : data)
            hash = (hash ^ (b & 0xFF)) * 0x100000001B3L;
        return hash;
    }
}
