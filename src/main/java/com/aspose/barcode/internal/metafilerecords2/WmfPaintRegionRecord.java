/*
 * Holds a single 16-bit region index in the value inherited from ShortTag and, when played, fills
 * the region the renderer stores under that index with whatever fill state the renderer currently
 * has, then calls ShortTag.play. Unlike the fill-region record, it selects no brush of its own.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.wmf3.ShortTag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Fills the region stored under the index held by this record.
 */
public final class WmfPaintRegionRecord extends ShortTag {
    /**
     * Initializes a new instance of the `WmfPaintRegionRecord` class.
     */
    public WmfPaintRegionRecord() {
        super();
    }

    /**
     * Initializes a new instance of the `WmfPaintRegionRecord` class with the specified object index.
     *
     * @param index The object index.
     */
    public WmfPaintRegionRecord(int index) {
        super(index);
    }

    @Override
    public int getType() {
        return 0x012B;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int index) throws MetafileException {
        // A missing region means the index does not refer to a stored region, and playback stops
        // with an exception.
        ImageHeader mi = graphics.getRegion(this.value);
        if (mi == null) {
            throw new MetafileException("MetafileImage broken.");
        }

        // No save or restore surrounds this fill, so the renderer's current selections are used
        // and left as they are.
        graphics.fill(mi);

        super.play(graphics, image, index);
    }
}
