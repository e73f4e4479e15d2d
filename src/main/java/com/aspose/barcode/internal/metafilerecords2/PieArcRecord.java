/*
 * Pie record in which the arc from ArcBaseRecord is closed by lines to the ellipse centre and
 * painted as a wedge.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class PieArcRecord extends ArcBaseRecord {
    public PieArcRecord(Rectangle rect, Point start, Point end) {
        super(rect, start, end);
    }

    public PieArcRecord() {
        // Empty
    }

    @Override
    public int getType() {
        return 0x081A;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord)
        throws MetafileException {
        // The arc direction comes from the current graphics state, as it does for the other arc
        // records.
        Arc2D.Float arc = createArc(graphics.getState().getArcDirection(), Arc2D.PIE);

        // Like the chord, the wedge is always filled and is outlined only when outlining is
        // enabled.
        graphics.fill(arc);
        if (graphics.isOutlineEnabled()) {
            graphics.draw(arc);
        }

        super.play(graphics, image, paramWord);
    }
}
