package com.aspose.barcode.internal.panose;

/**
 * The ten PANOSE classification bytes of a font: family kind, serif style, weight, proportion, ...
 */
public class PanoseInfo {
    private final byte[] bytes;

    /**
     * Keeps the given array itself, not a copy, so later changes to it show here.
     */
    public PanoseInfo(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Bytes are read unsigned, 0 to 255.
     */
    public int getSerifStyle() {
        return bytes[1] & 0xFF;
    }

    public int getProportion() {
        return bytes[3] & 0xFF;
    }
}
