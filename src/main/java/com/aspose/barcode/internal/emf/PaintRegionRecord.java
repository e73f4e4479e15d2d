/*
 * Replays a region whose parsing, sizing and writing come from RectangleBlockRecord, filling its
 * payload with the brush the container already holds.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.RectangleBlockRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;

/**
 * Paints a region with the current brush.
 */
public final class PaintRegionRecord extends RectangleBlockRecord {

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        return 74;
    }

    /**
     * Replays this record on the given container.
     *
     * @param container The container.
     * @param metafile The metafile.
     * @param index The record index.
     */
    @Override
    protected void acceptInternal(Container container, final Metafile metafile, int index) throws FormatException {
        // This record selects no brush and has no save/restore pair, unlike FillRegionRecord. The
        // result therefore depends on what earlier records selected.
        container.fillRegion(payload);
    }
}
