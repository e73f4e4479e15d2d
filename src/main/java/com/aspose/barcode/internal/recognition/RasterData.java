/*
 * Holds a rendered region's pixel bytes, size, signed row stride, pixel format and region index.
 */
package com.aspose.barcode.internal.recognition;

import com.aspose.barcode.internal.drawing3.Dimension2;

public class RasterData
{
    public byte[] data;
    public Dimension2 size = new Dimension2();
    public int stride;
    public int format;
    public int pageIndex;
}
