/*
 * Holds two 16-bit object indexes, serialized brush first and region second, and fills a stored
 * region during playback. read and writeTo use the same four-byte layout, so a record that is read
 * and then written back keeps both values in place. play looks the region up in the renderer,
 * fails with MetafileException when it is missing, fills it with the brush index selected for that
 * fill only, and then hands on to Tag.play.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.io.IOException;

/**
 * Fills a stored region with the object selected by brushIndex; brushIndex comes before
 * regionIndex in the stream.
 */
public final class WmfFillRegionRecord extends Tag {
    short regionIndex;
    short brushIndex;

    public WmfFillRegionRecord() {}

    /**
     * The int arguments are narrowed to short, so values above 32767 wrap to negative indexes.
     */
    public WmfFillRegionRecord(int regionIndex, int brushIndex) {
        this.regionIndex = (short) regionIndex;
        this.brushIndex = (short) brushIndex;
    }

    @Override
    public void read(byte[] data, int index, int recordSize) throws MetafileException, IOException {
        brushIndex = BinaryConverter.readShort(data, index);
        index += 2;

        regionIndex = BinaryConverter.readShort(data, index);
        index += 2;
    }

    @Override
    public int getType() {
        return 0x0228;
    }

    @Override
    public int getFlags() {
        // Equals the four bytes that writeTo emits for the two shorts.
        return 4;
    }

    @Override
    public int writeTo(byte[] data, int index) {
        BinaryConverter.writeShort(data, index, brushIndex);
        index += 2;

        BinaryConverter.writeShort(data, index, regionIndex);
        index += 2;

        return index;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord) throws MetafileException {
        ImageHeader mi = graphics.getRegion(this.regionIndex);
        if (mi == null) {
            throw new MetafileException("MetafileImage broken.");
        }

        // The selected object is changed only for this fill and is undone by restore.
        graphics.save();
        graphics.selectObject(this.brushIndex);

        graphics.fill(mi);
        graphics.restore(-1);

        super.play(graphics, image, paramWord);
    }
}
