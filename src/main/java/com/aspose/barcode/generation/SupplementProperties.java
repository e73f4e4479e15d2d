package com.aspose.barcode.generation;

import com.aspose.barcode.internal.generationhelpers.Reporter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;

public final class SupplementProperties
{
    
    private Unit space;
    
    /** 
     Spacing between the primary section of barcode and Supplement Data; null values are ignored.
    */
    public Unit getSpace()
    {
        return space;
    }
    
    public void setSpace(Unit value)
    {
        // A null value is ignored, so the space cannot be cleared once it has been set.
        if (value != null)
        {
            this.space = value;
            // Attaches the "Space" validator to the caller's Unit instance.
            this.space.setValidator(new NonNegativeValidator("Space"));
        }
    }
    
    private String data;
    
    /** 
     Supplement Data.
    */
    public String getData()
    {
        return data;
    }
    
    public void setData(String value)
    {
        // The listener is notified only when StringUtil.areEqual reports that the values differ.
        if (!StringUtil.areEqual(this.data, value))
        {
            this.data = value;
            notifyChanged("Data");
        }
    }
    
    private Reporter listener;
    
    /**
     * Does nothing while no listener is set.
     */
    private void notifyChanged(String propertyName)
    {
        if (this.listener != null)
        {
            this.listener.report(propertyName);
        }
    }
    
    final void setListener(Reporter value)
    {
        this.listener = value;
    }
}
