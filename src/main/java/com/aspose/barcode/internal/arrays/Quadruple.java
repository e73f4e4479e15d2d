/*
 * Mutable four-field tuple whose equality, ordering and hashing all come from its components.
 * equals, areEqual and isSameValue reduce to compareValues, which handles nulls and then calls
 * compareWith. Two tuples are therefore equal exactly when every component compares as 0 under
 * ObjectComparer.getDefault(). copy and Clone build a new instance through copyTo, and get exposes
 * the fields by position 0 to 3.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections.ObjectComparer;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.support2.IndexedValues;

public final class Quadruple<T1, T2, T3, T4> extends BaseRecord implements IndexedValues, StructuralEquatable, Comparable {
    public T1 first;
    public T2 second;
    public T3 third;
    public T4 fourth;

    public Quadruple() {
    }

    public Quadruple(T1 first, T2 second, T3 third, T4 fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public int size() {
        return 4;
    }

    @Override
    public Object get(int index) {
        // Positions follow field order; anything outside 0 to 3, negatives included, throws
        // IndexOutOfRangeException.
        switch (index) {
            case 0:
                return first;
            case 1:
                return second;
            case 2:
                return third;
            case 3:
                return fourth;
            default:
                throw new IndexOutOfRangeException("Index: " + index);
        }
    }

    /**
     * Copies the four references, not the objects they point to, so the target shares its
     * components with this tuple. target must not be null.
     */
    public void copyTo(Quadruple<T1, T2, T3, T4> target) {
        target.first = first;
        target.second = second;
        target.third = third;
        target.fourth = fourth;
    }

    public Quadruple<T1, T2, T3, T4> copy() {
        Quadruple<T1, T2, T3, T4> result = new Quadruple<T1, T2, T3, T4>();
        copyTo(result);
        return result;
    }

    @Override
    public int hashCode() {
        // Null components count as 0 and each step multiplies by 31. For Integers 1, 2, 3, 4 the
        // hash is ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.first != null ? this.first.hashCode() : 0) * 31 + (this.second != null ? this.second.hashCode() : 0)) * 31 + (this.third != null ? this.third.hashCode() : 0)) * 31 + (this.fourth != null ? this.fourth.hashCode() : 0)));
    }

    @Override
    public int tupleHashCode() {
        return this.hashCode();
    }

    public boolean equalsTo(Quadruple<T1, T2, T3, T4> other) {
        if (other == null) {
            return false;
        }

        return Quadruple.areEqual(this, other);
    }

    @Override
    public boolean equals(Object obj) {
        // Any Quadruple passes the instanceof test whatever its type arguments, because the cast
        // is unchecked; the component comparison then decides equality.
        return (obj instanceof Quadruple) && Quadruple.areEqual(this, (Quadruple<T1, T2, T3, T4>) obj);
    }

    public static <T1, T2, T3, T4> boolean areEqual(Quadruple<T1, T2, T3, T4> value1, Quadruple<T1, T2, T3, T4> value2) {
        return isSameValue(value1, value2);
    }

    public static <T1, T2, T3, T4> boolean isSameValue(Quadruple<T1, T2, T3, T4> value1, Quadruple<T1, T2, T3, T4> value2) {
        return compareValues(value1, value2) == 0;
    }

    public static <T1, T2, T3, T4> boolean areNotEqual(Quadruple<T1, T2, T3, T4> value1, Quadruple<T1, T2, T3, T4> value2) {
        return !isSameValue(value1, value2);
    }

    /**
     * Orders lexicographically: the first component pair that compares non-zero decides, and later
     * components are compared only when all earlier ones compare as 0. A null other puts this
     * tuple after it.
     */
    public int compareWith(Quadruple<T1, T2, T3, T4> other) {
        if (other == null) {
            return 1;
        }

        int result;

        result = ObjectComparer.getDefault().compare((Object) this.first, other.first);
        if (result != 0) {
            return result;
        }

        result = ObjectComparer.getDefault().compare((Object) this.second, other.second);
        if (result != 0) {
            return result;
        }

        result = ObjectComparer.getDefault().compare((Object) this.third, other.third);
        if (result != 0) {
            return result;
        }

        result = ObjectComparer.getDefault().compare((Object) this.fourth, other.fourth);
        return result;

    }

    /**
     * Identical references, including two nulls, give 0 before any component is examined;
     * otherwise a null tuple sorts first.
     */
    public static <T1, T2, T3, T4> int compareValues(Quadruple<T1, T2, T3, T4> value1, Quadruple<T1, T2, T3, T4> value2) {
        if (value1 == value2) {
            return 0;
        }

        if (value1 == null) {
            return -1;
        }

        if (value2 == null) {
            return 1;
        }

        return value1.compareWith(value2);
    }

    @Override
    public String toString() {
        // Null components print as empty text, so components 1, null, 3, 4 give "(1, , 3, 4)".
        return "(" + (this.first != null ? this.first.toString() : "") + ", " + (this.second != null ? this.second.toString() : "") + ", " + (this.third != null ? this.third.toString() : "") + ", " + (this.fourth != null ? this.fourth.toString() : "") + ")";
    }

    /**
     Items joined by commas, without the opening bracket.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public String itemsString() {
        // For components 1, null, 3, 4 this gives "1, , 3, 4)", with the closing bracket kept.
        return (this.first != null ? this.first.toString() : "") + ", " + (this.second != null ? this.second.toString() : "") + ", " + (this.third != null ? this.third.toString() : "") + ", " + (this.fourth != null ? this.fourth.toString() : "") + ")";
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a Quadruple, or the cast throws ClassCastException.
        this.copyTo((Quadruple<T1, T2, T3, T4>) target);
    }

    @Override
    public int compareTo(Object o) {
        return this.compareWith((Quadruple<T1, T2, T3, T4>) o);
    }
}
