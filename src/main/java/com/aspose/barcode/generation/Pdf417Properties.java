package com.aspose.barcode.generation;

import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.internal.arrays.StringUtil;

/** 
 Defines behavior when generate a new PDF417 barcode.
*/
public final class Pdf417Properties
{
    
    private Pdf417CompactionMode compactionMode;
    
    /** 
     Compaction mode for barcode.
    */
    public Pdf417CompactionMode getCompactionMode()
    {
        return compactionMode;
    }
    
    public void setCompactionMode(Pdf417CompactionMode value)
    {
        this.compactionMode = value;
    }
    
    /** 
     Compaction mode for barcode.
    */
    @Deprecated
    public void setCompactionMode(int value)
    {
        // Out-of-range ordinals throw.
        this.setCompactionMode(Pdf417CompactionMode.values()[value]);
    }
    
    private Pdf417ErrorLevel errorLevel;
    
    /** 
     Error correction level.
    */
    public Pdf417ErrorLevel getErrorLevel()
    {
        return errorLevel;
    }
    
    public void setErrorLevel(Pdf417ErrorLevel value)
    {
        this.errorLevel = value;
    }
    
    /** 
     Error correction level.
    */
    public void setErrorLevel(int value)
    {
        // Indexes directly and does not go through the enum setter; out-of-range values throw.
        this.errorLevel = Pdf417ErrorLevel.values()[value];
    }
    
    private boolean truncate;
    
    /** 
     Truncate PDF417 barcode.
    */
    public boolean getTruncate()
    {
        return truncate;
    }
    
    public void setTruncate(boolean value)
    {
        this.truncate = value;
    }
    
    /**
     * The three macro values are stored as given with no check, default to 0, and are left out of
     * toString.
     */
    private int macroFileID;
    
    /** 
     Gets or sets the file ID when the PDF-417 barcode is part of the series of macro PDF-417 barcodes.
    */
    public int getMacroFileID()
    {
        return macroFileID;
    }
    
    public void setMacroFileID(int value)
    {
        this.macroFileID = value;
    }
    
    private int macroSegmentID;
    
    /** 
     Gets or sets the segment ID when the PDF-417 barcode is part of the series of macro PDF-417 barcodes.
    */
    public int getMacroSegmentID()
    {
        return macroSegmentID;
    }
    
    public void setMacroSegmentID(int value)
    {
        this.macroSegmentID = value;
    }
    
    private int macroSegmentsCount;
    
    /** 
     Gets or sets the total count of the series of macro PDF-417 barcodes.
    */
    public int getMacroSegmentsCount()
    {
        return macroSegmentsCount;
    }
    
    public void setMacroSegmentsCount(int value)
    {
        this.macroSegmentsCount = value;
    }
    
    public String toString()
    {
        // The output leaves out the macro fields.
        return StringUtil.format("CompactionMode: {0}; ErrorLevel: {1}; Truncate: {2};", this.getCompactionMode(), this.getErrorLevel(), this.getTruncate());
    }
}
