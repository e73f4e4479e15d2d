package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

public final class ImageRecord extends BinaryRecord {

    Rectangle bounds;
    int mode;
    com.aspose.barcode.internal.drawing8.ImageHeader bitmap;

    @Override
    public void applyTable(int[] table) {
        mode = lookupOrDefault(table, mode);
    }

    public ImageRecord() {
    }

    public ImageRecord(com.aspose.barcode.internal.drawing8.ImageHeader bitmap, int mode) {
        this.bitmap = bitmap;
        this.mode = mode;
        this.bounds = bitmap.getBounds();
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

        mode = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(data, offset);
        offset += 4;

        bitmap = new com.aspose.barcode.internal.drawing8.ImageHeader();
        int headerSize = bitmap.read(data, offset);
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
        return 24 + bitmap.getSize();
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
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(data, offset, bitmap.getSize());
        offset += 4;
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(data, offset, mode);
        offset += 4;
        return bitmap.writeEmf(data, offset);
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
        container.save();
        container.selectObject(mode);
        container.fillRegion(bitmap);
        container.restore(-1);
    }
}
