/*
 * Extends Msi10Checksum without changes, so it yields the same single check digit.
 */
package com.aspose.barcode.internal.checksum;

class Msi10DoubleChecksum extends Msi10Checksum {
    public Msi10DoubleChecksum(String text) {
        super(text);
    }
}
