/*
 * Assigns glyph numbers to the characters of a FontFace and hands the collected mapping to
 * FontReader, which writes either the whole font or a subset. If the font uses a full cmap, or all
 * glyphs are requested, charToIndex is filled up front with raw glyph indices from the Unicode
 * cmap. Otherwise it grows on demand through getGlyphIndex. That method gives each newly seen
 * glyph the next sequential number and records the original-to-new pairing in indexToIndex, which
 * the writing and offset methods then read.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.cmap.CharCmapSubtable;
import com.aspose.barcode.internal.cmap.RangeCmapSubtable;
import com.aspose.barcode.internal.collections.IntObjectSortedList;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.util.BitUtil;

public class CharToGlyphMap {
    private final IntObjectSortedList charToIndex = new IntObjectSortedList();
    private final IntObjectSortedList indexToIndex = new IntObjectSortedList();
    private final FontFace font;
    private boolean preferCmap;

    public CharToGlyphMap(FontFace font, boolean allGlyphs) {
        this(font, allGlyphs, false);
    }

    public CharToGlyphMap(FontFace font, boolean allGlyphs, boolean preferCmap) {
        this.font = font;
        this.preferCmap = preferCmap;
        if (font.usesFullCmap() || allGlyphs) {
            loadCmapMappings();
        } else {
            // Looks up U+FFFF first: if it resolves to a non-zero glyph it takes number 0,
            // otherwise nothing is recorded.
            getGlyphIndex('\uFFFF');
        }
    }

    /**
     * A character seen before returns its stored number. Otherwise a new glyph gets the current
     * count: with empty lists, a character on glyph 36 gets 0, one on glyph 37 gets 1, and any
     * later character on glyph 36 reuses 0. A -1 result is not stored, so it is recomputed on
     * every call.
     */
    public final int getGlyphIndex(char ch) {

        Object obj = charToIndex.get(ch);
        int result;
        if (obj != null) {
            result = BitUtil.unbox(obj, int.class);
        } else {

            //get the array index
            final Glyph glyph = font.getGlyphMap().getGlyphOrNotdef(ch);

            //if this glyph is a zero glyph, don't add it unless it's an accent (range between these two letters)
            if ((glyph.getIndex() == 0) && ((ch < (char)0x0300) || (ch > (char)0x036F))) {
                return -1;
            }

            //in practice, the array index and key index of the result are identical
            Object tmpValue = indexToIndex.get(glyph.getIndex());
            result = (tmpValue != null) ? BitUtil.unbox(tmpValue, int.class) : -1;

            if (result != -1) {
                // still add this character to the char map, using the existing glyph.
                charToIndex.insert(ch, result);
            } else {
                // Taking the count before inserting keeps the numbers dense and in first-use
                // order, starting at 0.
                result = indexToIndex.getCount();

                indexToIndex.insert(glyph.getIndex(), result);
                charToIndex.insert(ch, result);
            }
        }

        return result;
    }

    public final void writeGlyphs(ByteStream output, boolean useGlyphMap) {
        writeGlyphsWithOptions(output, useGlyphMap, false);
    }

    public final void writeGlyphsWithOptions(ByteStream output, boolean useGlyphMap, boolean useUnicodeCmap) {
        FontReader reader = new FontReader();
        // The whole font is written only when the font uses a full cmap and preferCmap was set;
        // otherwise writeSubset is used.
        if (font.usesFullCmap() && preferCmap) {
            reader.writeFont(font, output);
        } else {
            reader.writeSubset(font, charToIndex, indexToIndex, output, useGlyphMap, useUnicodeCmap);
        }
    }

    /**
     * Passes indexToIndex, which only getGlyphIndex fills; loadCmapMappings never adds to it.
     */
    public final ByteKeyMap buildGlyphOffsets() {
        FontReader reader = new FontReader();
        ByteKeyMap offsets = reader
                .readGlyphs(font, indexToIndex, font.getUnitsPerEm());
        return offsets;
    }

    /**
     * Returns the live list, so the caller's changes affect later lookups and writes.
     */
    public final IntObjectSortedList getCharToIndex() {
        return charToIndex;
    }

    public final FontFace getFont() {
        return font;
    }

    private void loadCmapMappings() {
        RangeCmapSubtable ranges = BitUtil.asType(font.getCmapTable().findUnicodeTable(), RangeCmapSubtable.class);
        if (ranges != null) {
            int numberOfGlyphGroups = ranges.getGroupCount();

            for (int i = 0; i < numberOfGlyphGroups; i++) {
                int startingChar = ranges.getStartCodes()[i];
                int endingChar = ranges.getEndCodes()[i];

                // Each group covers start to end inclusive, and every code is stored with its raw
                // glyph index, 0 included.
                for (int c = startingChar; c <= endingChar; c++) {

                    final char charset = (char) c;
                    Glyph glyph = font.getGlyphMap().getGlyphOrNotdef(charset);
                    charToIndex.insert(charset, glyph.getIndex());
                }
            }
        } else {
            CharCmapSubtable twelve = BitUtil.asType(font.getCmapTable().findUnicodeTable(), CharCmapSubtable.class);
            if (twelve != null) {
                // Every code from 0 to 0xFFFE is stored, including those whose glyph index is 0;
                // U+FFFF falls outside the bound.
                for (char c = 0; c < 65535; c++) {
                    int glyphIndex = twelve.getGlyphIndex(c);
                    charToIndex.insert(c, glyphIndex);
                }
            }
        }
    }
}
