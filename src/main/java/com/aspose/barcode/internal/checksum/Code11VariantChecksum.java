/*
 * Passes text to Code11WeightedChecksum and adds no behaviour of its own.
 */
package com.aspose.barcode.internal.checksum;

class Code11VariantChecksum extends Code11WeightedChecksum
{
    public Code11VariantChecksum(String text)
    {
        super(text);
    }
}
