/*
 * Adds a color-space code and the Huffman and quantization table arrays to the inherited render
 * state. Each setter stores the reference as given, so caller and object share the arrays. Until
 * set, the code is 0 and the arrays are null.
 */
package com.aspose.barcode.internal.jfif;

import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.QuantizationTable;

/**
 * JPEG load settings: the color space to decode as and the tables shared by the image's scans.
 */
public class JfifInfo extends RenderState {
    private int colorSpaceCode;
    private HuffmanTable[] huffmanTables;
    private QuantizationTable[] quantizationTables;

    public final int getColorSpaceCode() {
        return colorSpaceCode;
    }

    public final void setColorSpaceCode(int value) {
        colorSpaceCode = value;
    }

    public final HuffmanTable[] getHuffmanTables() {
        return huffmanTables;
    }

    public final void setHuffmanTables(HuffmanTable[] value) {
        huffmanTables = value;
    }

    public final QuantizationTable[] getQuantizationTables() {
        return quantizationTables;
    }

    public final void setQuantizationTables(QuantizationTable[] value) {
        quantizationTables = value;
    }
}
