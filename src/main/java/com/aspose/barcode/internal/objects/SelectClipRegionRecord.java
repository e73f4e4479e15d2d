package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.ShortTag;

/**
 * Makes the region at the index held by this record the clip region.
 */
public final class SelectClipRegionRecord extends ShortTag {
    public SelectClipRegionRecord() {
    }

    /**
     * The index is kept as the record's short value, which play reads back as the region's slot.
     */
    public SelectClipRegionRecord(int index) {
        super(index);
    }

    @Override
    public int getType() {
        return 0x012C;
    }

    @Override
    public void play(GraphicsRenderer renderer, Metafile metafile, int counter) throws FormatException {
        // Mode 5 copies the region into the clip.
        renderer.applyClip(renderer.getRegion(this.value), 5);
        // The base play runs only after the clip is set.
        super.play(renderer, metafile, counter);
    }
}
