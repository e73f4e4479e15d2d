/*
 * Small numeric helpers: stepping an int down or up within bounds, and summing arrays or a
 * ByteKeyMap's values into a double.
 */
package com.aspose.barcode.internal.util;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class MathUtils
{
    /**
     * Never returns below 0: predecessor(1) and predecessor(-3) both give 0, while predecessor(5)
     * gives 4.
     */
    public static int predecessor(final int n) {
        return (n > 1) ? (n - 1) : 0;
    }
    
    /**
     * Returns n2 whenever n is at least n2, so successorClamped(5, 5) and successorClamped(9, 5)
     * both give 5.
     */
    public static int successorClamped(final int n, final int n2) {
        return (n < n2) ? (n + 1) : n2;
    }
    
    public static double sumValues(final ByteKeyMap<Integer, Double> map) {
        double n = 0.0;
        final Iterator iterator = map.entryIterator();
        try {
            while (iterator.hasNext()) {
                // A null value in the map throws NullPointerException when unboxed; the finally
                // block still disposes the iterator.
                n += (Double)((KeyValuePair)iterator.next()).getValue();
            }
        }
        finally {
            // Releases the iterator when it holds resources.
            if (BitUtil.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).dispose();
            }
        }
        return n;
    }
    
    public static double sum(final double[] array) {
        double n = 0.0;
        for (final double n2 : array) {
            n += n2;
        }
        return n;
    }
    
    public static double sum(final Double[] array) {
        double n = 0.0;
        for (final Double n2 : array) {
            n += n2;
        }
        return n;
    }
    
    public static double sum(final int[] array) {
        // Adds in int and converts only at return, so the total wraps on overflow: two
        // Integer.MAX_VALUE entries give -2.0.
        int n = 0;
        for (final int n2 : array) {
            n += n2;
        }
        return n;
    }
    
    public static double sum(final Integer[] array) {
        int n = 0;
        for (final Integer n2 : array) {
            n += n2.intValue();
        }
        return n;
    }
}
