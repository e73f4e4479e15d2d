package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.drawing8.RenderFont;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Creates a font from the 16-bit logical font description.
 */
public final class CreateFontIndirectRecord extends ObjectDataRecord {
    @Override
    public int getType() {
        return 0x02FB;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) {
        LogFont font = new LogFont();
        font.readCompact(this.data, 0);
        return new RenderFont(renderer, font);
    }
}
