/*
 * Lists four scan directions plus Unknown, each carrying an integer code from 0 to 4. all returns
 * a fresh copy of the constants.
 */
package com.aspose.barcode.internal.detection3;

public enum ScanDirection
{
    Horizontal(0),
    Angle45(1),
    Vertical(2),
    Angle135(3),
    Unknown(4);
    private int code;

    public static ScanDirection[] all()
    {
        return ScanDirection.values().clone();
    }

    /**
     * Matches the exact constant name; any other name throws IllegalArgumentException.
     */
    public static ScanDirection parse(String s)
    {
        return Enum.valueOf(ScanDirection.class, s);
    }

    private ScanDirection(int value)
    {
        code = value;
    }

    public int getCode()
    {
        return code;
    }

}
