package com.aspose.barcoderecognition;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * The table describes the interpreting mode of customer information field.
 */
public final class CustomerInformationInterpretingType
{
    /**
     * Interpreting in C-table.
     */
    public static final int CTable = 0;
    /**
     * Interpreting in N-table.
     */
    public static final int NTable = 1;

    public static final int Other = 2;

    static
    {
        // Registers names so the numeric values can be converted to and from names; it must match
        // the constants.
        EnumBase.register(new EnumBase.EnumRegistration(CustomerInformationInterpretingType.class, Integer.class)
        {
            {
                addConstant("CTable", 0L);
                addConstant("NTable", 1L);
                addConstant("Other", 2L);
            }
        });
    }

    private CustomerInformationInterpretingType()
    {
    }
}
