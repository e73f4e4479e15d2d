package com.aspose.barcode.internal.binaryio;

import com.aspose.barcode.internal.binaryio3.EndianReader;

/**
 * Endian reader over bytes held in memory rather than over a stream.
 */
public class MemoryEndianReader extends EndianReader {
    public MemoryEndianReader(byte[] data) {
        // All reading behaviour comes from EndianReader; this class only supplies the bytes.
        super(data);
    }
}
