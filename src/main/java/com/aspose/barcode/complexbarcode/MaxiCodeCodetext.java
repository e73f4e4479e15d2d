package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.MaxiCodeEncodeMode;

/**
 * Represents codetext (text to encode) of the MaxiCode barcode.
 */
public abstract class MaxiCodeCodetext implements IComplexCodetext
{
    /**
     * Defaults to 3. The setter applies no range check.
     */
    private int eciEncoding = 3;

    private MaxiCodeEncodeMode encodeMode = MaxiCodeEncodeMode.AUTO;

    /**
     * Mode which will be used to encode MaxiCode image.
     * @return The mode
     */
    public abstract int getMode();

    /**
     * Mode which will be used to encode MaxiCode image.
     *
     */
    public final MaxiCodeEncodeMode getEncodeMode()
    {
        return encodeMode;
    }

    public final void setEncodeMode(MaxiCodeEncodeMode value)
    {
        encodeMode = value;
    }

    /**
     * Mode which will be used to encode MaxiCode image.
     *
     */
    @Deprecated
    public final MaxiCodeEncodeMode getMaxiCodeEncodeMode()
    {
        // These deprecated accessors delegate, so old and new names share one field.
        return getEncodeMode();
    }

    @Deprecated
    public final void setMaxiCodeEncodeMode(MaxiCodeEncodeMode value)
    {
        setEncodeMode(value);
    }

    /**
     * Get/set ECI encoding for the data
     *
     */
    public final int getECIEncoding()
    {
        return eciEncoding;
    }

    public final void setECIEncoding(int value)
    {
        eciEncoding = value;
    }

    @Override
    public abstract String getConstructedCodetext();

    @Override
    public abstract void initFromString(String constructedCodetext);

    /**
     * Type of the codetext used to generate MaxiCode.
     */
    @Override
    public final BaseEncodeType getBarcodeType()
    {
        return EncodeTypes.MAXI_CODE;
    }
}
