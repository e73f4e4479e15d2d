/*
 * Mutable value record with four public fields, filled by TiffStripReader.readBits: code takes the
 * chunk status, text its label, width the bits read and height the chunk level. copy and both
 * clone forms build a new instance through copyTo. equals compares all four fields, with text
 * compared through TypeUtils.equalValues.
 */
package com.aspose.barcode.internal.bitstream3;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class DecodeInfo extends BaseRecord
{
    public int code;
    public String text;
    public int width;
    public int height;

    public void copyTo(DecodeInfo other)
    {
        DecodeInfo target = other == null ? new DecodeInfo() : other;
        target.code = this.code;
        target.text = this.text;
        target.width = this.width;
        target.height = this.height;
    }

    public DecodeInfo copy()
    {
        DecodeInfo result = new DecodeInfo();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean matches(DecodeInfo other)
    {
        return other.code == this.code && TypeUtils.equalValues(other.text, this.text) && other.width == this.width && other.height == this.height;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null argument is never equal, and the same reference always is, before any field is
        // compared.
        if (TypeUtils.isSameReference(null, obj))
        {
            return false;
        }
        if (TypeUtils.isSameReference(this, obj))
        {
            return true;
        }
        if (!(obj instanceof DecodeInfo))
        {
            return false;
        }

        return this.matches((DecodeInfo) obj);
    }

    public static boolean sameValue(DecodeInfo first, DecodeInfo second)
    {
        return first.equals(second);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // Casts the target, so an object of another type throws ClassCastException.
        this.copyTo((DecodeInfo) target);
    }
}
