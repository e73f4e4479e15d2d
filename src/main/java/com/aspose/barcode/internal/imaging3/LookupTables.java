package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.drawing3.ArgbColor;

/**
 * A color palette: palette flags and the array of entry colors.
 */
public final class LookupTables {
    /**
     * The default palette of 4-bit images: the 16 standard system colors, opaque.
     */
    public static final int[] palette16 = {
        0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000, 0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
        0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00, 0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF};

    /**
     * The default palette of 8-bit images: the 16 system colors, 24 black entries, then the
     * 6x6x6 color cube with levels 0, 0x33, 0x66, 0x99, 0xCC and 0xFF.
     */
    public static final int[] palette256 = new int[256];

    /**
     * 16-bit grey samples for the 8-bit grey levels: level * 257, so 255 gives 65535.
     */
    public static final int[] grayTable = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            grayTable[i] = i * 257;
        }
        System.arraycopy(palette16, 0, palette256, 0, 16);
        for (int i = 16; i < 40; i++) {
            palette256[i] = 0xFF000000;
        }
        int index = 40;
        for (int r = 0; r < 6; r++) {
            for (int g = 0; g < 6; g++) {
                for (int b = 0; b < 6; b++) {
                    palette256[index++] = 0xFF000000 | r * 0x33 << 16 | g * 0x33 << 8 | b * 0x33;
                }
            }
        }
    }

    private final int flags;
    private final ArgbColor[] entries;

    private LookupTables(int flags, ArgbColor[] entries) {
        this.flags = flags;
        this.entries = entries;
    }

    public static LookupTables create(int flags, ArgbColor[] entries) {
        return new LookupTables(flags, entries);
    }

    /**
     * A palette of the given size with every entry transparent black.
     */
    public static LookupTables ofSize(int size) {
        ArgbColor[] entries = new ArgbColor[size];
        for (int i = 0; i < size; i++) {
            entries[i] = ArgbColor.fromArgb(0);
        }
        return new LookupTables(0, entries);
    }

    public static LookupTables empty() {
        return new LookupTables(0, new ArgbColor[0]);
    }

    public int getFlags() {
        return flags;
    }

    public ArgbColor[] getEntries() {
        return entries;
    }

    public void setEntry(int index, ArgbColor color) {
        entries[index] = color;
    }

    /**
     * Only a palette with entries can be applied.
     */
    public boolean isValid() {
        return entries.length > 0;
    }
}
