/*
 * Maps characters to glyphs for one font and answers lookups with fallbacks. A missed character
 * can be retried in its symbol-encoded or decoded form, and getDefaultGlyph supplies the notdef
 * glyph, then the space glyph. Lookups by glyph index scan every stored glyph and fall back the
 * same way.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.SymbolFontHelper;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class GlyphMap {
    private final ByteKeyMap glyphs = new ByteKeyMap();
    private boolean fallbackEnabled;
    private Glyph notdefGlyph;

    public GlyphMap(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public final Glyph getGlyph(char symId) {
        Glyph glyph = (Glyph)glyphs.get(Character.valueOf(symId));
        if (glyph != null)
            return glyph;

        // Only one extra lookup is made: a character inside the symbol range is retried in decoded
        // form, and any other character in encoded form. Without fallback, a miss returns null.
        if (fallbackEnabled) {
            if (SymbolFontHelper.isSymbolCharRange(symId))
                return (Glyph)glyphs.get(Character.valueOf(SymbolFontHelper.decodeSymbolChar(symId)));

            return (Glyph)glyphs.get(Character.valueOf(SymbolFontHelper.encodeSymbolChar(symId)));
        }

        return null;
    }

    public final void putGlyph(char symId, Glyph glyph) {
        glyphs.setItem(Character.valueOf(symId), glyph);
    }

    public final int size() {
        return glyphs.size();
    }

    /**
     * Keys the glyph by its own character, while putGlyph uses the caller's key. Both replace an
     * existing entry.
     */
    public final void addGlyph(Glyph glyph) {
        glyphs.setItem(Character.valueOf(glyph.getCharacter()), glyph);
    }

    public final Glyph getNotdefGlyph() {
        return notdefGlyph;
    }

    public final void setNotdefGlyph(Glyph value) {
        notdefGlyph = value;
    }

    public final Glyph getGlyphOrNotdef(char symbol) {
        Glyph glyph = getGlyph(symbol);
        if (glyph != null)
            return glyph;

        return getDefaultGlyph();
    }

    /**
     * Runs a linear search over all glyphs, returning the first one whose index equals code. If
     * none matches, it falls back to the default glyph, which can throw.
     */
    public final Glyph getGlyphByCode(int code) {
        Iterator it = glyphs.getValues().getEnumerator();
        try {
            while (it.hasNext()) {
                Glyph glyph = (Glyph)it.next();
                if (glyph.getIndex() == code)
                    return glyph;
            }
        }
        finally {
            if (BitUtil.isInstance(it, CloseableIterator.class))
                ((CloseableIterator)it).dispose();
        }
        return getDefaultGlyph();
    }

    /**
     * Throws InvalidOperationException only when neither a notdef glyph nor a glyph for the space
     * character is available.
     */
    public final Glyph getDefaultGlyph() {
        if (notdefGlyph != null)
            return notdefGlyph;

        Glyph glyph = getGlyph(' ');
        if (glyph != null)
            return glyph;

        throw new InvalidOperationException("Cannot find a glyph for this character code.");
    }
}
