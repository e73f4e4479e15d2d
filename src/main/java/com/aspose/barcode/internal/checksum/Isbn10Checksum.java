/*
 * Uses Mod10ReversedChecksum unchanged: 3-1 weighting from the right, then the complement modulo
 * 10.
 */
package com.aspose.barcode.internal.checksum;

class Isbn10Checksum extends Mod10ReversedChecksum {

    public Isbn10Checksum(String text) {
        super(text);
    }
}
