/*
 * Rebuilds a rectangle of an Adam7-interlaced image from the inflated data of all seven passes and
 * hands it to another tile processor. The static helpers give each pass's steps as shifts, its
 * first column and row, and its column and row counts. PngImageCodec sizes the inflated data with
 * the same count helpers, so the two must agree. process walks the passes in order, reading each
 * pass's rows from one running offset, runs them through PngFilterEncoder and, when samples are
 * not 8 bits, through an unpacker, then places each pixel at its image position.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.png.PngFilterEncoder;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

class Adam7Deinterlacer implements TileProcessor {
    private final TileProcessor target;
    private final BitmapHeader header;

    public Adam7Deinterlacer(TileProcessor target, BitmapHeader header) {
        this.target = target;
        this.header = header;
    }

    // log2 of the column step of an Adam7 pass
    public static int columnShift(int pass) {
        // Passes 0 and 1 step 8 columns (shift 3), and passes 2 to 6 give shifts 2, 2, 1, 1, 0,
        // because the subtraction binds tighter than the shift.
        return pass > 1 ? 7 - pass >> 1 : 3;
    }

    // Number of columns in the given pass
    public static int passOffset(int width, int pass) {
        // Counts the columns from the pass's start, rounding up: for width 10, pass 3 (step 4,
        // start 2) gives (10 + 3 - 2) >> 2 = 2, the columns x = 2 and 6.
        return width + ((1 << columnShift(pass)) - 1 - columnStart(pass)) >> columnShift(pass);
    }

    // log2 of the row step of an Adam7 pass
    public static int rowShift(int pass) {
        // Passes 0 to 2 step 8 rows, and passes 3 to 6 give shifts 2, 2, 1, 1.
        return pass > 2 ? 8 - pass >> 1 : 3;
    }

    // Number of rows in the given pass
    public static int passStep(int height, int pass) {
        return height + ((1 << rowShift(pass)) - 1 - rowStart(pass)) >> rowShift(pass);
    }

    /**
     * Only odd passes start past column 0, at 4, 2 and 1 for passes 1, 3 and 5; the & 7 applies to
     * the shifted value.
     */
    public static int columnStart(int pass) {
        return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
    }

    /**
     * Only even passes from 2 on start past row 0, at 4, 2 and 1; for pass 0 the shift gives 8,
     * which & 7 turns into 0.
     */
    public static int rowStart(int pass) {
        return (1 & ~pass) << 3 - (pass >> 1) & 7;
    }

    /**
     * For example, pass 3, column 1 maps to (1 << 2) + 2 = 6.
     */
    private int toImageX(int column, int pass) {
        return (column << columnShift(pass)) + columnStart(pass);
    }

    private int toImageY(int row, int pass) {
        return (row << rowShift(pass)) + rowStart(pass);
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end) {
        // Sized for the whole image, but pixels are written at positions relative to rect, using
        // rect's width as the row length.
        byte[] output = MemoryUtils.allocateBytes(this.header.getBytesPerPixel() * BitUtil.castToInt64(Long.valueOf(this.header.getWidth()), 10) * BitUtil.castToInt64(Long.valueOf(this.header.getHeight()), 10));
        int offset = 0;

        // The passes sit back to back in data and offset only grows, so they must be read in order
        // 0 to 6.
        for (byte pass = 0; (pass & 255) < 7; ++pass) {
            int passHeight = passStep((int) (this.header.getHeight() & 0xffffffffL), pass & 255);
            int passWidth = passOffset((int) (this.header.getWidth() & 0xffffffffL), pass & 255);
            // A pass with no columns or no rows has no bytes in data, so offset stays put.
            if (passHeight != 0 && passWidth != 0) {
                // Each pass row holds one leading filter byte plus its stride bytes.
                byte[] passData = MemoryUtils.allocateBytes((long) (passHeight * (this.header.getStride(passWidth) + 1)));
                System.arraycopy(data, offset, passData, 0, passData.length);
                offset += passData.length;
                PngFilterEncoder filter = new PngFilterEncoder(this.header.getStride(passWidth), this.header.getBitDepth() & 255, this.header.getBytesPerPixel());
                byte[] pixels = filter.encode(passData);
                // For depths other than 8, the rows are unpacked so the indexing below can take
                // bytesPerPixel bytes per pixel; colour type 3 is flagged to the unpacker.
                if ((this.header.getBitDepth() & 255) != 8) {
                    PixelUnpacker unpacker = PixelPackerFactory.create(this.header.getBitDepth() & 255, passWidth, passHeight, this.header.getColorType() == 3);
                    pixels = unpacker.unpack(pixels);
                }

                int rowOffset = 0;
                int bytesPerPixel = this.header.getBytesPerPixel();

                for (int row = 0; row < passHeight; ++row) {
                    int y = this.toImageY(row, pass & 255);

                    for (int column = 0; column < passWidth; ++column) {
                        int x = this.toImageX(column, pass & 255);
                        if (rect.contains(x, y)) {
                            int left = x - rect.getLeft();
                            int top = y - rect.getTop();
                            System.arraycopy(pixels, rowOffset + column * bytesPerPixel, output, (rect.getWidth() * top + left) * bytesPerPixel, bytesPerPixel);
                        }
                    }

                    // The pixel rows no longer carry a filter byte, so the row offset advances by
                    // passWidth × bytesPerPixel.
                    rowOffset += passWidth * bytesPerPixel;
                }
            }
        }

        this.target.process(rect.copy(), output, start.copy(), end.copy());
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end, ColorSettings settings) {
        throw new NotImplementedException();
    }
}
