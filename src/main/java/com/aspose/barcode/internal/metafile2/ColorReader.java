/*
 * Reads three ints into alpha, beta and gamma, in that order, without checking their ranges.
 */
package com.aspose.barcode.internal.metafile2;

public class ColorReader {
    public static com.aspose.barcode.internal.drawing6.Triad readColorValue(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Triad color = new com.aspose.barcode.internal.drawing6.Triad();
        color.setAlpha(contextReader.readInt());
        color.setBeta(contextReader.readInt());
        color.setGamma(contextReader.readInt());
        return color;
    }
}
