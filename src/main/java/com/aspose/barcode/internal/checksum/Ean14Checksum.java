/*
 * Uses Mod10Weight31Checksum unchanged; the last character always carries weight 3.
 */
package com.aspose.barcode.internal.checksum;

class Ean14Checksum extends Mod10Weight31Checksum {

    public Ean14Checksum(String text) {
        super(text);
    }
}
