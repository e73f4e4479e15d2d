/*
 * One group of Code128 data: its text and the code set it was encoded in, compared by both values.
 */
package com.aspose.barcode.barcoderecognition;

/**
 Represents portion of Code128 code
 */
public class Code128DataPortion
{
    private String data;
    private int code128SubType;

    /**
     Character data of group.
     */
    public String getData()
    {
        return data;
    }

    public void setData(String value)
    {
        data = value;
    }

    /**
     Contains type of Code128 encoding scheme (See Code128SubType enumeration).
     */
    public int getCode128SubType()
    {
        return code128SubType;
    }

    /**
     * Package-private, so callers outside the package set the sub-type only through the
     * constructor.
     */
    void setCode128SubType(int value)
    {
        code128SubType = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Code128DataPortion))
        {
            return false;
        }
        com.aspose.barcode.barcoderecognition.Code128DataPortion ci = (Code128DataPortion)obj;
        return getCode128SubType() == ci.getCode128SubType() && com.aspose.barcode.internal.arrays.StringUtil.areEqual(getData(), ci.getData());
    }

    @Override
    public int hashCode()
    {
        // Adds the sub-type and the data hash to 31; for example sub-type 2 with data hash 10
        // gives 43. Null data throws here.
        return 31 + com.aspose.barcode.internal.arrays.Int32Utils.asInt(getCode128SubType()) + getData().hashCode();
    }

    @Override
    public String toString()
    {
        return com.aspose.barcode.internal.arrays.StringUtil.format("SubType = {0}, Codetext = \"{1}\"", new Object[]{com.aspose.barcode.internal.util.BitUtil.box(getCode128SubType()), getData()});
    }

    public Code128DataPortion(int subType, String codText)
    {
        setCode128SubType(subType);
        setData(codText);
    }
}
