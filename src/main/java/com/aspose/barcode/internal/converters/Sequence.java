/*
 * Growable bit set that keeps 32 bits in each long word and masks words with 0xFFFFFFFF after bit
 * writes. bitCount is fixed at construction and bounds reads, while setBit and clearBit may grow
 * the word array past it. and, or, equals and intersects work word by word, and nextSetBit walks
 * set bits upward from a given index.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;

public final class Sequence {
    private static final int SHIFT = 5;
    private static final int MASK = 31;
    private int bitCount;
    /**
     * Each long carries only its low 32 bits; bit i lives in words[i >> 5] at position i & 31.
     */
    private long[] words;

    private Sequence() {
    }

    public Sequence(final int bitCount) {
        this.bitCount = bitCount;
        // Rounds up to whole 32-bit words: bitCount 40 gives (40 + 31) >> 5 = 2 words, and
        // bitCount 0 gives none.
        this.words = new long[wordIndex(bitCount + 31)];
    }

    public final int getBitCount() {
        return this.bitCount;
    }

    public final boolean get(final int index) {
        return this.isBitSet(index);
    }

    public final void clear() {
        int n = this.words.length;
        while (n-- > 0) {
            this.words[n] = 0L;
        }
    }

    public final void clearBit(final int index) {
        final int index2 = wordIndex(index);
        // Grows the array when the index lies past its end, so the write does not fail there, but
        // bitCount does not change.
        this.ensureCapacity(index2 + 1);
        this.words[index2] &= (0xFFFFFFFFL & ~(1L << (index & 0x1F & 0x1F)) & 0xFFFFFFFFL);
        this.words[index2] &= 0xFFFFFFFFL;
    }

    public final void setBit(final int index) {
        final int index2 = wordIndex(index);
        this.ensureCapacity(index2 + 1);
        this.words[index2] |= 1L << (index & 0x1F & 0x1F);
        this.words[index2] &= 0xFFFFFFFFL;
    }

    public final boolean isBitSet(final int index) {
        boolean result = false;
        // Bits at or above bitCount read as false, even if setBit stored them in grown words.
        if (index < this.bitCount) {
            final int index2 = wordIndex(index);
            result = ((this.words[index2] & 0xFFFFFFFFL & 1 << (index & 0x1F) & 0xFFFFFFFFL) != 0x0L);
        }
        return result;
    }

    public final int nextSetBit(int index) {
        // Searches from index + 1, so nextSetBit(-1) finds the first set bit, and -1 means none
        // was found. Example: with words[0] = 0b1010, nextSetBit(1) shifts the word right by 2 to
        // 0b10, shifts once more to reach its low bit, and returns 0 * 32 + 3 = 3.
        index = index + 1;
        if (index == this.bitCount) {
            return -1;
        }
        int index2 = wordIndex(index);
        int ba = index & 0x1F;
        long word = (this.words[index2] & 0xFFFFFFFFL) >> ba & 0xFFFFFFFFL;
        while ((word & 0xFFFFFFFFL) == 0x0L) {
            ++index2;
            if (index2 == this.words.length) {
                return -1;
            }
            word = this.words[index2];
            ba = 0;
        }
        while ((word & 0x1L & 0xFFFFFFFFL) == 0x0L) {
            word = ((word & 0xFFFFFFFFL) >> 1 & 0xFFFFFFFFL);
            ++ba;
        }
        return (index2 << 5) + ba;
    }

    public final void and(final Sequence bv) {
        if (this == bv) {
            return;
        }
        final int n = this.words.length;
        // Only the common words are ANDed; words this set has beyond the other's length are
        // zeroed, as if the other held zeros there.
        int min = n > bv.words.length ? bv.words.length : n;
        int i = min;
        while (i-- > 0) {
            this.words[i] &= (bv.words[i] & 0xFFFFFFFFL);
            this.words[i] &= 0xFFFFFFFFL;
        }
        while (min < n) {
            this.words[min] = 0L;
            ++min;
        }
    }

    public final void or(final Sequence bv) {
        if (this == bv) {
            return;
        }
        final int n = bv.words.length;
        // Grows this set to the other's length first, so every word of bv has a slot.
        this.ensureCapacity(n);
        int i = n;
        while (i-- > 0) {
            this.words[i] |= (bv.words[i] & 0xFFFFFFFFL);
            this.words[i] &= 0xFFFFFFFFL;
        }
    }

    @Override
    public int hashCode() {
        int h = 1234;
        int i = this.words.length;
        while (--i >= 0) {
            h ^= (int) this.words[i] * (i + 1);
        }
        return h >> 32 ^ h;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Compares contents only: bitCount is ignored and any extra words of the longer array must
        // be zero, so a 1-word set and a 2-word set with the same low bits are equal.
        final Sequence bv = (Sequence) obj;
        final int m = this.words.length;
        final int n = bv.words.length;
        final int min = m > n ? n : m;
        int i = min;
        while (i-- > 0) {
            if ((this.words[i] & 0xFFFFFFFFL) != (bv.words[i] & 0xFFFFFFFFL)) {
                return false;
            }
        }
        if (m > min) {
            for (int j = m; j-- > min;) {
                if ((this.words[j] & 0xFFFFFFFFL) != 0x0L) {
                    return false;
                }
            }
        } else {
            for (int j = n; j-- > min;) {
                if ((bv.words[j] & 0xFFFFFFFFL) != 0x0L) {
                    return false;
                }
            }
        }
        return true;
    }

    public final Sequence copy() {
        final Sequence result = new Sequence();
        result.bitCount = this.bitCount;
        // Deep-clones the word array so the copy and the original change independently.
        result.words = BitUtil.cast(SystemArray.wrap(this.words).deepClone(), long[].class);
        return result;
    }

    public final boolean isEmpty() {
        long w = 0L;
        for (int i = 0; i < this.words.length; ++i) {
            w |= this.words[i];
            w &= 0xFFFFFFFFL;
        }
        return (w & 0xFFFFFFFFL) == 0x0L;
    }

    public final boolean intersects(final Sequence set) {
        // Only words that both sets have can share a bit, so the scan stops at the shorter length.
        int i = MathUtil.min(this.words.length, set.words.length);
        while (--i >= 0) {
            if ((this.words[i] & set.words[i] & 0xFFFFFFFFL) != 0x0L) {
                return true;
            }
        }
        return false;
    }

    private int wordIndex(final int bitIndex) {
        return bitIndex >> 5;
    }

    private void ensureCapacity(final int wc) {
        if (wc > this.words.length) {
            // Doubles the array, or grows straight to wc if doubling falls short: 2 words needing
            // 5 become 5, and 2 words needing 3 become 4.
            int amount = 2 * this.words.length;
            if (amount < wc) {
                amount = wc;
            }
            final long[] n = new long[amount];
            SystemArray.arrayCopy(SystemArray.wrap(this.words), SystemArray.wrap(n), this.words.length);
            this.words = n;
        }
    }
}
