/*
 * Applies the inherited Mod10ReversedChecksum calculation to DataBar Limited data unchanged.
 */
package com.aspose.barcode.internal.checksum;

class DatabarLimitedChecksum extends Mod10ReversedChecksum {

    public DatabarLimitedChecksum(String data) {
        super(data);
    }

}
