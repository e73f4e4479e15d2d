/*
 * Optional-value holder that pairs a value with a hasValue flag: built with a non-null value it
 * reports that value, otherwise it is empty and getValue throws. Equality treats a Java null, an
 * empty holder and another empty holder as the same thing. A filled holder compares its value
 * against another holder's value or against a raw object. Copying goes through copyTo, which copy,
 * clone, Clone and CloneTo all reuse.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

@AnnotationMarker
public class Nullable<T> extends BaseRecord
{
    /**
     * Holds meaningful data only while hasValue is true; an empty instance leaves it null.
     */
    private T value;
    private boolean hasValue;
    public final T getValue()
    {
        if (!hasValue)
        {
            throw new InvalidOperationException("Nullable object must have a value.");
        }

        return value;
    }

    public final boolean getHasValue()
    {
        return hasValue;
    }

    public Nullable()
    {
    }

    /**
     * A null argument is rejected rather than producing an empty holder; valueOf or the
     * no-argument constructor give an empty one.
     */
    public Nullable(T initialValue)
    {
        if (initialValue == null)
        {
            throw new InvalidOperationException("Nullable object must have a value.");
        }
        else
        {
            this.value = initialValue;
            this.hasValue = true;
        }
    }

    /**
     * For an empty holder the fallback comes from BitUtil.getDefaultValue for the given class.
     */
    public final T getValueOrDefault(Class<?> type)
    {
        return getHasValue() ? this.value : (T) BitUtil.getDefaultValue(type);
    }

    public final T getValueOrDefault(T defaultValue)
    {
        return getHasValue() ? this.value : defaultValue;
    }

    @Override
    public boolean equals(Object other)
    {
        // Counts both a Java null and a Nullable without a value as empty, so new
        // Nullable<T>().equals(null) is true.
        boolean otherIsEmpty = other == null || other instanceof Nullable && !((Nullable)other).getHasValue();

        if (!hasValue)
        {
            return otherIsEmpty;
        }
        else if (otherIsEmpty)
        {
            return false;
        }

        // A filled holder also equals the bare value it wraps, so valueOf(5).equals(5) is true.
        return other instanceof Nullable ? this.value.equals(((Nullable)other).value) : this.value.equals(other);
    }

    @Override
    public int hashCode()
    {
        // Empty holders hash to 0, which keeps hashing consistent with all empty holders being
        // equal.
        if (!hasValue)
        {
            return 0;
        }

        return this.value.hashCode();
    }

    @Override
    public String toString()
    {
        if (!hasValue)
        {
            return "";
        }

        return value.toString();
    }

    /**
     * Copies the reference to the value, not the value itself, so source and target share the same
     * wrapped object.
     */
    public void copyTo(Nullable<T> p)
    {
        Nullable<T> target = p == null ? new Nullable<T>() : p;
        target.hasValue = this.hasValue;
        target.value = this.value;
    }

    public Nullable<T> copy()
    {
        Nullable<T> result = new Nullable<T>();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Returns null both for a null reference and for an empty holder.
     */
    public static <T> T unwrap(Nullable<T> nullable)
    {
        return nullable != null && nullable.getHasValue() ? nullable.getValue() : null;
    }

    public static <T> Nullable<T> valueOf(T item)
    {
        return item != null ? new Nullable<T>(item) : new Nullable<T>();
    }

    /**
     * A null reference on either side is treated like an empty holder, so nullableEquals(null, new
     * Nullable()) is true.
     */
    public static boolean nullableEquals(Nullable left, Nullable right)
    {
        if (left == null || right == null)
        {
            return left == null && right == null ? true : left == null ? !right.hasValue : !left.hasValue;
        }

        if (!left.hasValue && !right.hasValue)
        {
            return true;
        }

        if ((left.hasValue && !right.hasValue) || (!left.hasValue && right.hasValue))
        {
            return false;
        }

        return left.value.equals(right.value);
    }

    public static boolean nullableNotEquals(Nullable left, Nullable right)
    {
        return !nullableEquals(left, right);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object p)
    {
        copyTo((Nullable<T>)p);
    }
}
