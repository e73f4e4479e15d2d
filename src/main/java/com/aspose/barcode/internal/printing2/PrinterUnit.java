package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Defines unit of measure to use when rendering printable document onto preview control or system printer.
 
*/
public final class PrinterUnit extends EnumBase
{
    static
    {
        // Registered values must match the int constants below; the conversion switches rely on
        // them.
        register(new EnumRegistration(PrinterUnit.class, Integer.class)
        {
            {
                addValue("Display", (long)0);
                addValue("HundredthsOfAMillimeter", (long)2);
                addValue("TenthsOfAMillimeter", (long)3);
                addValue("ThousandthsOfAnInch", (long)1);
            }
        });
    }


    /** Specifies the unit of measure is the display unit
 (1/100 inch).*/
    public static final int display = 0;

    /** Specifies the unit of measure is in hundredths of a
 millimeter (1/100 mm).*/
    public static final int hundredthsOfAMillimeter = 2;

    /** Specifies the unit of measure is in tenths of a
 millimeter (1/10 mm).*/
    public static final int tenthsOfAMillimeter = 3;

    /** Specifies the unit of measure is in
 thousandths of an inch (1/1000-inch).*/
    public static final int thousandthsOfAnInch = 1;

}
