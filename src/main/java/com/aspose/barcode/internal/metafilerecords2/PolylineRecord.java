package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.playback.PlaybackContext;
import com.aspose.barcode.internal.rendering.MetafileRenderer;
import java.awt.Point;

/**
 * Open polyline through the points; unlike PolygonRecord, the last point is not joined to the
 * first.
 */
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
    public void play(MetafileRenderer graphics, PlaybackContext image, int paramWord) throws MetafileException {
        graphics.drawPolyline(points);

        super.play(graphics, image, paramWord);
    }
}
