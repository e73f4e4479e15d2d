/*
 * Lists the Code128 data portions of a decoded barcode, taken from a Code128Result. An instance is
 * empty when the result is not a Code128Result or has no portions. Equality is checked portion by
 * portion in order, and the copy constructor builds new portion objects.
 */
package com.aspose.barcode.barcoderecognition;

public final class Code128ExtendedParameters extends com.aspose.barcode.barcoderecognition.BaseExtendedParameters
{
    /**
     * Starts as a zero-length array, so the loops never see null when no Code128Result was given.
     */
    private com.aspose.barcode.barcoderecognition.Code128DataPortion[] dataPortions = new com.aspose.barcode.barcoderecognition.Code128DataPortion[0];

    /**
     * Returns the stored array, not a copy.
     */
    public com.aspose.barcode.barcoderecognition.Code128DataPortion[] getCode128DataPortions()
    {
        return dataPortions;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Code128ExtendedParameters))
        {
            return false;
        }
        Code128ExtendedParameters ci = (Code128ExtendedParameters)obj;
        if (empty != ci.empty)
        {
            return false;
        }
        if (empty)
        {
            return true;
        }
        if (dataPortions.length != ci.dataPortions.length)
        {
            return false;
        }
        for (int index = 0; index < dataPortions.length; index++)
        {
            if (!dataPortions[index].equals(ci.dataPortions[index]))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the portion hashes, so the hash does not depend on order, while equals does; equal
     * objects still hash alike.
     */
    @Override
    public int hashCode()
    {
        if (empty)
        {
            return 0x43;
        }
        int ret = 0x43;
        for (int index = 0; index < dataPortions.length; index++)
        {
            ret += dataPortions[index].hashCode();
        }
        return ret;
    }

    @Override
    public String toString()
    {
        if (empty)
        {
            return com.aspose.barcode.internal.arrays.StringUtil.EMPTY;
        }
        com.aspose.barcode.internal.ms.System.Text.StringBuilder result = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
        for (int index = 0; index < dataPortions.length; index++)
        {
            if (0 != index)
            {
                result.append(", ");
            }
            // Each portion is wrapped in braces and separated by ", ", for example "{SubType = 1,
            // Codetext = "AB"}, {SubType = 3, Codetext = "12"}".
            result.append(com.aspose.barcode.internal.arrays.StringUtil.concat(new String[]{"{", dataPortions[index].toString(), "}"}));
        }
        return result.toString();
    }

    Code128ExtendedParameters(com.aspose.barcode.internal.decode2.DecodeResult result)
    {
        if (com.aspose.barcode.internal.util.BitUtil.isInstance(result, com.aspose.barcode.internal.decode2.Code128Result.class))
        {
            empty = false;
            dataPortions = ((com.aspose.barcode.internal.decode2.Code128Result)result).portions.toArray(new Code128DataPortion[0]);
            // A Code128Result with no portions is treated the same as no Code128 data.
            if (dataPortions.length <= 0)
            {
                empty = true;
            }
        }
    }

    Code128ExtendedParameters(final Code128ExtendedParameters obj)
    {
        super(obj);
        dataPortions = clonePortions(obj.dataPortions);
    }

    /**
     * Builds each copy from the sub-type and data of the source portion; the strings themselves
     * are shared.
     */
    private com.aspose.barcode.barcoderecognition.Code128DataPortion[] clonePortions(com.aspose.barcode.barcoderecognition.Code128DataPortion[] portions)
    {
        final com.aspose.barcode.barcoderecognition.Code128DataPortion[] result = new com.aspose.barcode.barcoderecognition.Code128DataPortion[portions.length];
        for (int i = 0; i < portions.length; i++)
        {
            result[i] = new com.aspose.barcode.barcoderecognition.Code128DataPortion(portions[i].getCode128SubType(), portions[i].getData());
        }
        return result;
    }
}
