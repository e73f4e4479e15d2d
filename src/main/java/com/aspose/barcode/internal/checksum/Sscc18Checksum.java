/*
 * Applies the inherited Code11VariantChecksum calculation to SSCC-18 data unchanged.
 */
package com.aspose.barcode.internal.checksum;

class Sscc18Checksum extends Code11VariantChecksum {

    public Sscc18Checksum(String data) {
        super(data);
    }

}
