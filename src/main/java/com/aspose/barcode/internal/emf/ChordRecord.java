/*
 * Chord record of type 46 that fills an arc closed by its chord and outlines it only when a pen is
 * present.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.geom.Arc2D;

/**
 * An arc closed by the line between its ends, filled and outlined.
 */
public final class ChordRecord extends ArcRecordBase {
    @Override
    public int getType() {
        return 46;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // The fill comes before the outline so the stroke is not painted over.
        Arc2D.Float chord = createArc(container.getDeviceContext().getArcDirection(), Arc2D.CHORD);
        container.fillShape(chord);
        // With no pen, the chord is only filled.
        if (container.hasPen()) {
            container.drawShape(chord);
        }
    }
}
