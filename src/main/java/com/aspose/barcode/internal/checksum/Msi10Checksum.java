package com.aspose.barcode.internal.checksum;

/**
 * Adds nothing to Mod10ReversedChecksum; the digit comes from its reversed weighted sum.
 */
class Msi10Checksum extends Mod10ReversedChecksum {
    public Msi10Checksum(String text) {
        super(text);
    }
}
