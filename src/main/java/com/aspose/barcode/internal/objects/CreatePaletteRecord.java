package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.drawing8.ColorTable;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Creates a palette: the start, the entry count and the entries.
 */
public final class CreatePaletteRecord extends ObjectDataRecord {
    @Override
    public int getType() {
        return 0x00F7;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) {
        ColorTable palette = new ColorTable();
        // data is null until write has run, since no constructor here fills it.
        palette.read(this.data, 0);
        return palette;
    }
}
