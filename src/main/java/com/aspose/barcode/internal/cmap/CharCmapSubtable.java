package com.aspose.barcode.internal.cmap;

import com.aspose.barcode.internal.font.BinaryTable;

/**
 * A trimmed table: one glyph index for each code of a single run that starts at firstCode.
 */
public abstract class CharCmapSubtable extends CmapSubtable {
    protected int firstCode;
    /**
     * Empty until read, so every code maps to glyph 0.
     */
    protected int[] glyphIds = new int[0];

    protected CharCmapSubtable(int platformId, int encodingId, BinaryTable owner) {
        super(platformId, encodingId, owner);
    }

    @Override
    public int getGlyphIndex(int code) {
        // Long arithmetic avoids wrap-around: code Integer.MIN_VALUE with firstCode 1 would become
        // a large positive int.
        long i = (long) code - firstCode;
        return i >= 0 && i < glyphIds.length ? glyphIds[(int) i] : 0;
    }
}
