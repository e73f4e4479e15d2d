/*
 * Ellipse record built on RectangleTag. The stored bounds are the ellipse's bounding box, and play
 * fills the ellipse, outlines it if outlining is enabled, then hands on to the base play.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.RectangleTag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

public final class EllipseRecord extends RectangleTag {
    public EllipseRecord(Rectangle rect) {
        super(rect);
    }

    public EllipseRecord() {
        // Empty
    }

    @Override
    public int getType() {
        return 0x0418;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord)
        throws MetafileException {
        // The integer bounds map directly to the frame of the float ellipse, so the ellipse
        // touches each side of the rectangle.
        Ellipse2D.Float ellipse = new Ellipse2D.Float(
            this.bounds.x,
            this.bounds.y,
            this.bounds.width,
            this.bounds.height);

        graphics.fill(ellipse);
        if (graphics.isOutlineEnabled()) {
            graphics.draw(ellipse);
        }

        super.play(graphics, image, paramWord);
    }
}
