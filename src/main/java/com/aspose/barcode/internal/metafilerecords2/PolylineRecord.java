/*
 * Polyline record built on PointArrayRecord. It adds a type code and, when played, passes its
 * points to the renderer's drawPolyline before the base play runs.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Point;

public final class PolylineRecord extends PointArrayRecord {
    public PolylineRecord() {
        // Empty
    }

    public PolylineRecord(Point[] points) {
        super(points);
    }

    @Override
    public int getType() {
        return 0x0325;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord) throws MetafileException {
        graphics.drawPolyline(points);

        super.play(graphics, image, paramWord);
    }
}
