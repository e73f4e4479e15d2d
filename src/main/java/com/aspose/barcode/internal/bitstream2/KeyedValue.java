package com.aspose.barcode.internal.bitstream2;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * A value record holding a rank, a label and a weight.
 */
public class KeyedValue extends BaseRecord {
    public int rank;

    public String label;

    public int weight;

    public void copyInto(KeyedValue destination) {
        destination.rank = rank;
        destination.label = label;
        destination.weight = weight;
    }

    public KeyedValue copy() {
        KeyedValue copy = new KeyedValue();
        copyInto(copy);
        return copy;
    }

    /**
     * Creates a copy.
     * @return A copy of this object.
     */
    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(KeyedValue other) {
        return other.rank == rank
            && TypeUtils.equalValues(other.label, label)
            && other.weight == weight;
    }

    /**
     * Compares two {@link KeyedValue} instances for equality.
     * @param first The first {@link KeyedValue} to compare.
     * @param second The second {@link KeyedValue} to compare.
     * @return {@code true} if the specified {@link KeyedValue} instances are equal; otherwise, {@code false}.
     */
    public static boolean isEqual(KeyedValue first, KeyedValue second) {
        return first.equals(second);
    }

    /**
     * Compares this instance with a specified object for equality.
     * @param obj The object to compare.
     * @return {@code true} if the current instance and {@code obj} are equal; otherwise, {@code false}.
     */
    @Override
    public boolean equals(Object obj) {
        // The assert runs only with assertions enabled; without them a null argument returns false
        // at the next check.
        assert obj != null;
        if (TypeUtils.isSameReference(null, obj)) {
            return false;
        }

        if (TypeUtils.isSameReference(this, obj)) {
            return true;
        }

        if (!(obj instanceof KeyedValue)) {
            return false;
        }

        return sameAs((KeyedValue)obj);
    }

    /**
     * Computes a hash code for the current instance.
     * @return The hash code value.
     */
    @Override
    public int hashCode() {
        int result = rank;
        // A null label hashes as 0, matching the null-aware equality on label.
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + weight;
        return result;
    }

    @Override
    public Object Clone() {
        // Clone and CloneTo work like clone and copyInto; CloneTo throws ClassCastException for a
        // non-KeyedValue.
        return copy();
    }

    @Override
    public void CloneTo(Object t) {
        copyInto((KeyedValue)t);
    }
}
