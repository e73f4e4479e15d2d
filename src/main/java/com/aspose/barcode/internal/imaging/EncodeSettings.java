/*
 * A mutable record holding encoded bytes, width, height, label and level. It copies field by field
 * and compares by value on those five fields.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class EncodeSettings extends BaseRecord {
    public byte[] data;
    public int width;
    public int height;
    public String label;
    public int level;

    /**
     * The byte array and the label are copied by reference, so the copy and the source share the
     * same data array.
     */
    public void copyTo(EncodeSettings copy) {
        EncodeSettings result = copy == null ? new EncodeSettings() : copy;
        result.data = data;
        result.width = width;
        result.height = height;
        result.label = label;
        result.level = level;
    }

    public EncodeSettings copy() {
    	EncodeSettings result = new EncodeSettings();
        copyTo(result);
        return result;
    }

	@Override
	public Object clone() {
		return copy();
	}

    /**
     * The data and label fields are compared through TypeUtils.equalValues, and the three ints are
     * compared with ==.
     */
    private boolean equalsFields(EncodeSettings value) {
        return (TypeUtils.equalValues(value.data, data)
                && value.width == width && value.height == height
                && TypeUtils.equalValues(value.label, label)
                && value.level == level);
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeUtils.isSameReference(null, obj))
        	return false;

        if (TypeUtils.isSameReference(this, obj))
        	return true;

        if (!(obj instanceof EncodeSettings))
        	return false;

        return equalsFields((EncodeSettings)obj);
    }

    /**
     * x must not be null, because the comparison is made by calling x.equals.
     */
    public static boolean isEqual(EncodeSettings x, EncodeSettings y) {
        return x.equals(y);
    }
    
    @Override
    public Object Clone() {
        return copy();
	}

	@Override
	public void CloneTo(Object copy) {
        copyTo((EncodeSettings)copy);
	}
}
