package com.aspose.barcode.internal.databarexpanded;

/**
 * Finder pattern sequence of the symbols with minSymbols to maxSymbols symbol characters.
 */
class QuickRangeInfo
{
    public int minSymbols;

    public int maxSymbols;

    public int[] patternSequence;

    public QuickRangeInfo(int minSymbols, int maxSymbols, int[] patternSequence)
    {
        this.minSymbols = minSymbols;
        this.maxSymbols = maxSymbols;
        // The array is kept as passed, not copied, so later changes to it show here.
        this.patternSequence = patternSequence;
    }
}
