/*
 * Mutable record of three ints with value equality and copying. copy, clone and Clone each return
 * a new Triple with the same fields, and CloneTo copies the fields into an existing one.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class Triple extends BaseRecord {
    public int first;
    public int second;
    public int third;

    public void copyTo(Triple dest) {
        dest.first = first;
        dest.second = second;
        dest.third = third;
    }

    public Triple copy() {
        Triple triple = new Triple();
        copyTo(triple);
        return triple;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsValues(Triple other) {
        return other.first == this.first && other.second == this.second && other.third == this.third;
    }

    @Override
    public boolean equals(Object obj) {
        // Null is never equal and an object that is not a Triple is never equal. Otherwise all
        // three fields must match.
        if (TypeUtils.isSameReference(null, obj)) {
            return false;
        }

        if (TypeUtils.isSameReference(this, obj)) {
            return true;
        }

        if (!(obj instanceof Triple)) {
            return false;
        }

        return equalsValues((Triple)obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        copyTo((Triple) o);
    }
}
