/*
 * One mutable ICC tag-table entry, signature, offset and size, with field-wise equality and copy
 * helpers that IccProfileReader uses to keep a separate entry per tag.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

public class TagEntry extends BaseRecord {
    public int signature;
    /**
     * Position of the tag data that IccProfileReader seeks to, as read from the table.
     */
    public long offset;
    public long size;

    public TagEntry() {
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.appendFormat("[TagSignature={0};", new Object[] { BitUtil.boxInt(this.signature) });
        builder.appendFormat(" Offset={0};", new Object[] { BitUtil.boxLong(this.offset) });
        builder.appendFormat(" Size={0}]", new Object[] { BitUtil.boxLong(this.size) });
        return builder.toString();
    }

    /**
     * Overwrites the three fields of the given entry in place.
     */
    public void copyTo(TagEntry copyTo) {
        if (copyTo == null) {
            copyTo = new TagEntry();
        }

        copyTo.signature = this.signature;
        copyTo.offset = this.offset;
        copyTo.size = this.size;
    }

    public TagEntry copy() {
        TagEntry obj = new TagEntry();
        copyTo(obj);
        return obj;
    }

    public Object clone() {
        return copy();
    }

    /**
     * All three fields must match exactly; equals reaches this only for a non-null TagEntry other
     * than itself.
     */
    private boolean matchesFields(TagEntry other) {
        return (other.signature == this.signature) &&
               (other.offset == this.offset) &&
               (other.size == this.size);
    }

    public boolean equals(Object obj) {
        if (TypeUtils.isSameReference(null, obj)) {
            return false;
        }

        if (TypeUtils.isSameReference(this, obj)) {
            return true;
        }

        if (!(obj instanceof TagEntry)) {
            return false;
        }

        return matchesFields((TagEntry) obj);
    }

    /**
     * left must not be null since it calls left.equals; otherwise the result is that of equals.
     */
    public static boolean isEqual(TagEntry left, TagEntry right) {
        return left.equals(right);
    }

    /**
     * Same result as clone(): a new TagEntry with equal fields.
     */
    public Object Clone() {
        return this.copy();
    }

    public void CloneTo(Object arg) {
        this.copyTo((TagEntry) arg);
    }
}
