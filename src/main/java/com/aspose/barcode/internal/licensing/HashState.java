/*
 * Holds four 64-bit seeds set to fixed starting values and turns them into an int hash by running
 * a five-slot sequence through mixInts. mixLongs is a 64-bit variant of the same loop.
 */
package com.aspose.barcode.internal.licensing;

import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.Equatable;

public class HashState implements Equatable<HashState> {
    long seed1, seed2, seed3, seed4;

    HashState() {
        final long initial1 = 4951529417456172838L;
        final long initial2 = 6577890301982994853L;
        final long initial3 = 5048251059696957813L;
        final long initial4 = 1942856739022630795L;
        this.seed1 = initial1;
        this.seed2 = initial2;
        this.seed3 = initial3;
        this.seed4 = initial4;
    }

    @Override
    public int hashCode() {
        // The constant first slot and the four seeds fill all five slots, so no padding is used
        // here.
        final long[] members = new long[] { 0x1F, seed1, seed2, seed3, seed4 };
        return mixInts(members);
    }

    // Mixes exactly five values; missing ones are padded with 0x811C9DC5.
    static int mixInts(long[] values) {
        int fnvPrime32 = 0x01000193;
        int hash = fnvPrime32;

        for (int i = 0; i < 5; i++) {
            long value = (values.length <= i) ? 0x811C9DC5L : values[i];
            // Each step multiplies the running hash by 33 and XORs in the hash of the next value,
            // wrapping on int overflow. Entries past index 4 are ignored.
            hash = (hash * 0x21) ^ Int64Helper.hashCodeOf(value);
        }

        return hash;
    }

    static long mixLongs(long[] values) {
        long fnvOffset32 = 0x811C9DC5L;
        long hash = 0x01000193L;

        for (int i = 0; i < 5; i++) {
            long value = (values.length <= i) ? 0x811C9DC5L : values[i];
            // Here 0x811C9DC5 is also the multiplier, not only the padding, and the 64-bit product
            // wraps on overflow.
            hash = (hash * fnvOffset32) ^ Int64Helper.hashCodeOf(value);
        }

        return hash;
    }
}
