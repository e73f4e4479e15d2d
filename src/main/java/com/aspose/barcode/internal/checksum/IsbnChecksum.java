package com.aspose.barcode.internal.checksum;

/**
 * Applies the inherited Isbn10Checksum calculation unchanged, adding no behaviour of its own.
 */
class IsbnChecksum extends Isbn10Checksum {

    public IsbnChecksum(String data) {
        super(data);
    }

}
