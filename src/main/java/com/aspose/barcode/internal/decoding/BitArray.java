package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.binarization.RunList;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public class BitArray {
    /**
     * Bit i is stored in word i / 32, at bit i % 32.
     */
    private int[] bits;
    private int length;

    /**
     * Constructs a new bit array with the given capacity.
     *
     * @param length number of bits.
     */
    public BitArray(int length) {
        this(length, false);
    }

    /**
     * Constructs a new bit array with the given capacity.
     *
     * @param length         number of bits.
     * @param defaultIsSet   if true, all bits are set.
     * @exception ArgumentOutOfRangeException if length is negative.
     */
    public BitArray(int length, boolean defaultIsSet) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length");
        }
        // The word count is rounded up: 33 bits need 2 words.
        this.bits = new int[(length + 31) / 32];
        this.length = length;

        int fillValue = defaultIsSet ? -1 : 0;
        for (int i = 0; i < this.bits.length; i++) {
            this.bits[i] = fillValue;
        }
    }

    /**
     * Converts a bit array to a run list of consecutive equal bits.
     *
     * @return run list.
     */
    public RunList toRuns() {
        RunList runs = new RunList();

        if (this.getLength() > 0) {
            // The first run always starts with length 1; the runs alternate between set and clear
            // bits starting with the value of bit 0. An empty array gives no runs.
            runs.addItem(Integer.valueOf(1));

            int index = 0;
            boolean lastIsSet = this.isSet(0);
            for (int i = 1; i < this.getLength(); i++) {
                boolean isSet = this.isSet(i);
                if (isSet == lastIsSet) {
                    runs.setItem(index, Integer.valueOf(runs.getItem(index).intValue() + 1));
                } else {
                    index++;
                    runs.addItem(Integer.valueOf(1));
                    lastIsSet = this.isSet(i);
                }
            }
        }

        return runs;
    }

    /**
     * Checks whether a bit is set.
     *
     * @param offset position.
     * @return whether a bit is set.
     */
    public boolean isSet(int offset) {
        return getBit(offset);
    }

    /**
     * Sets a bit.
     *
     * @param offset position.
     * @param bit    value.
     */
    public void setBit(int offset, boolean bit) {
        assignBit(offset, bit);
    }

    /**
     * Gets a bit.
     *
     * @param offset position.
     * @return value.
     * @exception ArgumentOutOfRangeException if offset is out of range.
     */
    public boolean getBit(int offset) {
        if (offset < 0 || offset >= this.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        return (bits[offset / 32] & (1 << (offset % 32))) != 0;
    }

    /**
     * Assigns a bit.
     *
     * @param offset position.
     * @param bit    value.
     */
    public void assignBit(int offset, boolean bit) {
        if (offset < 0 || offset >= this.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (bit) {
            bits[offset / 32] |= (1 << (offset % 32));
        } else {
            bits[offset / 32] &= ~(1 << (offset % 32));
        }
    }

    /**
     * Sets all bits to the given value.
     *
     * @param bit value.
     */
    public void fillAll(boolean bit) {
        // The value 4294967295 cast to int gives -1, which has all 32 bits set.
        int fillValue = bit ? (int) 4294967295l : 0;
        int len = (this.length + 31) / 32;
        for (int i = 0; i < len; i++) {
            this.bits[i] = fillValue;
        }
    }

    /**
     * Gets the length of the array.
     *
     * @return length.
     */
    public int getLength() {
        return this.length;
    }

    /**
     * Sets the length of the array.
     *
     * @param value length.
     */
    public void setLength(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        int newBitsLength = (value + 31) / 32;

        // The array is reallocated only when it is too small or has more than 256 spare words, so
        // small shrinks keep the old array.
        if (newBitsLength > this.bits.length || newBitsLength + BitArray.SLACK_BITS < this.bits.length) {
            // allocate new array if either it is too small,
            // or at least SLACK_BITS smaller than the old one
            int[] newBits = new int[newBitsLength];
            System.arraycopy(this.bits, 0, newBits, 0,
                    newBitsLength > this.bits.length ? this.bits.length : newBitsLength);
            this.bits = newBits;
        }

        // When growing, bits past the old length may hold old values, for example after a shrink
        // or fillAll, so they are cleared before they become visible.
        if (value > this.length) {
            // We're growing the array. Clear last word
            int lastWordIndex = (this.length + 31) / 32 - 1;
            int remainder = this.length % 32;
            if (remainder > 0) {
                // Only the low bits below the old length are kept in the last used word; with a
                // remainder of 5 the mask is 0b11111.
                this.bits[lastWordIndex] &= (1 << remainder) - 1;
            }

            // fill rest of words with 0
            Arrays.fill(this.bits, lastWordIndex + 1, (lastWordIndex + 1) + (newBitsLength - lastWordIndex - 1), 0);
        }

        this.length = value;
    }

    /**
     * Gets the number of bits held in the bit array.
     *
     * @return bit count.
     */
    public int getBitCount() {
        return this.length;
    }

    /**
     * The number of unused words tolerated before the backing array is shrunk.
     */
    private static final int SLACK_BITS = 256;
}
