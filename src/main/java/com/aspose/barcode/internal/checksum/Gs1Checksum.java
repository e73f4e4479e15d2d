/*
 * Adds nothing to Mod10ReversedChecksum; digits are weighted 3, 1, ... from the right.
 */
package com.aspose.barcode.internal.checksum;

class Gs1Checksum extends Mod10ReversedChecksum {

    public Gs1Checksum(String text) {
        super(text);
    }
}
