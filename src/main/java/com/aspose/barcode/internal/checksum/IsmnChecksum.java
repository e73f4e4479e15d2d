package com.aspose.barcode.internal.checksum;

/**
 * Applies the inherited Isbn10Checksum calculation to ISMN data, adding no behaviour.
 */
class IsmnChecksum extends Isbn10Checksum {

    public IsmnChecksum(String data) {
        super(data);
    }

}
