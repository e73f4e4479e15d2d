/*
 * Holds a labelled slice of a byte array, given by a start index and a count of used bytes. copy,
 * clone, Clone and CloneTo all go through copyTo, which makes a shallow field-by-field copy, while
 * equals and hashCode work from those same four fields.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

import java.util.Arrays;

/**
 * Chunk data record.
 */
public class ChunkData extends BaseRecord {
    /**
     * Bytes array.
     */
    public byte[] bytes;
    /**
     * Start index of bytes array.
     */
    public int index;
    /**
     * Count of used bytes in bytes array.
     */
    public int count;
    /**
     * Chunk label.
     */
    public String label;

    /**
     * Performs the copy operation
     *
     * @param another Another instance
     */
    public void copyTo(ChunkData another) {
        // The array reference is shared, not duplicated, so a write through one record's bytes is
        // seen through the other.
        another.bytes = this.bytes;
        another.index = this.index;
        another.count = this.count;
        another.label = this.label;
    }

    /**
     * Creates a new instance copying all properties from current
     *
     * @return Copy of current
     */
    public ChunkData copy() {
        ChunkData result = new ChunkData();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Compares bytes and label through TypeUtils.equalValues, and compares index and count as
     * plain numbers.
     */
    private boolean sameContent(ChunkData other) {
        return TypeUtils.equalValues(other.bytes, this.bytes) && other.index == this.index && other.count == this.count && TypeUtils.equalValues(other.label, this.label);
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (TypeUtils.isSameReference(null, obj)) {
            return false;
        }
        if (TypeUtils.isSameReference(this, obj)) {
            return true;
        }
        if (!(obj instanceof ChunkData)) {
            return false;
        }
        return sameContent((ChunkData) obj);
    }

    /**
     * left must be non-null, since equals is called on it.
     */
    public static boolean areEqual(ChunkData left, ChunkData right) {
        return left.equals(right);
    }

    @Override
    public int hashCode() {
        int result;
        // Arrays.hashCode feeds the array's contents, not its reference, into the hash; a null
        // array or label adds 0.
        result = (this.bytes != null ? Arrays.hashCode(this.bytes) : 0);
        result = 31 * result + this.index;
        result = 31 * result + this.count;
        result = 31 * result + (this.label != null ? this.label.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object to) {
        // A target that is not a ChunkData makes the cast throw ClassCastException.
        copyTo((ChunkData) to);
    }

} //ChunkData
