/*
 * Mutable two-element record that can be read by index, ordered, compared for equality and copied.
 * Ordering compares item1 first and falls back to item2 only on a tie, both through
 * ObjectComparer. Equality is defined as that ordering returning 0, so equals, areEqual and
 * valuesEqual all agree with compareTo. Null tuples sort before non-null ones in compareNullable.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.support2.IndexedValues;
import com.aspose.barcode.internal.collections.ObjectComparer;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.runtime.BaseRecord;

public final class Tuple<T1, T2> extends BaseRecord implements IndexedValues, TupleInternal, Comparable
{
    public T1 item1;
    public T2 item2;

    public Tuple()
    {
    }

    public Tuple(T1 first, T2 second)
    {
        this.item1 = first;
        this.item2 = second;
    }

    @Override
    public int size()
    {
        return 2;
    }

    /**
     * Index 0 maps to item1 and 1 maps to item2; any other index throws.
     */
    @Override
    public Object get(int index)
    {
        switch (index)
        {
            case 0:
                return item1;
            case 1:
                return item2;
            default:
                throw new IndexOutOfRangeException("Index: " + index);
        }
    }

    /**
     * Overwrites both fields of p in place, so p must not be null.
     */
    public void copyTo(Tuple<T1, T2> p)
    {
        p.item1 = this.item1;
        p.item2 = this.item2;
    }

    public Tuple<T1, T2> copy()
    {
        return new Tuple<T1, T2>(item1, item2);
    }

    @Override
    public int hashCode()
    {
        // Combines the two item hashes with multiplier 31, a null item counting as 0; for items 1
        // and 2 this gives 31 * 1 + 2 = 33.
        return 31 * (item1 != null ? item1.hashCode() : 0) + (item2 != null ? item2.hashCode() : 0);
    }

    @Override
    public int getHashCode()
    {
        return hashCode();
    }

    public boolean equalsTo(Tuple<T1, T2> p)
    {
        if (p == null)
        {
            return false;
        }
        else
        {
            return areEqual(this, p);
        }
    }

    @Override
    public boolean equals(Object p)
    {
        // Equality is decided by compareNullable, so two tuples are equal exactly when
        // ObjectComparer ranks both item pairs as equal.
        return p instanceof Tuple && areEqual(this, (Tuple<T1, T2>)p);
    }

    public static <T1, T2> boolean areEqual(Tuple<T1, T2> left, Tuple<T1, T2> right)
    {
        return valuesEqual(left, right);
    }

    public static <T1, T2> boolean valuesEqual(Tuple<T1, T2> left, Tuple<T1, T2> right)
    {
        return compareNullable(left, right) == 0;
    }

    public static <T1, T2> boolean areNotEqual(Tuple<T1, T2> left, Tuple<T1, T2> right)
    {
        return !valuesEqual(left, right);
    }

    public int compareItems(Tuple<T1, T2> p)
    {
        if (p == null)
        {
            return 1;
        }

        // item2 decides only when item1 ties; for example (1, 9) sorts before (2, 0) because 1 <
        // 2.
        int result = ObjectComparer.getInstance().compare(this.item1, p.item1);

        if (result != 0)
        {
            return result;
        }
        else
        {
            result = ObjectComparer.getInstance().compare(this.item2, p.item2);
            return result;
        }
    }

    /**
     * Identical references, including two nulls, compare as 0 before any item is examined.
     */
    public static <T1, T2> int compareNullable(Tuple<T1, T2> left, Tuple<T1, T2> right)
    {
        if (left == right)
        {
            return 0;
        }

        if (left == null)
        {
            return -1;
        }

        if (right == null)
        {
            return 1;
        }

        return left.compareItems(right);
    }

    @Override
    public String toString()
    {
        // A null item prints as nothing, so a tuple of null and 5 renders as "(, 5)".
        String text = "(" + (item1 != null ? item1.toString() : "");
        text += ", " + (item2 != null ? item2.toString() : "") + ")";
        return text;
    }

    @Override
    public String itemsToString()
    {
        String text = (item1 != null ? item1.toString() : "") + ", " + (item2 != null ? item2.toString() : "") + ")";
        return text;
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object p)
    {
        copyTo((Tuple<T1, T2>)p);
    }

    @Override
    public int compareTo(Object obj) {
        return compareItems((Tuple<T1, T2>) obj);
    }
}
