package com.aspose.barcode.internal.checksum;

/**
 * Applies the inherited Mod10Weight31Checksum calculation to Interleaved 2 of 5 data unchanged.
 */
class Interleaved2of5Checksum extends Mod10Weight31Checksum {

    public Interleaved2of5Checksum(String data) {
        super(data);
    }

}
