/*
 * Holds the DataBar-specific result of a decode: whether a 2D composite component is present. The
 * field is filled only when the decode result is a FlagResult; otherwise the object keeps the
 * empty state set by its base class. equals, hashCode and toString all treat an empty object as
 * carrying no flag.
 */
package com.aspose.barcode.barcoderecognition;

/**
 Contains extended information about DataBar barcodes.
 */
public final class DataBarExtendedParameters extends com.aspose.barcode.barcoderecognition.BaseExtendedParameters
{
    private boolean is2DCompositeComponent;

    /**
     Returns true if the DataBar barcode has a 2D composite component.
     */
    public final boolean is2DCompositeComponent()
    {
        return is2DCompositeComponent;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof DataBarExtendedParameters))
        {
            return false;
        }
        DataBarExtendedParameters di = (DataBarExtendedParameters)obj;
        if (empty != di.empty)
        {
            return false;
        }
        // Two empty objects are equal whatever their flag holds. Otherwise the flags must match.
        return empty || is2DCompositeComponent == di.is2DCompositeComponent;
    }

    @Override
    public int hashCode()
    {
        // An empty object hashes to 0x11 regardless of the flag, which keeps hashCode consistent
        // with equals.
        if (empty)
        {
            return 0x11;
        }
        return 0x11 ^ Boolean.hashCode(is2DCompositeComponent);
    }

    @Override
    public String toString()
    {
        if (empty)
        {
            return com.aspose.barcode.internal.arrays.StringUtil.EMPTY;
        }
        return com.aspose.barcode.internal.arrays.StringUtil.format("Is2DCompositeComponent = {0}", new Object[]{Boolean.valueOf(is2DCompositeComponent)});
    }

    DataBarExtendedParameters(com.aspose.barcode.internal.decode2.DecodeResult result)
    {
        com.aspose.barcode.internal.decode2.FlagResult flagResult = com.aspose.barcode.internal.util.BitUtil.as(result, com.aspose.barcode.internal.decode2.FlagResult.class);
        // When the result is not treated as a FlagResult, empty is not cleared and the flag stays
        // false.
        if (null != flagResult)
        {
            empty = false;
            is2DCompositeComponent = flagResult.flagged;
        }
    }

    DataBarExtendedParameters(final DataBarExtendedParameters obj)
    {
        // The base constructor copies the base state, empty included, before the flag is copied.
        super(obj);
        is2DCompositeComponent = obj.is2DCompositeComponent;
    }
}
