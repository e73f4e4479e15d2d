/*
 * Adds nothing to Mod10Weight31Checksum; the check digit is its weighted-sum result.
 */
package com.aspose.barcode.internal.checksum;

class Ean8Checksum extends Mod10Weight31Checksum {

    public Ean8Checksum(String text) {
        super(text);
    }
}
