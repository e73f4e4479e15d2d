package com.aspose.barcode.internal.cmap;

import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.font.BinaryTable;
import com.aspose.barcode.internal.font.Glyph;
import com.aspose.barcode.internal.font.GlyphMap;
import com.aspose.barcode.internal.font.HorizontalMetrics;

/**
 * One subtable of a "cmap" table: maps the character codes of one platform and encoding to
 * glyph indices. readFrom starts after the format field the owning table has read; writeTo
 * writes the whole subtable, format included.
 */
public abstract class CmapSubtable {
    private final int platformId;
    private final int encodingId;

    protected CmapSubtable(int platformId, int encodingId, BinaryTable owner) {
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public final int getPlatformId() {
        return platformId;
    }

    public final int getEncodingId() {
        return encodingId;
    }

    public abstract void readFrom(BinaryReader reader);

    public abstract void writeTo(BigEndianWriter writer);

    /**
     * The glyph of a character code, 0 (the missing glyph) when the code is not mapped.
     */
    public abstract int getGlyphIndex(int code);

    /**
     * Every mapped code of the basic multilingual plane with its glyph and advance width; glyph 0
     * becomes the notdef glyph. Windows symbol tables let lookups fall back between the plain and
     * the symbol range.
     */
    public GlyphMap mapGlyphs(HorizontalMetrics hMetrics) {
        // Only platform 3 with encoding 0 turns on the symbol-range fallback in the map.
        GlyphMap map = new GlyphMap(platformId == 3 && encodingId == 0);
        // All 65536 codes are probed one by one, so every call costs 65536 getGlyphIndex lookups.
        // Codes above 0xFFFF never reach the map.
        for (int code = 0; code <= 0xFFFF; code++) {
            int glyph = getGlyphIndex(code);
            if (glyph != 0)
                map.putGlyph((char) code, new Glyph((char) code, glyph, hMetrics.getMetric(glyph).advanceWidth));
        }
        // The notdef entry is set even when no code maps, and its width comes from the metric of
        // glyph 0.
        map.setNotdefGlyph(new Glyph((char) 0, 0, hMetrics.getMetric(0).advanceWidth));
        return map;
    }
}
