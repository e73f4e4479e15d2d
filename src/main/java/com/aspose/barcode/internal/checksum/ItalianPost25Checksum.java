package com.aspose.barcode.internal.checksum;

/**
 * Inherits the Interleaved 2 of 5 calculation, itself from Mod10Weight31Checksum, unchanged.
 */
class ItalianPost25Checksum extends Interleaved2of5Checksum {

    public ItalianPost25Checksum(String data) {
        super(data);
    }

}
