package com.aspose.barcode.internal.pdf417;

/**
 * Writes a non-negative number as base-900 codewords, most significant first.
 */
public class Pdf417ValueEncoder
{
    public static int[] toCodewords(int value)
    {
        // Zero still gives one codeword. For example, 1000 gives {1, 100}.
        int count = 1;
        for (int rest = value / 900; rest > 0; rest /= 900)
            count++;
        int[] codewords = new int[count];
        for (int i = count - 1; i >= 0; i--)
        {
            codewords[i] = value % 900;
            value /= 900;
        }
        return codewords;
    }
}
