package com.aspose.barcode.generation;

import com.aspose.barcode.internal.generationhelpers.Reporter;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.nio.charset.Charset;

/** 
 Defines properties for 2D barcodes.
*/
public class D2Properties
{
    
    private String displayText;
    
    /** 
     Text displayed for the barcode; longer values are cut to 1000 characters.
    */
    public String getDisplayText()
    {
        return displayText;
    }
    
    public void setDisplayText(String value)
    {
        // A null value, or a value for which StringUtil.trim gives an empty result, is stored as "" and never
        // as null.
        if (value == null || StringUtil.trim(value).length() == 0)
        {
            this.displayText = "";
        }
        else
        {
            // Values longer than 1000 characters are cut to their first 1000 characters; for
            // example, 1500 characters become 1000.
            this.displayText = value.length() > 1000 ? StringUtil.substring(value, 0, 1000) : value;
        }
    }
    
    private Charset codeTextEncoding;
    
    /** 
     Gets or sets the encoding scheme of the code text; null values are ignored.
    */
    public Charset getCodeTextEncoding()
    {
        return codeTextEncoding;
    }
    
    public void setCodeTextEncoding(Charset value)
    {
        // A null value leaves the previous encoding unchanged, so this setter cannot clear it.
        if (value == null)
        {
            return;
        }
        
        this.codeTextEncoding = value;
    }
    
    private int columns;
    
    /** 
     Get or set the number of columns in barcode.
    */
    public int getColumns()
    {
        return columns;
    }
    
    public void setColumns(int value)
    {
        columns = value;
    }
    
    private int rows;
    
    /** 
     Get or set the number of rows in barcode.
    */
    public int getRows()
    {
        return rows;
    }
    
    public void setRows(int value)
    {
        rows = value;
    }
    
    private float aspectRatio;
    
    /** 
     Width to height ratio of the barcode.
    */
    public float getAspectRatio()
    {
        return aspectRatio;
    }
    
    public void setAspectRatio(float value)
    {
        // Only strictly positive ratios are stored and reported to the listener; 0 and negative
        // values throw, and NaN fails the test too.
        if (value > 0)
        {
            aspectRatio = value;
            notifyChanged("AspectRatio");
        }
        else
        {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
    }
    
    public String toString()
    {
        // The label spells "AspectRation".
        return StringUtil.format("AspectRation: {0}; {1} rows; {2} columns;", this.getAspectRatio(), this.getRows(), this.getColumns());
    }
    
    private Reporter listener;
    
    /**
     * Does nothing when no listener is set.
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
