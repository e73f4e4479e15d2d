/*
 * Uses Mod10ReversedChecksum unchanged: weights 3 and 1 from the rightmost character.
 */
package com.aspose.barcode.internal.checksum;

class PlesseyChecksum extends Mod10ReversedChecksum {

    public PlesseyChecksum(String text) {
        super(text);
    }
}
