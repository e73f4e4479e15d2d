/*
 * Reuses the inherited Code 128 mod-103 computation unchanged for the Australia Post parcel
 * symbology.
 */
package com.aspose.barcode.internal.checksum;

class AustralianPostChecksum extends Code128Checksum {

    public AustralianPostChecksum(String data) {
        super(data);
    }

}
