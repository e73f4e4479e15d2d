package com.aspose.barcode.internal.frames;

/**
 * Layout of one frame: its pixel type (a BufferedImage type) and, for indexed frames, the palette
 * as ARGB values.
 */
public class FrameInfo {
    private final int type;
    /**
     * Null for frames without a palette, which is what the one-argument constructor gives.
     */
    private final int[] palette;

    public FrameInfo(int type) {
        this(type, null);
    }

    public FrameInfo(int type, int[] palette) {
        this.type = type;
        // The palette array is stored as given, not copied.
        this.palette = palette;
    }

    public int getType() {
        return type;
    }

    public int[] getPalette() {
        return palette;
    }
}
