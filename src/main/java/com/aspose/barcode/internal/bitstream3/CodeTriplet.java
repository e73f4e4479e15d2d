/*
 * Holds three ints, built from a fixed seven-row table or from a caller's table;
 * BitWriter.writeBits reads the first as a bit count and the second as the code bits.
 * createThreeBit and createFourBit give the value 1 in three or four bits.
 */
package com.aspose.barcode.internal.bitstream3;

public class CodeTriplet
{
    /**
     * Seven rows of three ints, read through fromIndex.
     */
    private static final int[] codeTable = new int[21];

    static
    {
        codeTable[0] = 7;
        codeTable[1] = 3;
        codeTable[2] = 0;

        codeTable[3] = 6;
        codeTable[4] = 3;
        codeTable[5] = 0;

        codeTable[6] = 3;
        codeTable[7] = 3;
        codeTable[8] = 0;

        codeTable[9] = 1;
        codeTable[10] = 1;
        codeTable[11] = 0;

        codeTable[12] = 3;
        codeTable[13] = 2;
        codeTable[14] = 0;

        codeTable[15] = 6;
        codeTable[16] = 2;
        codeTable[17] = 0;

        codeTable[18] = 7;
        codeTable[19] = 2;
        codeTable[20] = 0;
    }

    private int first;
    private int second;
    private int third;

    public static CodeTriplet createThreeBit()
    {
        CodeTriplet triplet = new CodeTriplet();
        triplet.setFirst(3);
        triplet.setSecond(1);
        triplet.setThird(0);
        return triplet;
    }

    public static CodeTriplet createFourBit()
    {
        CodeTriplet triplet = new CodeTriplet();
        triplet.setFirst(4);
        triplet.setSecond(1);
        triplet.setThird(0);
        return triplet;
    }

    public final int getFirst()
    {
        return this.first;
    }

    public final void setFirst(int first)
    {
        this.first = first;
    }

    public final int getSecond()
    {
        return this.second;
    }

    public final void setSecond(int second)
    {
        this.second = second;
    }

    public final int getThird()
    {
        return this.third;
    }

    public final void setThird(int third)
    {
        this.third = third;
    }

    public static CodeTriplet fromIndex(int index)
    {
        // Shifts the index by three rows, so indexes -3 to 3 reach all seven rows. For example,
        // fromIndex(0) reads row 3, which is elements 9 to 11, giving (1, 1, 0).
        return fromArray(codeTable, index + 3);
    }

    public static CodeTriplet fromArray(int[] table, int index)
    {
        // The index counts rows of three, so index 2 reads elements 6, 7 and 8. A row past the end
        // throws ArrayIndexOutOfBoundsException.
        index *= 3;
        CodeTriplet triplet = new CodeTriplet();
        triplet.setFirst(table[index]);
        triplet.setSecond(table[index + 1]);
        triplet.setThird(table[index + 2]);
        return triplet;
    }
}
