/*
 * Extends Msi10Checksum without changes; its result is the same mod 10 digit.
 */
package com.aspose.barcode.internal.checksum;

class Msi1110Checksum extends Msi10Checksum {

    public Msi1110Checksum(String text) {
        super(text);
    }
}
