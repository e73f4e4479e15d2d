/*
 * Carries the start and stop symbols read from a Codabar barcode, filled from an ExtendedResult
 * when the decoder supplies one. Otherwise the object stays empty with both symbols at 0x41. The
 * deprecated accessors only forward to the current ones.
 */
package com.aspose.barcode.barcoderecognition;

/**
 Contains extended information about Codabar barcodes.
 */
public final class CodabarExtendedParameters extends com.aspose.barcode.barcoderecognition.BaseExtendedParameters
{
    private short startSymbol;
    private short stopSymbol;

    /**
     Returns Codabar start symbol.
     */
    public final short getStartSymbol()
    {
        return startSymbol;
    }

    public final void setStartSymbol(short value)
    {
        startSymbol = value;
    }

    /**
     Returns Codabar start symbol.

     @deprecated Use property StartSymbol.
     */
    @Deprecated
    public final short getCodabarStartSymbol()
    {
        return getStartSymbol();
    }

    @Deprecated
    public final void setCodabarStartSymbol(short value)
    {
        setStartSymbol(value);
    }

    /**
     Returns Codabar stop symbol.
     */
    public final short getStopSymbol()
    {
        return stopSymbol;
    }

    public final void setStopSymbol(short value)
    {
        stopSymbol = value;
    }

    /**
     Returns Codabar stop symbol.

     @deprecated Use property StopSymbol.
     */
    @Deprecated
    public final short getCodabarStopSymbol()
    {
        return getStopSymbol();
    }

    @Deprecated
    public final void setCodabarStopSymbol(short value)
    {
        setStopSymbol(value);
    }

    /**
     * All empty instances are equal whatever their symbols; two non-empty instances must match on
     * both symbols.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof CodabarExtendedParameters))
        {
            return false;
        }
        CodabarExtendedParameters ci = (CodabarExtendedParameters)obj;
        if (empty != ci.empty)
        {
            return false;
        }
        if (empty)
        {
            return true;
        }
        return startSymbol == ci.startSymbol && stopSymbol == ci.stopSymbol;
    }

    /**
     * An empty instance returns the constant 0x11, matching equals, which ignores the symbols when
     * empty.
     */
    @Override
    public int hashCode()
    {
        if (empty)
        {
            return 0x11;
        }
        return 0x11 ^ com.aspose.barcode.internal.arrays.Int16Utils.hashOf(startSymbol) ^ com.aspose.barcode.internal.arrays.Int16Utils.hashOf(stopSymbol);
    }

    @Override
    public String toString()
    {
        if (empty)
        {
            return com.aspose.barcode.internal.arrays.StringUtil.EMPTY;
        }
        return com.aspose.barcode.internal.arrays.StringUtil.format("StartSymbol = {0}, StopSymbol = {1}", new Object[]{Short.valueOf(startSymbol), Short.valueOf(stopSymbol)});
    }

    /**
     * The defaults are written first and are overwritten, with the object marked non-empty, only
     * if the result is an ExtendedResult.
     */
    CodabarExtendedParameters(com.aspose.barcode.internal.decode2.DecodeResult result)
    {
        com.aspose.barcode.internal.decode2.ExtendedResult extResult = com.aspose.barcode.internal.util.BitUtil.as(result, com.aspose.barcode.internal.decode2.ExtendedResult.class);
        startSymbol = ((short)0x41);
        stopSymbol = ((short)0x41);
        if (null != extResult)
        {
            empty = false;
            startSymbol = extResult.startCode;
            stopSymbol = extResult.stopCode;
        }
    }

    /**
     * The base constructor copies the empty flag before the symbols are copied.
     */
    CodabarExtendedParameters(final CodabarExtendedParameters obj)
    {
        super(obj);
        startSymbol = obj.startSymbol;
        stopSymbol = obj.stopSymbol;
    }
}
