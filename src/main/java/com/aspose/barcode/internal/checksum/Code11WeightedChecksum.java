/*
 * Passes text to Code128Checksum unchanged; the check value comes from there.
 */
package com.aspose.barcode.internal.checksum;

class Code11WeightedChecksum extends Code128Checksum
{
    public Code11WeightedChecksum(String text)
    {
        super(text);
    }
}
