/*
 * Holds an immutable codeword: its value, its bit width and its display text. toBinaryString
 * prints the low bitLength bits, most significant first, so value 5 with width 4 gives "0101".
 * toString returns the text.
 */
package com.aspose.barcode.internal.barcodeencoding;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class CodewordSymbol
{
    public final int bitLength;
    public final int value;
    public final String text;

    public CodewordSymbol(int value, int width, String text)
    {
        this.bitLength = width;
        this.value = value;
        this.text = text;
    }

    public String toString()
    {
        return text;
    }

    public String toBinaryString()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = bitLength - 1; i >= 0; i--)
        {
            sb.append((value & (1 << i)) == 0 ? '0' : '1');
        }
        return sb.toString();
    }
}
