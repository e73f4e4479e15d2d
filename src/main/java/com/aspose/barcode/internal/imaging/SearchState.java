package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * Record holding an int array and a Bounds matrix.
 */
class SearchState extends BaseRecord {
    /// <summary>The values.</summary>
    private int[] values;

    /// <summary>The matrix.</summary>
    private Bounds matrix;

    /// <summary>Initializes a new instance of the <see cref="SearchState"/> class.</summary>
    public SearchState() {
        matrix = new Bounds();
    }

    public final int[] getValues() {
        // The array is returned by reference, so changes a caller makes to it affect this
        // instance.
        return values;
    }

    public final void setValues(int[] value) {
        values = value;
    }

    public final Bounds getMatrix() {
        // Bounds is copied on both get and set, so callers can never alias the stored matrix.
        // Passing null to setMatrix throws NullPointerException.
        return matrix.copy();
    }

    public final void setMatrix(Bounds value) {
        matrix = value.copy();
    }

    // No state is copied; a null target is replaced by a fresh instance.
    public void copyFrom(SearchState src) {
        src = src == null ? new SearchState() : src;
    }

    /// <summary>Duplicates this instance.</summary>
    public SearchState duplicate() {
        // The result is a fresh instance: values is null and matrix is a new Bounds.
        SearchState copy = new SearchState();
        this.copyFrom(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    // Two instances are equal when their values and matrix are equal.
    private boolean equalState(SearchState other) {
        return java.util.Arrays.equals(values, other.values) && matrix.equals(other.matrix);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is handled before the type check, so equals(null) is false.
        if (TypeUtils.isSameReference(null, obj)) {
            return false;
        }

        if (TypeUtils.isSameReference(this, obj)) {
            return true;
        }

        if (!(obj instanceof SearchState)) {
            return false;
        }

        return equalState((SearchState) obj);
    }

    public static boolean equal(SearchState a, SearchState b) {
        // Calls equals on a, so a null first argument throws NullPointerException.
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyFrom((SearchState) target);
    }

}
