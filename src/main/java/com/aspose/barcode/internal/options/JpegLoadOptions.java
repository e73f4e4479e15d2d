package com.aspose.barcode.internal.options;

import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.QuantTable;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;

/**
 * JPEG load settings: a colour type that overrides the one detected from the data, and the
 * Huffman and quantization tables of streams that do not carry their own.
 */
public class JpegLoadOptions extends ColorSettings {
    private int colorType;
    /**
     * The arrays are stored as given, not copied, so a caller's later changes to them show here.
     */
    private HuffmanTable[] huffmanTables;
    private QuantTable[] quantTables;

    public int getColorType() {
        return colorType;
    }

    /**
     * No range check; any int is kept.
     */
    public void setColorType(int value) {
        colorType = value;
    }

    public HuffmanTable[] getHuffmanTables() {
        return huffmanTables;
    }

    public void setHuffmanTables(HuffmanTable[] value) {
        huffmanTables = value;
    }

    public QuantTable[] getQuantTables() {
        return quantTables;
    }

    public void setQuantTables(QuantTable[] value) {
        quantTables = value;
    }
}
