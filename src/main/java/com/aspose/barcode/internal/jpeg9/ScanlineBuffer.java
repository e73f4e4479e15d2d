/*
 * Holds one row's index together with its byte and sample arrays, and supports copying and value
 * comparison through the record and clone methods of its base type.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class ScanlineBuffer extends BaseRecord {
    private int rowIndex;
    private byte[] rowBytes;
    private short[] rowSamples;

    public final int getRowIndex() {
        return rowIndex;
    }

    public final void setRowIndex(int value) {
        rowIndex = value;
    }

    public final byte[] getRowBytes() {
        return rowBytes;
    }

    public final void setRowBytes(byte[] value) {
        rowBytes = value;
    }

    public final short[] getRowSamples() {
        return rowSamples;
    }

    public final void setRowSamples(short[] value) {
        rowSamples = value;
    }

    /**
     * Copies the row index and the array references, so source and target share the same arrays.
     */
    public void copyTo(ScanlineBuffer target) {
        ScanlineBuffer destination = target == null ? new ScanlineBuffer() : target;
        destination.rowIndex = rowIndex;
        destination.rowBytes = rowBytes;
        destination.rowSamples = rowSamples;
    }

    /**
     * copy, clone and Clone each return a new buffer filled by copyTo.
     */
    public ScanlineBuffer copy() {
        ScanlineBuffer result = new ScanlineBuffer();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Equal when the row indexes match and TypeUtils.equalValues accepts both array pairs.
     */
    private boolean isEqualTo(ScanlineBuffer other) {
        return other.rowIndex == rowIndex && TypeUtils.equalValues(other.rowBytes, rowBytes)
                && TypeUtils.equalValues(other.rowSamples, rowSamples);
    }

    @Override
    public boolean equals(Object obj) {
        // null and other types are never equal; the same reference always is.
        if (TypeUtils.isSameReference(null, obj)) {
            return false;
        }
        if (TypeUtils.isSameReference(this, obj)) {
            return true;
        }
        if (!(obj instanceof ScanlineBuffer)) {
            return false;
        }
        return isEqualTo((ScanlineBuffer) obj);
    }

    /**
     * Delegates to value1.equals, so value1 must not be null.
     */
    public static boolean areEqual(ScanlineBuffer value1, ScanlineBuffer value2) {
        return value1.equals(value2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((ScanlineBuffer) target);
    }
}
