/*
 * Accepts image data tile by tile and hands the delegate TileProcessor whole-image data. A tile
 * that already has the image's full width and height goes straight through. Smaller tiles are
 * copied row by row into a buffer allocated on the first such tile, and their byte counts
 * accumulate in bytesReceived across calls until the assembled buffer can be forwarded.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.errors2.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Size;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Collects partial tiles into one full-image buffer and forwards it once complete.
 */
public class TileAssembler implements TileProcessor {
    private final BitmapHeader header;
    private final TileProcessor delegate;
    /**
     * This is the sum of buf lengths of partial tiles; forwarding needs it to reach the buffer
     * size exactly, so tiles must cover the image without overlap and without extra bytes in buf.
     */
    private int bytesReceived;
    private Rectangle2 fullRegion = new Rectangle2();
    private byte[] buffer;

    public TileAssembler(BitmapHeader header, TileProcessor dataProcessor) {
        this.header = header;
        this.delegate = dataProcessor;
        // fullRegion is the whole image as a rectangle at the origin, rebuilt here from the header
        // in place of the empty rectangle from the field initializer.
        this.fullRegion = new Rectangle2(new Point2(), new Size(BitUtil.convertToInt(this.header.getWidth(), 10), BitUtil.convertToInt(this.header.getHeight(), 10)));
    }

    @Override
    public void process(Rectangle2 clip, byte[] buf, Point2 localOffset, Point2 globalOffset) {
        // Only size is compared, not position; such a tile is forwarded with copies of its
        // rectangle and offsets and is not counted in bytesReceived.
        if (clip.getWidth() == this.fullRegion.getWidth() && clip.getHeight() == this.fullRegion.getHeight()) {
            this.delegate.process(clip.copy(), buf, localOffset.copy(), globalOffset.copy());
            return;
        }
        if (this.buffer == null) {
            try {
                // One buffer of height × bytesPerPixel × width bytes; an OutOfMemoryError here
                // becomes a NotSupportedException that keeps the error as its cause.
                this.buffer = new byte[this.fullRegion.getHeight() * this.header.getBytesPerPixel() * this.fullRegion.getWidth()];
            }
            catch (OutOfMemoryError ex) {
                throw new NotSupportedException("Not enough memory to process image.", ex);
            }
        }
        // The target offset adds the stride of clip.getLeft() columns to the start of row
        // clip.getTop() + rowIndex, so the tile lands at its own left edge.
        for (int rowIndex = 0; rowIndex < clip.getHeight(); ++rowIndex) {
            // Each tile row is read with the tile row width as the source stride and written with
            // the full image row width as the target stride.
            System.arraycopy(buf, rowIndex * this.header.getStride(clip.getWidth()), this.buffer, (clip.getTop() + rowIndex) * this.header.getStride(this.fullRegion.getWidth()) + this.header.getStride(clip.getLeft()), this.header.getStride(clip.getWidth()));
        }
        this.bytesReceived += buf.length;
        if (this.bytesReceived == this.buffer.length) {
            // The delegate receives a copy of fullRegion, a zero local offset and the image size
            // as global offset.
            this.delegate.process(this.fullRegion.copy(), this.buffer, new Point2(), new Point2(BitUtil.convertToInt(this.header.getWidth(), 10), BitUtil.convertToInt(this.header.getHeight(), 10)));
        }
    }

    @Override
    public void process(Rectangle2 clip, byte[] buf, Point2 localOffset, Point2 globalOffset, ColorSettings palette) {
        throw new NotImplementedException();
    }
}
