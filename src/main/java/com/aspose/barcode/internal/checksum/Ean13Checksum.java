/*
 * Uses Mod10Weight31Checksum unchanged: weights 3 and 1, with the last character weighted 3.
 */
package com.aspose.barcode.internal.checksum;

class Ean13Checksum extends Mod10Weight31Checksum {
    public Ean13Checksum(String text) {
        super(text);
    }
}
