/*
 * Zero-element tuple that also acts as a factory: the static of overloads build tuples of one to
 * eight items, and create returns a new empty instance. Every EmptyTuple has size 0, equals any
 * other EmptyTuple, hashes to 0 and compares as 0 with another instance, so equality and ordering
 * carry no state. The static null-aware helpers put null before any instance. Clone and CloneTo
 * route through copy and copyFrom, which have nothing to copy.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections.EqualityComparer;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.support2.IndexedValues;
import com.aspose.barcode.internal.runtime.BaseRecord;

public final class EmptyTuple
extends BaseRecord
implements IndexedValues,
ITuple,
Comparable {
    public static EmptyTuple create() {
        return new EmptyTuple();
    }

    public static <T1> ValueBox<T1> of(T1 item1) {
        return new ValueBox<T1>(item1);
    }

    public static <T1, T2> Tuple<T1, T2> of(T1 item1, T2 item2) {
        return new Tuple<T1, T2>(item1, item2);
    }

    public static <T1, T2, T3> Triple<T1, T2, T3> of(T1 item1, T2 item2, T3 item3) {
        return new Triple<T1, T2, T3>(item1, item2, item3);
    }

    public static <T1, T2, T3, T4> Quadruple<T1, T2, T3, T4> of(T1 item1, T2 item2, T3 item3, T4 item4) {
        return new Quadruple<T1, T2, T3, T4>(item1, item2, item3, item4);
    }

    public static <T1, T2, T3, T4, T5> Quintuple<T1, T2, T3, T4, T5> of(T1 item1, T2 item2, T3 item3, T4 item4, T5 item5) {
        return new Quintuple<T1, T2, T3, T4, T5>(item1, item2, item3, item4, item5);
    }

    public static <T1, T2, T3, T4, T5, T6> Sextuple<T1, T2, T3, T4, T5, T6> of(T1 item1, T2 item2, T3 item3, T4 item4, T5 item5, T6 item6) {
        return new Sextuple<T1, T2, T3, T4, T5, T6>(item1, item2, item3, item4, item5, item6);
    }

    public static <T1, T2, T3, T4, T5, T6, T7> Tuple7<T1, T2, T3, T4, T5, T6, T7> of(T1 item1, T2 item2, T3 item3, T4 item4, T5 item5, T6 item6, T7 item7) {
        return new Tuple7<T1, T2, T3, T4, T5, T6, T7>(item1, item2, item3, item4, item5, item6, item7);
    }

    // The eighth item is nested in a one-element tuple.
    public static <T1, T2, T3, T4, T5, T6, T7, T8> ValueTuple8<T1, T2, T3, T4, T5, T6, T7, ValueBox<T8>> of(T1 item1, T2 item2, T3 item3, T4 item4, T5 item5, T6 item6, T7 item7, T8 item8) {
        // of(1, ..., 8) therefore yields seven direct items plus a ValueBox holding the eighth,
        // built by the one-argument of.
        return new ValueTuple8<T1, T2, T3, T4, T5, T6, T7, ValueBox<T8>>(item1, item2, item3, item4, item5, item6, item7, EmptyTuple.of(item8));
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object get(int pos) {
        // Size is 0, so every index, including 0, is out of range.
        throw new IndexOutOfRangeException("Index: " + pos);
    }

    public void copyFrom(EmptyTuple src) {
    }

    public EmptyTuple copy() {
        return new EmptyTuple();
    }

    @Override
    public int hashCode() {
        // All instances are equal, so a constant hash keeps hashCode consistent with equals.
        return 0;
    }

    @Override
    public int getHashCode() {
        return this.hashCode();
    }

    /**
     * True for any non-null argument, since instances carry no state to compare.
     */
    public boolean isNonNull(EmptyTuple other) {
        if (other == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EmptyTuple;
    }

    public static boolean areEqual(EmptyTuple o1, EmptyTuple o) {
        return EqualityComparer.getDefault().areEqual(o1, o);
    }

    public static boolean isEqualTo(EmptyTuple left, EmptyTuple value) {
        // Through compareNullable, two nulls are equal, a null and an instance are not, and any
        // two instances are.
        return EmptyTuple.compareNullable(left, value) == 0;
    }

    public static boolean isNotEqual(EmptyTuple left, EmptyTuple value) {
        return !EmptyTuple.isEqualTo(left, value);
    }

    public int compareValue(EmptyTuple right) {
        return 0;
    }

    /**
     * Null sorts before any instance; identical references, including two nulls, compare as 0.
     */
    public static int compareNullable(EmptyTuple left, EmptyTuple right) {
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }
        return left.compareValue(right);
    }

    @Override
    public String toString() {
        return "()";
    }

    @Override
    public String itemsToString() {
        return ")";
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object o) {
        // Casts o to EmptyTuple, so an object of another type throws ClassCastException; nothing
        // is copied.
        this.copyFrom((EmptyTuple)o);
    }

    @Override
    public int compareTo(Object o) {
        // A null o passes the cast and, since compareValue ignores its argument, also gives 0.
        return this.compareValue((EmptyTuple)o);
    }
}
