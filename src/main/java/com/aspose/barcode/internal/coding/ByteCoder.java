package com.aspose.barcode.internal.coding;

import java.util.List;

/**
 * Turns one list of bytes into another.
 */
public interface ByteCoder {
    /**
     * The coding rule belongs to each implementation; this only fixes the list-in, list-out shape.
     */
    List<Byte> encode(List<Byte> input);
}
