/*
 * Represents one codeword as a value, the number of bits it occupies, and a text label used for
 * matching and display.
 */
package com.aspose.barcode.internal.pdf4174;

public class Token 
{

	public final int bitLength;
    public final int value;
    public final String text;
	
    public Token(int value, int bitLength, String text)
    {
        this.bitLength = bitLength;
        this.value = value;
        this.text = text;
    }

    @Override
    public String toString()
    {
        return text;
    }

    public String toBinaryString()
    {
        StringBuilder builder = new StringBuilder();
        // Emits the low bitLength bits of value, most significant first; value 28 with 5 bits
        // gives "11100".
        for (int i = bitLength - 1; i >= 0; i--)
        {
            builder.append((value & (1 << i)) == 0 ? '0' : '1');
        }
        return builder.toString();
    }
}
