/*
 * Mutable record of three public settings with field-by-field copy, equality and hashing. copy,
 * clone and Clone all build a fresh instance through copyTo.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class ImageOptions extends BaseRecord {
    public boolean enabled;
    public int level;
    public String label;


    public ImageOptions() {
    }

    /**
     * Copies field by field, and the label string is shared rather than duplicated.
     */
    public void copyTo(ImageOptions copy) {
        copy.enabled = enabled;
        copy.level = level;
        copy.label = label;
    }

    public ImageOptions copy() {
        ImageOptions copy = new ImageOptions();
        copyTo(copy);
        return copy;
    }

    public Object clone() {
        return copy();
    }

    private boolean equalsFields(ImageOptions obj) {
        return ((obj.enabled == enabled) &&
                (obj.level == level) &&
                TypeUtils.equalValues(obj.label, label));
    }

    /**
     * With assertions enabled, a null argument trips the assert. Objects of any other class
     * compare unequal.
     */
    public boolean equals(Object obj) {
        assert (obj != null);

        if (TypeUtils.isSameReference(null, obj)) {
            return false;
        }

        if (TypeUtils.isSameReference(this, obj)) {
            return true;
        }
        if (!(obj instanceof ImageOptions)) {
            return false;
        }
        return equalsFields((ImageOptions) obj);
    }

    public static boolean areEqual(ImageOptions obj1, ImageOptions obj2) {
        // Throws NullPointerException when obj1 is null.
        return obj1.equals(obj2);
    }

    public int hashCode() {
        // Example: enabled, level 2 and a null label give 31*1+2 = 33, then 31*33 = 1023.
        int result = 31 * (enabled ? 1 : 0) + level;
        result = 31 * result + ((label != null) ? label.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((ImageOptions) dst);
    }
}
