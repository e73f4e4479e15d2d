/*
 * Chord record in which the arc from ArcBaseRecord is closed by a straight line between its ends
 * and painted as a solid shape.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ChordArcRecord extends ArcBaseRecord {
    protected ChordArcRecord(Rectangle rect, Point start, Point end) {
        super(rect, start, end);
    }

    public ChordArcRecord() {
        // Empty
    }

    @Override
    public int getType() {
        return 2096;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord)
        throws MetafileException {
        Arc2D.Float arc = createArc(graphics.getState().getArcDirection(), Arc2D.CHORD);

        // The chord is always filled, and the outline is drawn on top only when the renderer has
        // outlining turned on.
        graphics.fill(arc);
        if (graphics.isOutlineEnabled()) {
            graphics.draw(arc);
        }

        super.play(graphics, image, paramWord);
    }
}
