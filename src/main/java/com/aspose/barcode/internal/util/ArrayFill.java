/*
 * Fills double and int arrays, flat or two-dimensional, with one value.
 */
package com.aspose.barcode.internal.util;

import com.aspose.barcode.internal.arrays.SystemArray;

public class ArrayFill
{
    public static void fill(final double[][] array, final double n) {
        // The row count comes from SystemArray, but every row is filled up to array[0].length. A
        // row shorter than the first throws ArrayIndexOutOfBoundsException, and a longer one keeps
        // its tail. An empty outer array never touches array[0].
        for (int i = 0; i < SystemArray.wrap(array, 1, true).getLength(0); ++i) {
            for (int j = 0; j < array[0].length; ++j) {
                array[i][j] = n;
            }
        }
    }
    
    public static void fill(final double[] array, final double n) {
        for (int i = 0; i < array.length; ++i) {
            array[i] = n;
        }
    }
    
    public static void fill(final int[][] array, final int n) {
        for (int i = 0; i < SystemArray.wrap(array, 1, true).getLength(0); ++i) {
            for (int j = 0; j < array[0].length; ++j) {
                array[i][j] = n;
            }
        }
    }
}
