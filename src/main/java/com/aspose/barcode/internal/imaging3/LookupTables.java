package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.drawing3.ArgbColor;

/**
 * A color palette: palette flags and the array of entry colors.
 */
public final class LookupTables {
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
