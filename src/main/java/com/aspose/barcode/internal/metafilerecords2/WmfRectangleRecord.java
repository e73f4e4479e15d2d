/*
 * Holds a rectangle inherited from RectangleTag under type code 0x041B and, during playback, fills
 * it on the renderer and then strokes it when the renderer reports outlines as enabled, before
 * calling RectangleTag.play.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.RectangleTag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Rectangle;

/**
 * Fills the bounds, then strokes them too when outlines are enabled.
 */
public final class WmfRectangleRecord extends RectangleTag {
    public WmfRectangleRecord() {
        // Empty.
    }

    /**
     * The rectangle is handed to RectangleTag; play reads it back through the inherited bounds
     * field.
     */
    public WmfRectangleRecord(Rectangle bounds) {
        super(bounds);
    }

    @Override
    public int getType() {
        return 0x041B;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord)
        throws MetafileException {
        // The fill comes before the outline so that the outline stays visible on top.
        graphics.fill(this.bounds);
        if (graphics.isOutlineEnabled()) {
            graphics.draw(this.bounds);
        }

        super.play(graphics, image, paramWord);
    }
}
