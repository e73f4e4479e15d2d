/*
 * Holds Codabar generation settings, a checksum mode plus start and stop symbols, stored by
 * setters that do no validation; toString reports all three on one line.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.internal.arrays.StringUtil;

/** 
 Defines Codabar barcode properties.
*/
public final class CodabarProperties
{
    
    private CodabarChecksumMode checksumMode;
    
    /** 
     Checksum mode for this barcode.
    */
    public CodabarChecksumMode getChecksumMode()
    {
        return checksumMode;
    }
    
    public void setChecksumMode(CodabarChecksumMode value)
    {
        this.checksumMode = value;
    }
    
    /** 
     Checksum mode for this barcode.
    */
    public void setChecksumMode(int value)
    {
        // The int is an index into CodabarChecksumMode.values() in declaration order, so 0 picks
        // the first constant, and a negative or too-large index throws
        // ArrayIndexOutOfBoundsException.
        this.checksumMode = CodabarChecksumMode.values()[value];
    }
    
    /**
     * Stays 0 until setStartSymbol is called, and no range is checked here.
     */
    private short startSymbol;
    
    /** 
     Codabar start code.
    */
    public short getStartSymbol()
    {
        return startSymbol;
    }
    
    public void setStartSymbol(short value)
    {
        this.startSymbol = value;
    }
    
    private short stopSymbol;
    
    /** 
     Codabar stop code.
    */
    public short getStopSymbol()
    {
        return stopSymbol;
    }
    
    public void setStopSymbol(short value)
    {
        this.stopSymbol = value;
    }
    
    public String toString()
    {
        return StringUtil.format("Checksum: {0}; Start: {1}; Stop: {2};", this.getChecksumMode(), this.getStartSymbol(), this.getStopSymbol());
    }
}
