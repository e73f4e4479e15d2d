/*
 * Reorders a full image into the seven Adam7 interlace passes and sends each pass, 0 through 6 in
 * order, through its own AdaptiveFilterEncoder on the shared DeflateEncoder. process reads the
 * whole buffer from row 0, column 0 using the header's width, height and bytes per pixel, and does
 * not use its clip or offsets. For bit depths below 8 the pass goes through a BitPackingSink
 * wrapped around the filter encoder; other depths go to the filter encoder directly. The static
 * helpers give each pass's start row and column, steps and size.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.zlib.DeflateEncoder;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Size;
import com.aspose.barcode.internal.png.AdaptiveFilterEncoder;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

/**
 * Splits the image into the seven Adam7 passes and hands each pass to a filter encoder.
 */
class InterlaceDecoder implements TileProcessor {
    private final DeflateEncoder encoder;
    private final BitmapHeader header;

    public InterlaceDecoder(DeflateEncoder encoder, BitmapHeader header) {
        this.encoder = encoder;
        this.header = header;
    }

    @Override
    public void process(Rectangle2 clip, byte[] buf, Point2 localOffset, Point2 globalOffset) {
        for (int pass = 0; pass < 7; ++pass) {
            // Masking with 0xFFFFFFFFL reads the header's width and height as unsigned 32-bit
            // values; pass sizes can be zero, for example a 1-pixel-wide image has no columns in
            // pass 1.
            int blockWidth = passLength((int)(this.header.getWidth() & 0xFFFFFFFFL), pass);
            int blockHeight = passRowCount((int)(this.header.getHeight() & 0xFFFFFFFFL), pass);
            int rowStep = rowStep(pass);
            int columnStep = passBlockSize(pass);
            // temp holds one pass row-major at bytesPerPixel bytes per pixel, filled by copying
            // each pixel from position row*width+column in buf.
            byte[] temp = new byte[blockHeight * this.header.getBytesPerPixel() * blockWidth];
            int i = 0;
            for (int row = rowOffset(pass); row < (this.header.getHeight() & 0xFFFFFFFFL); row += rowStep) {
                for (int column = columnOffset(pass); column < (this.header.getWidth() & 0xFFFFFFFFL); column += columnStep) {
                    System.arraycopy(buf, (row * (int)(this.header.getWidth() & 0xFFFFFFFFL) + column) * this.header.getBytesPerPixel(), temp, i, this.header.getBytesPerPixel());
                    i += this.header.getBytesPerPixel();
                }
            }
            AdaptiveFilterEncoder filterEncoder = new AdaptiveFilterEncoder(this.encoder, this.header.getStride(blockWidth), blockHeight, this.header.getBytesPerPixel(), this.header.getFilterMethod());
            if ((this.header.getBitDepth() & 0xFF) < 8) {
                new BitPackingSink(this.header, filterEncoder).process(new Rectangle2(new Point2(), new Size(blockWidth, blockHeight)), temp, new Point2(), new Point2(blockWidth, blockHeight));
                continue;
            }
            filterEncoder.process(new Rectangle2(new Point2(), new Size(blockWidth, blockHeight)), temp, new Point2(), new Point2(blockWidth, blockHeight));
        }
    }

    @Override
    public void process(Rectangle2 clip, byte[] buf, Point2 localOffset, Point2 globalOffset, ColorSettings palette) {
        throw new NotImplementedException();
    }

    /**
     * Column steps per pass are 8, 8, 4, 4, 2, 2, 1, which is 2 raised to blockShift.
     */
    private static int passBlockSize(int pass) {
        return 1 << (7 - pass >> 1);
    }

    private static int blockShift(int pass) {
        return pass > 1 ? 7 - pass >> 1 : 3;
    }

    private static int passLength(int w, int pass) {
        // Counts the columns at or after the start column: width 10 in pass 1 gives (10 + 7 - 4)
        // >> 3 = 1, the single column 4.
        return w + ((1 << blockShift(pass)) - 1 - InterlaceDecoder.columnOffset(pass)) >> blockShift(pass);
    }

    private static int rowStep(int pass) {
        // Row steps per pass are 8, 8, 8, 4, 4, 2, 2; rowShift holds their base-2 logarithms.
        return pass > 2 ? 8 >> (pass - 1 >> 1) : 8;
    }

    private static int rowShift(int pass) {
        return pass > 2 ? 8 - pass >> 1 : 3;
    }

    private static int passRowCount(int h, int pass) {
        // Example: height 10 in pass 2 gives (10 + 7 - 4) >> 3 = 1, the single row 4.
        return h + ((1 << rowShift(pass)) - 1 - InterlaceDecoder.rowOffset(pass)) >> rowShift(pass);
    }

    private static int columnOffset(int pass) {
        // Start columns per pass are 0, 4, 0, 2, 0, 1, 0.
        return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
    }

    private static int rowOffset(int pass) {
        // Start rows per pass are 0, 0, 4, 0, 2, 0, 1; the mask with 7 turns the 8 computed for
        // pass 0 into 0.
        return (1 & ~pass) << 3 - (pass >> 1) & 7;
    }
}
