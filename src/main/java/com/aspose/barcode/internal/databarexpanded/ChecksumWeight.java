/*
 * Holds an integer key, a flag and a weight array; DataBarExpandedTables looks rows up by key and
 * flag.
 */
package com.aspose.barcode.internal.databarexpanded;

class ChecksumWeight
{
    public int value;

    public boolean odd;

    public int[] weights;

    public ChecksumWeight(int value, boolean odd, int[] weights)
    {
        this.value = value;
        this.odd = odd;
        this.weights = weights;
    }
}
