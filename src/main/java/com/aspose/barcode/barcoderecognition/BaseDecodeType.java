/*
 * Common base for single and multi decode types, with type-specific equals overloads and static
 * parsers that delegate to DecodeType.
 */
package com.aspose.barcode.barcoderecognition;

/** <summary>
 Base of single and combined barcode decode types.
 </summary>
 */
@com.aspose.barcode.internal.arrays.AnnotationMarker
public abstract class BaseDecodeType
{
    BaseDecodeType()
    {
    }

    /**
     * Implemented by subclasses; used, for example, by BarCodeResult to test whether a result's
     * type is in a list.
     */
    public abstract boolean containsAny(BaseDecodeType... value);

    public boolean equals(com.aspose.barcode.barcoderecognition.SingleDecodeType value)
    {
        if (value == null)
        {
            return false;
        }
        // Equality with a single type is possible only when this is a single type or a multi type
        // holding exactly one single type. The decision is then handed to the single type's own
        // equals.
        if ((! ( this instanceof com.aspose.barcode.barcoderecognition.SingleDecodeType)) && ((! ( this instanceof com.aspose.barcode.barcoderecognition.MultiDecodeType)) || ((com.aspose.barcode.barcoderecognition.MultiDecodeType)this).getSingleTypesCount() != 1))
        {
            return false;
        }
        return value.equals(this);
    }

    public boolean equals(com.aspose.barcode.barcoderecognition.MultiDecodeType value)
    {
        if (value == null)
        {
            return false;
        }
        // A non-multi this can only match a multi value that holds exactly one single type.
        if ((!(this instanceof MultiDecodeType)) && value.getSingleTypesCount() != 1)
        {
            return false;
        }
        return value.equals(this);
    }


    /**
     * Routes to the matching overload by runtime type; any other object, including null, yields
     * false.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean retVal;
        if ((retVal = obj instanceof com.aspose.barcode.barcoderecognition.SingleDecodeType))
        {
            return equals((SingleDecodeType) obj);
        }
        if ((retVal = obj instanceof com.aspose.barcode.barcoderecognition.MultiDecodeType))
        {
            return equals((MultiDecodeType) obj);
        }
        return retVal;
    }

    public static com.aspose.barcode.barcoderecognition.SingleDecodeType tryParseSingleDecodeType(String method)
    {
        return com.aspose.barcode.barcoderecognition.DecodeType.tryParseSingleDecodeType(method);
    }

    public static com.aspose.barcode.barcoderecognition.MultiDecodeType tryParseMultiDecodeType(String method)
    {
        return com.aspose.barcode.barcoderecognition.DecodeType.tryParseMultiDecodeType(method);
    }

    /**
     * Tries the single-type parse first. If it yields a value equal to NONE, the multi-type parse
     * is tried, and its result is used only when it is not null, so NONE is returned when both
     * fail.
     */
    public static com.aspose.barcode.barcoderecognition.BaseDecodeType tryParseBaseDecodeType(String method)
    {
        com.aspose.barcode.barcoderecognition.BaseDecodeType result = com.aspose.barcode.barcoderecognition.DecodeType.parse(method);
        if (result.equals(com.aspose.barcode.barcoderecognition.DecodeType.NONE))
        {
            final com.aspose.barcode.barcoderecognition.BaseDecodeType resultMulti = com.aspose.barcode.barcoderecognition.DecodeType.tryParseMultiDecodeType(method);
            if (resultMulti != null)
            {
                result = resultMulti;
            }
        }
        return result;
    }

}
