/*
 * Record pairing an integer index with an arbitrary object; copying and equality use both fields.
 * Copies are shallow because the value reference is shared, and clone, Clone and CloneTo all go
 * through copy or copyTo.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class KeyValuePair extends BaseRecord {
    public int index;
    public Object value;

    public KeyValuePair() {
    }

    public KeyValuePair(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public void copyTo(KeyValuePair dest) {
        KeyValuePair target = dest == null ? new KeyValuePair() : dest;
        target.index = this.index;
        target.value = this.value;
    }

    public KeyValuePair copy() {
        KeyValuePair dest = new KeyValuePair();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equals(KeyValuePair other) {
        // Values are compared with TypeUtils.equalValues rather than by reference.
        return other.index == this.index && TypeUtils.equalValues(other.value, this.value);
    }

    @Override
    public boolean equals(Object other) {
        // A null argument is never equal and the same instance always is; any other type is
        // rejected before the fields are compared.
        if (TypeUtils.isSameReference(null, other)) {
            return false;
        }
        if (TypeUtils.isSameReference(this, other)) {
            return true;
        }
        if (!(other instanceof KeyValuePair)) {
            return false;
        }
        return equals((KeyValuePair) other);
    }

    public static boolean areEqual(KeyValuePair obj1, KeyValuePair obj2) {
        // obj1 must be non-null; a null obj2 yields false.
        return obj1.equals(obj2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((KeyValuePair) target);
    }
}
