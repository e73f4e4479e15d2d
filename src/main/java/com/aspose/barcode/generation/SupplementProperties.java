package com.aspose.barcode.generation;

import com.aspose.barcode.internal.ct.a;
import com.aspose.barcode.internal.dh.cr;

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
            this.space.setValidator(new com.aspose.barcode.internal.cs.a("Space"));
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
        // The listener is notified only when cr.e reports that the values differ.
        if (!cr.e(this.data, value))
        {
            this.data = value;
            notifyChanged("Data");
        }
    }
    
    private a listener;
    
    /**
     * Does nothing while no listener is set.
     */
    private void notifyChanged(String propertyName)
    {
        if (this.listener != null)
        {
            this.listener.a(propertyName);
        }
    }
    
    final void setListener(a value)
    {
        this.listener = value;
    }
}
