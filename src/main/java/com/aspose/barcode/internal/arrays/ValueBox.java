/*
 * A generic single-slot record whose public value field drives equality, hashing, ordering and
 * text. Equality runs through compareBoxes, which puts null first and otherwise uses
 * ObjectComparer's default comparer, so two boxes are equal when that comparer returns 0. Copies
 * share the value reference.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections.ObjectComparer;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.support2.IndexedValues;

public final class ValueBox<T1> extends com.aspose.barcode.internal.runtime.BaseRecord implements IndexedValues, ValueRecord, Comparable {
    public T1 value;

    public ValueBox() {
    }

    public ValueBox(T1 pValue) {
        this.value = pValue;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public Object get(int index) {
        // Index 0 is the only valid position, in line with size() returning 1; any other index
        // throws IndexOutOfRangeException.
        switch (index) {
            case 0:
                return this.value;
            default:
                throw new IndexOutOfRangeException("Index: " + index);
        }
    }

    public void copyTo(ValueBox<T1> pTarget) {
        pTarget.value = this.value;
    }

    public ValueBox<T1> copy() {
        return new ValueBox<T1>(this.value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public int hash() {
        return this.hashCode();
    }

    public boolean equalsValue(ValueBox<T1> pOther) {
        if (pOther == null) {
            return false;
        }

        return equalValues(this, pOther);
    }

    @Override
    public boolean equals(Object obj) {
        // Any argument that is not a ValueBox, null included, gives false. Otherwise the result
        // comes from the comparer, not from value.equals.
        return obj instanceof ValueBox && equalValues(this, (ValueBox<T1>) obj);
    }

    public static <T1> boolean equalValues(ValueBox<T1> a, ValueBox<T1> b) {
        return areEqual(a, b);
    }

    public static <T1> boolean areEqual(ValueBox<T1> a, ValueBox<T1> b) {
        return compareBoxes(a, b) == 0;
    }

    public static <T1> boolean areNotEqual(ValueBox<T1> a, ValueBox<T1> b) {
        return !areEqual(a, b);
    }


    public int compareValue(ValueBox<T1> pOther) {

        // A null pOther throws NullPointerException here, since compareBoxes screens out nulls
        // only before it calls this.
        return ObjectComparer.getDefault().compare(this.value, pOther.value);

    }

    public static <T1> int compareBoxes(ValueBox<T1> a, ValueBox<T1> b) {

        // The same reference, or two nulls, compare equal. A null box sorts before any non-null
        // box.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }

        return a.compareValue(b);

    }

    @Override
    public String toString() {
        return "(" + (value != null ? value.toString() : "") + ")";
    }

    @Override
    public String getText() {
        return (value != null ? value.toString() : "") + ")";
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object pTo) {
        copyTo((ValueBox<T1>) pTo);
    }

    /**
     * The cast is unchecked, so an argument that is not a ValueBox throws ClassCastException.
     */
    @Override
    public int compareTo(Object pOther) {
        return compareValue((ValueBox) pOther);
    }


}
