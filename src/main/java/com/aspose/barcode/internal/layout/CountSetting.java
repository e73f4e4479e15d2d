/*
 * Wraps a single count with value equality and a hash derived from it.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.util.BitUtil;

public class CountSetting extends LayoutSetting
{
    /**
     * Both constructors overwrite this default of 2.
     */
    public long count = 2;

    /** 
     CountSetting ctor.


     @param count
    */
    public CountSetting(long count)
    {
        this.count = count;
    }

    /** 
     Copy ctor.


     @param other - CountSetting to copy
    */
    public CountSetting(CountSetting other)
    {
        this.count = other.count;
    }

    public boolean equals(Object obj)
    {
        CountSetting iterSetting = BitUtil.castOrNull(obj, CountSetting.class);

        // Any other type compares unequal; equal counts also give equal hashes.
        return null != iterSetting
                ? this.count == iterSetting.count
                : false;
    }

    public int hashCode()
    {
        return Int64Helper.hashCodeOf(this.count);
    }
}
