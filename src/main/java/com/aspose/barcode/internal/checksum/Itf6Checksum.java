package com.aspose.barcode.internal.checksum;

/**
 * Applies the inherited Mod10Weight31Checksum calculation to ITF-6 data, adding no behaviour.
 */
class Itf6Checksum extends Mod10Weight31Checksum {

    public Itf6Checksum(String data) {
        super(data);
    }

}
