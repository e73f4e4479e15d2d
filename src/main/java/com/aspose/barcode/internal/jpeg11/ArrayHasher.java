/*
 * Hashes a short array with Arrays.hashCode and widens the int result to long.
 */
package com.aspose.barcode.internal.jpeg11;

import java.util.Arrays;

public class ArrayHasher {
    public static long hashShorts(short[] values) {
        return Arrays.hashCode(values);
    }
}
