/*
 * Mutable holder of two values; the constructor stores both as given.
 */
package com.aspose.barcode.internal.tuples;

public class Pair<T1, T2> {
    public T1 first;
    public T2 second;

    public Pair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }
}
