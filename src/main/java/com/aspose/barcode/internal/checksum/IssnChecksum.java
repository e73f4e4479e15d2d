package com.aspose.barcode.internal.checksum;

/**
 * Applies the inherited Isbn10Checksum calculation to ISSN data, adding no behaviour.
 */
class IssnChecksum extends Isbn10Checksum {

    public IssnChecksum(String data) {
        super(data);
    }

}
