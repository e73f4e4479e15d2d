/*
 * Holds a colour together with an alignment that LayoutUtils.encodeAlignment turns into a number,
 * with value equality over both.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing5.TextAlignment2;
import com.aspose.barcode.internal.layout6.LayoutUtils;
import com.aspose.barcode.internal.util.BitUtil;

public class AlignmentSetting extends LayoutSetting
{
    /**
     * Both constructors overwrite this default of 0.
     */
    public long alignmentCode = 0;

    /**
     Immutable copy of Brush.Color
    */
    public ArgbColor color = ArgbColor.defaultColor().copy();

    /** 
     AlignmentSetting ctor

     
     @param color -  alignment color
     @param alignment - TextAlignment
    */
    public AlignmentSetting(ArgbColor color, TextAlignment2 alignment)
    {
        // The caller's colour reference is never stored; copyTo writes its value into the object
        // this field already holds.
        color.copyTo(this.color);
        this.alignmentCode = LayoutUtils.encodeAlignment(alignment);
    }

    /** 
     Copy ctor


     @param other - AlignmentSetting to copy
    */
    public AlignmentSetting(AlignmentSetting other)
    {
        this.alignmentCode = other.alignmentCode;
        other.color.copyTo(this.color);
    }

    public boolean equals(Object obj)
    {
        AlignmentSetting settings = BitUtil.castOrNull(obj, AlignmentSetting.class);

        // Equal only when colour and alignment code both match; anything castOrNull turns into
        // null compares unequal.
        return null != settings
                ? this.color.equals(BitUtil.asObject(settings.color))
                && this.alignmentCode == settings.alignmentCode
                : false;
    }

    public int hashCode()
    {
        return this.color.hashCode() ^ Int64Helper.hashCodeOf(this.alignmentCode);
    }
}
