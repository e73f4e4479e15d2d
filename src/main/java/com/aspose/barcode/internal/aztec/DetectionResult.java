/*
 * Holds one result: a string that stays null until set, four corner points that start at the
 * origin, and two flags that start false.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.internal.drawing3.IntPoint;

public class DetectionResult {
    public String value = null;
    public IntPoint topLeft = new IntPoint(0, 0);
    public IntPoint topRight = new IntPoint(0, 0);
    public IntPoint bottomLeft = new IntPoint(0, 0);
    public IntPoint bottomRight = new IntPoint(0, 0);
    public boolean reversed = false;
    public boolean inverted = false;
}
