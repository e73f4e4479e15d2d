/*
 * Pairs a colour with an enabled flag and compares instances by both values.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.util.BitUtil;

public class ColorFlag extends LayoutSetting
{
    public ArgbColor color = ArgbColor.getBackground().copy();
    public boolean enabled = true;

    /** 
     ColorFlag ctor. Keeps inner color info and the enabled flag.

     
     @param color
     @param enabled
    */
    public ColorFlag(ArgbColor color, boolean enabled)
    {
        // copyTo writes the argument's value into the object this field already holds, so the
        // argument reference is never kept.
        color.copyTo(this.color);
        this.enabled = enabled;
    }

    /** 
     Copy ctor.

     
     @param other - ColorFlag to copy
    */
    public ColorFlag(ColorFlag other)
    {
        other.color.copyTo(this.color);
        this.enabled = other.enabled;
    }

    public boolean equals(Object obj)
    {
        ColorFlag colorFlag = BitUtil.castOrNull(obj, ColorFlag.class);

        return null != colorFlag
                ? this.color.equals(BitUtil.asObject(colorFlag.color)) && this.enabled == colorFlag.enabled
                : false;
    }

    public int hashCode()
    {
        // XOR of the colour hash and the flag hash, consistent with equals.
        return this.color.hashCode() ^ BooleanConverter.getHashCode(this.enabled);
    }
}
