package com.aspose.barcode.generation;

import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.StringUtil;

/** 
 Defines behavior when generate a new barcode to add a Checksum.
*/
public final class ChecksumProperties
{
    
    /**
     * Default is EnableChecksum.DEFAULT.
     */
    private EnableChecksum enable = EnableChecksum.DEFAULT;
    
    /** 
     Enable or disable checksum calculation.
    */
    public EnableChecksum getEnable()
    {
        return enable;
    }
    
    public void setEnable(EnableChecksum value)
    {
        this.enable = value;
    }
    
    /** 
     Enable or disable checksum calculation.
    */
    @Deprecated
    public void setEnable(int value)
    {
        // The int is taken as an ordinal of EnableChecksum, so it must lie within the enum's
        // range.
        this.setEnable(EnableChecksum.values()[value]);
    }
    
    private boolean alwaysShow;
    
    /** 
     Display always barcode checksum digit even if it's located in an additional barcode.
    */
    public boolean getAlwaysShow()
    {
        return alwaysShow;
    }
    
    public void setAlwaysShow(boolean value)
    {
        this.alwaysShow = value;
    }
    
    public String toString()
    {
        // Formats both properties with the placeholders {0} and {1}.
        return StringUtil.format("Enable: {0}; AlwaysShow: {1};", this.getEnable(), this.getAlwaysShow());
    }
}
