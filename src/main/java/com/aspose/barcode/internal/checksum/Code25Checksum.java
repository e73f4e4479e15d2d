/*
 * Uses the Mod10ReversedChecksum calculation unchanged: weights 3 and 1 from the right.
 */
package com.aspose.barcode.internal.checksum;

class Code25Checksum extends Mod10ReversedChecksum {
    public Code25Checksum(String text) {
        super(text);
    }
}
