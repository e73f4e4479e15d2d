/*
 * Fills a region with a brush from the object table. read parses bounds, skips the stored region
 * size, reads the brush index and passes the rest to ImageHeader; writeTo recomputes that size
 * from the region. applyTable renumbers the brush index. Replay selects the brush only between
 * save and restore, so the selection stays local to this record.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

public final class FillRegionRecord extends BinaryRecord {

    Rectangle bounds;
    /**
     * An index into the object table, not a brush object; applyTable rewrites it.
     */
    int brush;
    com.aspose.barcode.internal.drawing8.ImageHeader region;

    @Override
    public void applyTable(int[] table) {
        // Renumbers brush through table with lookupOrDefault, the same way FrameRegionRecord does.
        brush = lookupOrDefault(table, brush);
    }

    public FillRegionRecord() {
    }

    public FillRegionRecord(com.aspose.barcode.internal.drawing8.ImageHeader region, int brush) {
        this.region = region;
        this.brush = brush;
        // bounds is copied from the region once, so later changes to the region do not update it.
        this.bounds = region.getBounds();
    }

    /**
     * Parses the record from the data.
     *
     * @param data The data.
     * @param offset The offset.
     * @param recordLength The record length.
     */
    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = com.aspose.barcode.internal.binaryio.BinaryConverter.readRectangle(data, offset);
        offset += 16;
        // skips the data size field
        offset += 4;

        // The brush index follows the 16-byte bounds and the 4-byte size that was skipped.
        brush = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(data, offset);
        offset += 4;

        region = new com.aspose.barcode.internal.drawing8.ImageHeader();
        // ImageHeader.read returns how many bytes it consumed.
        int headerSize = region.read(data, offset);
        offset += headerSize;
    }

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        return 71;
    }

    /**
     * Gets the size of the entire record.
     *
     * @return the size of the record.
     */
    @Override
    public int getFlags() {
        // 24 bytes = 16 bounds + 4 size + 4 brush, so a 48-byte region gives 72.
        return 24 + region.getSize();
    }

    /**
     * Writes to.
     *
     * @param data The data.
     * @param offset The offset.
     * @return the offset after the written data.
     */
    @Override
    public int writeTo(byte[] data, int offset) {
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        // The size written is recomputed from the region, not taken from the value skipped during
        // read.
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(data, offset, region.getSize());
        offset += 4;
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(data, offset, brush);
        offset += 4;
        // The returned offset is the end position the region writer reports.
        return region.writeEmf(data, offset);
    }

    /**
     * Replays this record on the given container.
     *
     * @param container The container.
     * @param metafile The metafile.
     * @param index The record index.
     */
    @Override
    protected void acceptInternal(final com.aspose.barcode.internal.graphics2.Container container, final Metafile metafile, int index) throws FormatException {
        // The brush is selected only between this save and restore(-1), which keeps the selection
        // from carrying over to later records.
        container.save();
        container.selectObject(brush);
        container.fillRegion(region);
        container.restore(-1);
    }
}
