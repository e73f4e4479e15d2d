/*
 * Mutable six-slot value record with public fields that can be read by index, ordered, hashed and
 * cloned. equals, areEqual and isSameValue all go through compare3, which settles identity and
 * nulls, then compareWith walks the slots from Item1 to Item6 with the shared ObjectComparer and
 * stops at the first difference. hashCode folds the six slots with a multiplier of 31, and copy
 * and copyTo assign item references rather than copying the items.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections.ObjectComparer;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.support2.IndexedValues;

public final class Sextuple<T1, T2, T3, T4, T5, T6> extends BaseRecord implements IndexedValues, Comparable, ValueCloneable
{
    /**
     * Fields are public and mutable, and hashCode reads them directly, so a Sextuple used as a
     * hash key or in a sorted set must not be changed while it is stored.
     */
    public T1 Item1;
    public T2 Item2;
    public T3 Item3;
    public T4 Item4;
    public T5 Item5;
    public T6 Item6;

    /**
     * Leaves all six slots null; such an instance can serve as the target of copyTo or CloneTo.
     */
    public Sextuple()
    {
    }

    public Sextuple(T1 element0, T2 element1, T3 element2, T4 element3, T5 element4, T6 element5)
    {
        this.Item1 = element0;
        this.Item2 = element1;
        this.Item3 = element2;
        this.Item4 = element3;
        this.Item5 = element4;
        this.Item6 = element5;
    }

    @Override
    public int size()
    {
        return 6;
    }

    @Override
    public Object get(int index)
    {
        // Indexing is zero-based: index 0 gives Item1 and index 5 gives Item6.
        switch (index)
        {
            case 0: return this.Item1;
            case 1: return this.Item2;
            case 2: return this.Item3;
            case 3: return this.Item4;
            case 4: return this.Item5;
            case 5: return this.Item6;
        }
        // Any index outside 0..5, including negatives, throws.
        throw new IndexOutOfRangeException("Index: " + index);
    }

    /**
     * Overwrites all six slots of target with this instance's references; target must be non-null.
     */
    public void copyTo(Sextuple<T1, T2, T3, T4, T5, T6> target)
    {
        target.Item1 = this.Item1;
        target.Item2 = this.Item2;
        target.Item3 = this.Item3;
        target.Item4 = this.Item4;
        target.Item5 = this.Item5;
        target.Item6 = this.Item6;
    }

    public Sextuple<T1, T2, T3, T4, T5, T6> copy()
    {
        return new Sextuple<T1, T2, T3, T4, T5, T6>(this.Item1, this.Item2, this.Item3, this.Item4, this.Item5, this.Item6);
    }

    @Override
    public int hashCode()
    {
        // Null slots add 0; for example, with Item1 = Integer 2 and Item2 = Integer 3, result is
        // 2, then 31*2+3 = 65, and each further slot multiplies by 31 again.
        int result = this.Item1 != null ? this.Item1.hashCode() : 0;
        result = 31*result + (this.Item2 != null ? this.Item2.hashCode() : 0);
        result = 31*result + (this.Item3 != null ? this.Item3.hashCode() : 0);
        result = 31*result + (this.Item4 != null ? this.Item4.hashCode() : 0);
        result = 31*result + (this.Item5 != null ? this.Item5.hashCode() : 0);
        result = 31*result + (this.Item6 != null ? this.Item6.hashCode() : 0);
        return result;
    }

    @Override
    public int getHashCode()
    {
        return hashCode();
    }

    public boolean equalsTo(Sextuple<T1, T2, T3, T4, T5, T6> other)
    {
        if (other == null)
            return false;
        return areEqual(this, other);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two Sextuples are equal when the ObjectComparer reports 0 for each slot, so equality
        // follows that comparer rather than each item's equals; the instanceof test does not see
        // type arguments.
        return obj instanceof Sextuple && areEqual(this, (Sextuple<T1, T2, T3, T4, T5, T6>)obj);
    }

    public static <T1, T2, T3, T4, T5, T6> boolean areEqual(Sextuple<T1, T2, T3, T4, T5, T6> left, Sextuple<T1, T2, T3, T4, T5, T6> right)
    {
        return Sextuple.isSameValue(left, right);
    }

    public static <T1, T2, T3, T4, T5, T6> boolean isSameValue(Sextuple<T1, T2, T3, T4, T5, T6> left, Sextuple<T1, T2, T3, T4, T5, T6> right)
    {
        // Equality and ordering share compare3, so they always agree: two instances are equal
        // exactly when compare3 returns 0.
        return Sextuple.compare3(left, right) == 0;
    }

    public static <T1, T2, T3, T4, T5, T6> boolean areNotEqual(Sextuple<T1, T2, T3, T4, T5, T6> left, Sextuple<T1, T2, T3, T4, T5, T6> right)
    {
        return !Sextuple.isSameValue(left, right);
    }

    /**
     * A null other ranks below this one; otherwise the first slot with a non-zero comparison
     * decides, so (1, 2, 3, 4, 5, 6) against (1, 2, 9, 4, 5, 6) returns the Item3 result without
     * reading Item4 to Item6.
     */
    public int compareWith(Sextuple<T1, T2, T3, T4, T5, T6> other)
    {
        if (other == null)
            return 1;

        int compareValue = 0;
        compareValue = ObjectComparer.getInstance().compare(this.Item1, other.Item1);
        if (compareValue != 0)
            return compareValue;
        compareValue = ObjectComparer.getInstance().compare(this.Item2, other.Item2);
        if (compareValue != 0)
            return compareValue;
        compareValue = ObjectComparer.getInstance().compare(this.Item3, other.Item3);
        if (compareValue != 0)
            return compareValue;
        compareValue = ObjectComparer.getInstance().compare(this.Item4, other.Item4);
        if (compareValue != 0)
            return compareValue;
        compareValue = ObjectComparer.getInstance().compare(this.Item5, other.Item5);
        if (compareValue != 0)
            return compareValue;
        compareValue = ObjectComparer.getInstance().compare(this.Item6, other.Item6);
        return compareValue;
    }

    public static <T1, T2, T3, T4, T5, T6> int compare3(Sextuple<T1, T2, T3, T4, T5, T6> left, Sextuple<T1, T2, T3, T4, T5, T6> right)
    {
        // An identical reference, including two nulls, gives 0; a single null sorts first.
        if (left == right)
            return 0;
        if (left == null)
            return -1;
        if (right == null)
            return 1;
        return left.compareWith(right);
    }

    @Override
    public String toString()
    {
        String compareValue = "(";
        // Null items print as empty text, so items (null, 2, null, null, null, null) render as "(,
        // 2, , , , )".
        compareValue += this.Item1 != null ? this.Item1.toString() : "";
        compareValue += ", ";
        compareValue += this.Item2 != null ? this.Item2.toString() : "";
        compareValue += ", ";
        compareValue += this.Item3 != null ? this.Item3.toString() : "";
        compareValue += ", ";
        compareValue += this.Item4 != null ? this.Item4.toString() : "";
        compareValue += ", ";
        compareValue += this.Item5 != null ? this.Item5.toString() : "";
        compareValue += ", ";
        compareValue += this.Item6 != null ? this.Item6.toString() : "";
        compareValue += ")";
        return compareValue;
    }

    @Override
    public String toStringBody()
    {
        String compareValue = "";
        compareValue += this.Item1 != null ? this.Item1.toString() : "";
        compareValue += ", ";
        compareValue += this.Item2 != null ? this.Item2.toString() : "";
        compareValue += ", ";
        compareValue += this.Item3 != null ? this.Item3.toString() : "";
        compareValue += ", ";
        compareValue += this.Item4 != null ? this.Item4.toString() : "";
        compareValue += ", ";
        compareValue += this.Item5 != null ? this.Item5.toString() : "";
        compareValue += ", ";
        compareValue += this.Item6 != null ? this.Item6.toString() : "";
        compareValue += ")";
        return compareValue;
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // The cast checks only the raw class, so a target that is not a Sextuple throws
        // ClassCastException.
        this.copyTo((Sextuple<T1, T2, T3, T4, T5, T6>)target);
    }

    @Override
    public int compareTo(Object obj) {
        // A non-Sextuple argument throws ClassCastException, while null returns 1 through
        // compareWith.
        return this.compareWith((Sextuple<T1, T2, T3, T4, T5, T6>)obj);
    }
}
