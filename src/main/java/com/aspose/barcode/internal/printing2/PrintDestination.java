package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Specifies the printing destination.
 
*/
public final class PrintDestination extends EnumBase
{
    static
    {
        register(new EnumBase.EnumRegistration(PrintDestination.class, Integer.class)
        {
            {
                // Values must match the int constants below.
                addValue("PrintToFile", (long)0);
                addValue("PrintToPreview", (long)1);
                addValue("PrintToPrinter", (long)2);
            }
        });
    }


    /** Specifies the printing to image format file destination.*/
    public static final int printToFile = 0;

    /** Specifies that controller generates preview.*/
    public static final int printToPreview = 1;

    /** Specifies the printing to printer queue destination.*/
    public static final int printToPrinter = 2;

    private PrintDestination()
    {
    }
}
