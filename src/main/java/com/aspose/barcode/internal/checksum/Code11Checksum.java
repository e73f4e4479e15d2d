/*
 * Adds nothing to Code11WeightedChecksum; its calculation is used unchanged.
 */
package com.aspose.barcode.internal.checksum;

class Code11Checksum extends Code11WeightedChecksum {

    public Code11Checksum(String text) {
        super(text);
    }
    
}
