package com.aspose.barcode.internal.encoding;

import java.util.List;

/**
 * Reorders the modules of an ECC 000-140 data region into bit stream order.
 */
public class BitMatrixSerializer {
    /**
     * Throws for every list; a null list fails on the size() call before that.
     */
    public void deserialize(List<Byte> modules) {
        throw new UnsupportedOperationException("No ECC 000-140 module placement table for " + modules.size() + " modules");
    }
}
