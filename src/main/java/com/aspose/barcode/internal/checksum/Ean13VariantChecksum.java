/*
 * Uses Mod10Weight49Checksum unchanged: weights 4 and 9 alternating from the left.
 */
package com.aspose.barcode.internal.checksum;

class Ean13VariantChecksum extends Mod10Weight49Checksum {

    public Ean13VariantChecksum(String text) {
        super(text);
    }
}
