/*
 * Names an area and index for ImageSource.cropFrame to render.
 */
package com.aspose.barcode.internal.recognition;

import com.aspose.barcode.internal.drawing3.Bounds;

public class RegionRequest
{
    public Bounds bounds = new Bounds();
    public int index;
}
