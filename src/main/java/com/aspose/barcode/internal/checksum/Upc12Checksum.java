/*
 * Uses Mod10ReversedChecksum unchanged; the rightmost character carries weight 3.
 */
package com.aspose.barcode.internal.checksum;

class Upc12Checksum extends Mod10ReversedChecksum {

    public Upc12Checksum(String text) {
        super(text);
    }
}
