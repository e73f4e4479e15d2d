/*
 * Stroked open-arc record that has no fields of its own and relies on ArcBaseRecord for storage
 * and geometry.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ArcRecord extends ArcBaseRecord {
    public ArcRecord(Rectangle rect, Point start, Point end) {
        super(rect, start, end);
    }

    public ArcRecord() {
        // Empty
    }

    @Override
    public int getType() {
        return 0x0817;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord)
        throws MetafileException {
        // An open arc is only outlined, never filled, and takes its arc direction from the current
        // graphics state.
        Arc2D.Float arc = createArc(graphics.getState().getArcDirection(), Arc2D.OPEN);

        graphics.draw(arc);

        super.play(graphics, image, paramWord);
    }
}
