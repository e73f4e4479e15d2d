package com.aspose.barcode.generation;

/**
 * Image formats a generated barcode can be saved in.
 */
public enum BarCodeImageFormat {
    /**
     * Values are explicit, not ordinals, so each format keeps its number if constants are
     * reordered.
     */
    BMP(0),
    GIF(1),
    JPEG(2),
    PNG(3),
    TIFF(4),
    TIFF_IN_CMYK(5),
    EMF(6),
    SVG(7),
    PDF(8);

    private final int value;

    BarCodeImageFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
