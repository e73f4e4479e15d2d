/*
 * Holds the area, region index, pixel format and pixel bytes that ImageSource.cropFrame renders.
 */
package com.aspose.barcode.internal.recognition;

import com.aspose.barcode.internal.drawing3.Bounds;

public class FrameCrop
{
    public Bounds bounds = new Bounds();
    public int index;
    public int format;
    public byte pixels[];
}
