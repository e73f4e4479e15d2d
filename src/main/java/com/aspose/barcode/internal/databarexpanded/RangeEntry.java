package com.aspose.barcode.internal.databarexpanded;

/**
 * One value group of the DataBar Expanded characters: its value range and, for the odd (left)
 * and even (right) elements, the module count, the widest element and the number of
 * combinations.
 */
class RangeEntry
{
    public int group;
    public int low;
    public int high;
    public int offset;
    public int leftModules;
    public int rightModules;
    public int leftWidthLimit;
    public int rightWidthLimit;
    public int leftCombinations;
    public int rightCombinations;

    public RangeEntry(int group, int low, int high, int offset, int leftModules, int rightModules,
                      int leftWidthLimit, int rightWidthLimit, int leftCombinations, int rightCombinations)
    {
        this.group = group;
        this.low = low;
        this.high = high;
        this.offset = offset;
        this.leftModules = leftModules;
        this.rightModules = rightModules;
        this.leftWidthLimit = leftWidthLimit;
        this.rightWidthLimit = rightWidthLimit;
        this.leftCombinations = leftCombinations;
        this.rightCombinations = rightCombinations;
    }

    public int leftValue(int value)
    {
        // A value splits into a left and a right part. For example offset 0, rightCombinations 4
        // and value 11 give left 2 and right 3.
        return (value - offset) / rightCombinations;
    }

    /**
     * Together with leftValue this gives value = offset + left * rightCombinations + right.
     */
    public int rightValue(int value)
    {
        return (value - offset) % rightCombinations;
    }
}
