/*
 * Keeps a palette as an array of packed 32-bit ARGB ints and answers position-to-color and
 * color-to-position queries. The constructors and copyOf set the array and an emptiness flag
 * through assign, which also drops any cached lookup. getIndexAt and getItemAt read an entry by
 * position. getValueAt and indexOfItem search by color through a lookup that is built on first use
 * and kept until assign runs again.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public final class Palette implements com.aspose.barcode.internal.rendercallbacks.GeometryInfo {
    private int[] entries;
    private PaletteLookup lookup;
    private boolean empty;

    public Palette(int[] $entries, boolean empty) {
        assign($entries, empty);
    }

    public Palette(int[] entries) {
        this(entries, false);
    }

    public Palette(com.aspose.barcode.internal.drawing3.ArgbColor[] $entries) {
        int[] $temp = new int[$entries.length];
        for (int i = 0; i < $entries.length; i++) {
            $temp[i] = $entries[i].toInt();
        }

        assign($temp, false);
    }

    private void assign(int[] entries, boolean empty) {
        lookup = null;
        // The array is kept as given, not copied; getValues and copyOf hand out or build separate
        // arrays instead.
        this.entries = entries;
        this.empty = empty;
    }

    @Override
    public int getCount() {
        return entries.length;
    }

    @Override
    public int[] getValues() {
        int[] $temp = com.aspose.barcode.internal.arrayutil.IntArrays.newIntArray(entries.length);
        System.arraycopy(entries, 0, $temp, 0, entries.length);
        return $temp;
    }

    @Override
    public com.aspose.barcode.internal.drawing3.ArgbColor[] getItems() {
        com.aspose.barcode.internal.drawing3.ArgbColor[] $temp = new com.aspose.barcode.internal.drawing3.ArgbColor[entries.length];
        for (int i = 0; i < entries.length; i++) {
            $temp[i] = com.aspose.barcode.internal.drawing3.ArgbColor.fromInt(entries[i]);
        }

        return $temp;
    }

    @Override
    public boolean isEmpty() {
        return empty;
    }

    /**
     * Returns null for a null source; otherwise it copies the source's values into a new array, so
     * the result does not share them.
     */
    public static Palette copyOf(com.aspose.barcode.internal.rendercallbacks.GeometryInfo $source, boolean empty) {
        Palette $result = null;
        if ($source != null) {
            int[] $values = com.aspose.barcode.internal.arrayutil.IntArrays.newIntArray($source.getCount());
            com.aspose.barcode.internal.arrays.SystemArray.wrap($source.getValues()).copyTo(com.aspose.barcode.internal.arrays.SystemArray.wrap($values), 0);
            $result = new Palette($values, empty);
        }

        return $result;
    }

    public static Palette copyOf(com.aspose.barcode.internal.rendercallbacks.GeometryInfo $source) {
        // Takes the emptiness flag from the source, or false when the source is null.
        return copyOf($source, $source != null ? $source.isEmpty() : false);
    }

    @Override
    public int getValueAt(int entry) {
        ensureLookup();
        return lookup.findIndex(entry);
    }

    @Override
    public int indexOfItem(com.aspose.barcode.internal.drawing3.ArgbColor item) {
        return getValueAt(item.toInt());
    }

    @Override
    public int getIndexAt(int i) {
        // Accepts 0 to length - 1; any other index, negatives included, throws.
        if (i < entries.length && i >= 0) {
            return entries[i];
        } else {
            throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
        }
    }

    @Override
    public com.aspose.barcode.internal.drawing3.ArgbColor getItemAt(int i) {
        return com.aspose.barcode.internal.drawing3.ArgbColor.fromInt(getIndexAt(i));
    }

    private void ensureLookup() {
        if (lookup != null) {
            return;
        }

        // Fully opaque palettes use the plain lookup, others the alpha-aware one
        boolean opaque = true;
        for (int value : entries) {
            // Shift binds tighter than &, so this reads the top byte: 0x80FF0000 gives alpha 128
            // and marks the palette as not opaque. An empty array leaves opaque true.
            int a = value >> 24 & 255;
            if (a != 255) {
                opaque = false;
                break;
            }
        }

        // The choice is made once and is not rechecked unless assign resets lookup to null.
        lookup = opaque ? new PaletteLookup(this.entries) : new com.aspose.barcode.internal.palettes.AlphaPaletteLookup(this.entries);
    }
}
