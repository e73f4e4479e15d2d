/*
 * Maps a scan direction to its perpendicular one: Horizontal and Vertical swap, as do Angle45 and
 * Angle135, and Unknown maps to Unknown.
 */
package com.aspose.barcode.internal.detection3;

class DirectionInverter
{
    public static ScanDirection opposite(ScanDirection dir)
    {
        // A null argument throws NullPointerException at this switch.
        switch (dir)
        {
            case Horizontal:
                return ScanDirection.Vertical;
            case Vertical:
                return ScanDirection.Horizontal;
            case Angle45:
                return ScanDirection.Angle135;
            case Angle135:
                return ScanDirection.Angle45;
            default:
                return ScanDirection.Unknown;
        }
    }
}
