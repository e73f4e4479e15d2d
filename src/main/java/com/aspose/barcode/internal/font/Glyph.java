package com.aspose.barcode.internal.font;

/**
 * One entry of a character map: the character, the index of its glyph in the font, and the
 * glyph's advance width in font design units.
 */
public class Glyph {
    private final char character;
    private final int index;
    private final int advanceWidth;

    /**
     * FontReader enters the missing glyph as character 0 with index 0. Advance widths are unscaled
     * design units.
     */
    public Glyph(char character, int index, int advanceWidth) {
        this.character = character;
        this.index = index;
        this.advanceWidth = advanceWidth;
    }

    public final char getCharacter() {
        return character;
    }

    public final int getIndex() {
        return index;
    }

    public final int getAdvanceWidth() {
        return advanceWidth;
    }
}
