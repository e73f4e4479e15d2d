/*
 * Stores a LogFont in its compact byte form and turns it back into a RenderFont bound to the
 * renderer passed to createObject.
 */
package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.drawing8.RenderFont;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Creates a font from the 16-bit logical font description.
 */
public final class CreateFontIndirectRecord extends ObjectDataRecord {
    public CreateFontIndirectRecord() {
    }

    public CreateFontIndirectRecord(LogFont font) {
        this.data = new byte[font.compactSize()];
        // The bytes are written with writeCompact, so createObject must use the matching
        // readCompact at offset 0.
        font.writeCompact(this.data, 0);
    }

    @Override
    public int getType() {
        return 0x02FB;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) {
        LogFont font = new LogFont();
        font.readCompact(this.data, 0);
        // The font object is tied to the renderer that created it.
        return new RenderFont(renderer, font);
    }
}
