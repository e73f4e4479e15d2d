/*
 * Holds one point, inherited from PointTag, under type code 0x0213, and during playback sets the
 * renderer's current position to that point before passing control to PointTag.play.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.PointTag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Moves the current position without drawing anything.
 */
public final class WmfLineToRecord extends PointTag {
    /**
     * Initializes a new instance of the `WmfLineToRecord` class.
     */
    public WmfLineToRecord() {
        super();
    }

    /**
     * Initializes a new instance of the `WmfLineToRecord` class at the specified position.
     *
     * @param x The x-coordinate of the point.
     * @param y The y-coordinate of the point.
     */
    public WmfLineToRecord(int x, int y) {
        // The coordinates go straight to PointTag; nothing is read from a stream in this
        // constructor.
        super(x, y);
    }

    @Override
    public int getType() {
        return 0x0213;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord)
        throws MetafileException {
        // Later drawing that starts from the current position starts at this point.
        graphics.moveTo(this.point.x, this.point.y);

        // The base play runs only after the move, so it sees the updated current position.
        super.play(graphics, image, paramWord);
    }
}
