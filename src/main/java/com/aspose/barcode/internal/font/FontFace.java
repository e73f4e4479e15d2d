package com.aspose.barcode.internal.font;

import java.nio.ByteBuffer;

/**
 * One face of a font file as read from its tables: the family names it answers to, the style
 * name and bits, the metrics in design units and the character-to-glyph map.
 */
public class FontFace {
    private final String[] names;
    private final String styleName;
    private final int style;
    private final int flags;
    private final int unitsPerEm;
    private final float lineHeight;
    private final byte[] panose;
    private final boolean fullCmap;
    private final GlyphMap glyphMap;

    /**
     * FontReader passes unitsPerEm as lineHeight, the OS/2 fsSelection bits as flags, and a null
     * panose when the font has no OS/2 table.
     */
    public FontFace(String[] names, String styleName, int style, int flags, int unitsPerEm, float lineHeight,
                    byte[] panose, boolean fullCmap, GlyphMap glyphMap) {
        this.names = names;
        this.styleName = styleName;
        this.style = style;
        this.flags = flags;
        this.unitsPerEm = unitsPerEm;
        this.lineHeight = lineHeight;
        this.panose = panose;
        this.fullCmap = fullCmap;
        this.glyphMap = glyphMap;
    }

    /**
     * The array is returned as is; callers see the face's own array.
     */
    public final String[] getNames() {
        return names;
    }

    /**
     * Family names are compared without regard to case, as font names are.
     */
    public final boolean matchesFamily(String familyName) {
        // A null familyName matches nothing, because equalsIgnoreCase returns false for null.
        for (String name : names)
            if (name.equalsIgnoreCase(familyName))
                return true;
        return false;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final int getStyle() {
        return style;
    }

    public final int getFlags() {
        return flags;
    }

    public final int getUnitsPerEm() {
        return unitsPerEm;
    }

    public final float getLineHeight() {
        return lineHeight;
    }

    public final byte[] getPanoseBytes() {
        return panose;
    }

    /**
     * True when the whole character map is to be used rather than the characters asked for.
     */
    public final boolean usesFullCmap() {
        return fullCmap;
    }

    public final GlyphMap getGlyphMap() {
        return glyphMap;
    }

    /**
     * These are set by FontReader through setData after construction. getCmapTable, writeSubset
     * and readGlyphs read from them, so they must be set first.
     */
    private ByteBuffer data;
    private int offset;

    /**
     * The file the face was read from and the position of the face's table directory in it.
     */
    final void setData(ByteBuffer data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    final ByteBuffer getData() {
        return data;
    }

    final int getOffset() {
        return offset;
    }

    /**
     * The table is parsed again on every call; the reader starts at the cmap table's absolute
     * position in the file.
     */
    public final CmapTable getCmapTable() {
        return new CmapTable(FontReader.readerAt(data, FontReader.table(data, offset, "cmap")));
    }
}
