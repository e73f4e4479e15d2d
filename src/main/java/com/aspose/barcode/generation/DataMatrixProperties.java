/*
 * Holds the DataMatrix ECC level and encode mode, each set either from its enum or from an int
 * index into that enum's values(); both fields are null until set, and toString joins them.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.arrays.StringUtil;

public final class DataMatrixProperties
{
    
    private DataMatrixEccType ecc;
    
    /** 
     Defines the ECC level.
    */
    public DataMatrixEccType getEcc()
    {
        return ecc;
    }
    
    public void setEcc(DataMatrixEccType value)
    {
        this.ecc = value;
    }
    
    /** 
     Defines the ECC level.
    */
    public void setEcc(int value)
    {
        // Unlike setEncodeMode(int), this writes the field directly, so index 0 selects the first
        // declared DataMatrixEccType and an index outside values() throws
        // ArrayIndexOutOfBoundsException.
        this.ecc = DataMatrixEccType.values()[value];
    }
    
    private DataMatrixEncodeMode encodeMode;
    
    /** 
     Specifies the mode of datamatrix symbol barcode.
    */
    public DataMatrixEncodeMode getEncodeMode()
    {
        return encodeMode;
    }
    
    public void setEncodeMode(DataMatrixEncodeMode value)
    {
        this.encodeMode = value;
    }
    
    /** 
     Specifies the mode of datamatrix symbol barcode.
    */
    @Deprecated
    public void setEncodeMode(int value)
    {
        this.setEncodeMode(DataMatrixEncodeMode.values()[value]);
    }
    
    public String toString()
    {
        return StringUtil.format("Ecc: {0}; EncodeMode: {1}", this.getEcc(), this.getEncodeMode());
    }
}
