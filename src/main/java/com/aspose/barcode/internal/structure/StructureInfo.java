/*
 * Holds arrays of Huffman and quantization tables plus an integer count on top of inherited color
 * settings, exposed through plain getters and setters.
 */
package com.aspose.barcode.internal.structure;

import com.aspose.barcode.internal.imaging2.ImageCodecSource;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.QuantTable;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;

public class StructureInfo extends ColorSettings
{
    private HuffmanTable[] blocks;
    private ImageCodecSource table;
    private QuantTable[] segments;
    private int count;

    public HuffmanTable[] getBlocks()
    {
        return this.blocks;
    }

    public void setBlocks(HuffmanTable[] v)
    {
        // The array is stored as given, not copied, so later changes by the caller show through
        // getBlocks.
        this.blocks = v;
    }

    public QuantTable[] getSegments()
    {
        return this.segments;
    }

    public void setSegments(QuantTable[] v)
    {
        this.segments = v;
    }

    public int getCount()
    {
        return this.count;
    }

    public void setCount(int v)
    {
        this.count = v;
    }

}
