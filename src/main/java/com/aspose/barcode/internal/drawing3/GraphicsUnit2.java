package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;

/*
 * Specifies the unit of measure for the given data.
 */
public final class GraphicsUnit2 extends EnumBase
{     
    /*
     * World coordinate system unit.
     */
    public static final int WORLD = 0;

    /*
     * Device unit (1/75 inch for display, 1/150 inch for printer).
     */
    public static final int DISPLAY = 1;

    /*
     * Pixel unit (the size of a device pixel).
     */
    public static final int PIXEL = 2;

    /*
     * Printer's point unit (1/72 inch).
     */
    public static final int POINT = 3;

    /*
     * Inch unit.
     */
    public static final int INCH = 4;

    /*
     * Document unit (1/300 inch).
     */
    public static final int DOCUMENT = 5;

    /*
     * Millimeter unit.
     */
    public static final int MILLIMETER = 6;

    /**
     * Registers the names of the constants with EnumBase so values can be looked up and checked by
     * name. Each name must stay paired with its numeric value.
     */
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(GraphicsUnit2.class, Integer.class)
        {
            {
                addValue("World", (long) WORLD);
                addValue("Display", (long) DISPLAY);
                addValue("Pixel", (long) PIXEL);
                addValue("Point", (long) POINT);
                addValue("Inch", (long) INCH);
                addValue("Document", (long) DOCUMENT);
                addValue("Millimeter", (long) MILLIMETER);
            }
        });
    }
}
