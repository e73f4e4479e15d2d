package com.aspose.barcode.generation;

import com.aspose.barcode.generation.ITF14BorderType;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;

/** 
 Defines behavior when generate a new ITF barcode.
*/
public final class ITFProperties
{
    
    private ITF14BorderType borderType;
    
    /** 
     Specifies border type for "ITF-14" barcode Bounding Box.
    */
    public ITF14BorderType getBorderType()
    {
        return borderType;
    }
    
    public void setBorderType(ITF14BorderType value)
    {
        this.borderType = value;
    }
    
    /** 
     Specifies border type for "ITF-14" barcode Bounding Box.
    */
    public void setBorderType(int value)
    {
        // Indexes the ordinal directly; out-of-range values throw.
        this.borderType = ITF14BorderType.values()[value];
    }
    
    private Unit borderThickness;
    
    /** 
     Specifies border thickness for "ITF-14" barcode Bounding Box; null values are ignored.
    */
    public Unit getBorderThickness()
    {
        return borderThickness;
    }
    
    public void setBorderThickness(Unit value)
    {
        // A null value is ignored, so once a thickness is set it cannot be cleared.
        if (value != null)
        {
            this.borderThickness = value;
            // Attaches the "BorderThickness" validator to the caller's Unit instance.
            this.borderThickness.setValidator(new NonNegativeValidator("BorderThickness"));
        }
    }
}
