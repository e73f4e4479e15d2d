/*
 * Holds a bit pattern as three integers: BitOutputBuffer.writeBits takes getDigit as the number of
 * bits to write and getCheckPos as their value, and does not read the third value. Patterns come
 * from two fixed factories or from a flat int array read three entries per pattern.
 */
package com.aspose.barcode.internal.bitstream2;

public class DigitPattern {
    private int digit;

    private int checkPos;

    private int shift;

    /** Packed pattern triples, read three values per pattern. */
    private static final int[] TABLE;

    static {
        // Seven triples of digit, checkPos and shift, in that order; every shift entry is zero.
        TABLE = new int[21];
        TABLE[0] = 7;
        TABLE[1] = 3;
        TABLE[2] = 0;
        TABLE[3] = 6;
        TABLE[4] = 3;
        TABLE[5] = 0;
        TABLE[6] = 3;
        TABLE[7] = 3;
        TABLE[8] = 0;
        TABLE[9] = 1;
        TABLE[10] = 1;
        TABLE[11] = 0;
        TABLE[12] = 3;
        TABLE[13] = 2;
        TABLE[14] = 0;
        TABLE[15] = 6;
        TABLE[16] = 2;
        TABLE[17] = 0;
        TABLE[18] = 7;
        TABLE[19] = 2;
        TABLE[20] = 0;
    }

    /**
     * writeBits emits this pattern as the three bits 001, high bit first.
     */
    public static DigitPattern createDefault() {
        DigitPattern result = new DigitPattern();
        result.setDigit(3);
        result.setCheckPos(1);
        result.setShift(0);
        return result;
    }

    public static DigitPattern createAlt() {
        DigitPattern result = new DigitPattern();
        result.setDigit(4);
        result.setCheckPos(1);
        result.setShift(0);
        return result;
    }

    /**
     * Returns the number of bits this pattern occupies when written.
     */
    public int getDigit() {
        return digit;
    }

    public void setDigit(int value) {
        digit = value;
    }

    /**
     * Returns the bit value written for this pattern.
     */
    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int value) {
        checkPos = value;
    }

    /**
     * Returns the third value of the pattern.
     */
    public int getShift() {
        return shift;
    }

    public void setShift(int value) {
        shift = value;
    }

    public static DigitPattern fromIndex(int index) {
        // The offset of 3 lets index run from -3 to 3: fromIndex(-3) reads TABLE[0..2], and
        // fromIndex(0) reads TABLE[9..11], giving digit 1 and checkPos 1.
        return fromArray(TABLE, index + 3);
    }

    public static DigitPattern fromArray(int[] array, int index) {
        // Index counts whole triples, so the array needs at least 3 * index + 3 entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        int baseIndex = (3 * index);

        DigitPattern result = new DigitPattern();
        result.setDigit(array[baseIndex]);
        result.setCheckPos(array[baseIndex + 1]);
        result.setShift(array[baseIndex + 2]);
        return result;
    }
}
