/*
 * Decodes a chosen rectangle of an uncompressed, strip-organised TIFF frame into packed int pixels
 * and hands each region to a row callback. decode builds an IndexedStripLoader and lets
 * RegionProcessor call its prepare for the region. For every row, prepare finds the row's strip
 * with a SegmentTable, reads the row's bytes from the strip offset, and converts them through the
 * RowSource. Loader fields such as lastRow and fallbackRow carry over between prepare calls. When
 * colour settings with a non-zero foreground are present, a strip that fails to decode is filled
 * with their background colour instead of throwing.
 */
package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.arrayutil.IntArrays;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkData;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RegionProcessor;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkDecoder;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.sampling.RowSource;
import com.aspose.barcode.internal.sampling.SegmentTable;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.PixelDecoder;
import com.aspose.barcode.internal.tiff7.StripFrame;

import java.awt.Color;

/**
 * Internal class used to load TIFF frames pixel data.
 */
public class IndexedStripImage extends StripFrame {
    /**
     * Optional; when it is non-null with a non-zero foreground, the loader takes its background
     * colour and tolerates broken strips.
     */
    private final ColorSettings colorSettings;

    public IndexedStripImage(TiffOptions tiffOptions, int width, int height, ColorSettings colorSettings) {
        super(tiffOptions, width, height);
        this.colorSettings = colorSettings;
    }

    /**
     * Static, so every instance and loader shares one limit; prepare compares it with width times
     * height of each region, and any value of zero or below means no limit.
     */
    private static int maxPixels;

    /**
     * Get the maximum number of pixels that can be decoded at once. 0
     * does not limit the amount. Default value is 0.
     *
     * @return value
     */
    public static int getMaxPixels() {
        return maxPixels;
    }

    /**
     * Set the maximum number of pixels that can be decoded at once. 0
     * does not limit the amount. Default value is 0.
     *
     * @param aMaxPixels value
     */
    public static void setMaxPixels(int aMaxPixels) {
        maxPixels = aMaxPixels;
    }

    /**
     * Reads the frame data into the specified pixel buffer.
     *
     * @param reader The reader.
     * @param input  The input.
     * @param pixels The pixels.
     */
    @Override
    public void decode(RapStreamReader reader, Rectangle2 input, RowRendererCallback pixels) {
        // The loader gets its own copy of the rectangle, so it keeps the requested left edge
        // whatever RegionProcessor does to the rectangle it receives.
        IndexedStripLoader loader = new IndexedStripLoader(
                this,
                reader,
                pixels,
                input.copy());
        RegionProcessor.process(input.copy(), loader);
    }

    /**
     * Represents a loader for stripped/indexed TIFF frame format data.
     */
    static class IndexedStripLoader implements Preparable {
        private final RapStreamReader source;
        private final long[] rowOffsets;
        private final RowRendererCallback sink;
        private final SegmentTable runDecoder;
        private final int bytesPerRow;
        private final RowSource rowMapper;
        private final ColorSettings paletteSource;
        private int background = Color.WHITE.getRGB();
        private final int samplesPerRow;
        private final int bottom;
        private final int top;
        private final int lastByteIndex;
        private int lastRow;
        private int fallbackRow;

        public IndexedStripLoader(IndexedStripImage image, RapStreamReader reader, RowRendererCallback sink,
                                  Rectangle2 rect) {
            // The rectangle's left and right edges are stored as top and bottom; later the left edge
            // is compared with the prepared region's left to spot calls that start at the requested
            // left edge.
            this.top = rect.getLeft();
            this.bottom = rect.getRight();
            this.sink = sink;
            this.source = reader;
            // Strip offsets are read as unsigned 32-bit values later, and the SegmentTable maps a
            // row to the index of its strip from the frame height, strip count and rows per strip.
            this.rowOffsets = image.getOptions().getStripOffsets();
            this.runDecoder = new SegmentTable(image.getHeight(), this.rowOffsets.length, image.getStripRows());
            int[][] lut = PixelDecoder.buildLookupTable(image.getOptions());
            this.rowMapper = image.createConverter(image.getOptions(), lut, rect.copy());
            this.samplesPerRow = image.getOptions().getBitsPerPixel();
            // Bits per pixel times width, rounded up to whole bytes; for example 1 bit and width
            // 100 give (100 + 7) / 8 = 13 bytes.
            this.bytesPerRow = (this.samplesPerRow * image.getWidth() + 7) / 8;
            this.paletteSource = image.colorSettings;
            // Index of the byte holding a full row's last pixel; with 1 bit and width 100 this is
            // 99 / 8 = 12, used to spot full-width reads.
            this.lastByteIndex = (this.samplesPerRow * image.getWidth() - 1) / 8;
            if (this.paletteSource != null && this.paletteSource.getForegroundColor() != 0) {
                this.background = this.paletteSource.getBackgroundColor();
            }
        }

        /**
         * Prepares data for reading.
         *
         * @param rect The input rectangle.
         */
        @Override
        public void prepare(Rectangle2 rect) {
            int width = rect.getWidth();
            int x = rect.getLeft();
            int height = rect.getHeight();
            int r = rect.getRight();
            int y = rect.getTop();
            int b = rect.getBottom();
            int pixelCount = width * height;
            // Checked before the buffer is allocated, so an oversized region fails without using
            // the memory.
            if (maxPixels > 0 && pixelCount > maxPixels) {
                throw new InsufficientMemoryException();
            }

            int offset = 0;
            int[] pixels = IntArrays.newIntArray(pixelCount);

            // Only when this region starts on the same row as the previous call does the row
            // mapper fill the start of the buffer and advance the offset first.
            if (this.lastRow == y) {
                int[] o = new int[]{offset};
                this.rowMapper.applyOffsets(pixels, o);
                offset = o[0];
            }

            if (offset < pixelCount) {
                // Byte span of the columns still needed; for 1 bit per pixel, x = 10, r = 30 and
                // offset 0 it is bytes 1 to (30 - 1) / 8 = 3, so 3 bytes.
                int byteOffset = this.samplesPerRow * (x + offset) / 8;
                int byteRight = (this.samplesPerRow * r - 1) / 8;
                int byteCount = byteRight - byteOffset + 1;
                int stripIdx = 0;
                // Row 0 always lies in the first strip, so the lookup is skipped there.
                if (y > 0) {
                    stripIdx = this.runDecoder.findSegment(y);
                }

                int stripRow = y;
                while (offset < pixelCount && stripRow < b) {
                    // Moves to the next strip when this row is where it starts.
                    if (stripRow == this.runDecoder.getSegment(stripIdx + 1)) {
                        stripIdx++;
                    }

                    // Rows before fallbackRow belong to a strip that already failed, including in
                    // an earlier call, so they are filled with background and the row is
                    // recomputed from the new offset.
                    if (stripRow < this.fallbackRow) {
                        int[] o = new int[]{offset};
                        fillBackground(pixels, y, width, o);
                        offset = o[0];
                        stripRow = offset / width + y;
                        continue;
                    }

                    if (x == this.top) {
                        this.rowMapper.setRange(x, stripRow);
                    }

                    // File position is the strip start plus whole rows into the strip plus the
                    // byte of the first column.
                    long byteOffsetInStrip = (this.rowOffsets[stripIdx] & 0xFFFFFFFFL) +
                            (stripRow - this.runDecoder.getSegment(stripIdx)) * this.bytesPerRow +
                            byteOffset;
                    int rowsToDecode = 1;

                    // When the span covers a whole row, consecutive rows are contiguous on disk,
                    // so the rest of the strip up to the region bottom is read in one go; for
                    // example strip rows 0 to 15, stripRow 4 and b 50 give min(12, 46) = 12 rows.
                    if (byteOffset == 0 && byteRight == this.lastByteIndex) {
                        rowsToDecode = MathUtil.min(this.runDecoder.getSegment((stripIdx + 1)) - stripRow, b - stripRow);
                    }

                    // Pixel offset in the buffer once these rows are converted; chunks are read
                    // until the offset reaches it.
                    long nextRow = (stripRow + rowsToDecode - y) * width;
                    ChunkDecoder decoder = new ChunkDecoder(
                            this.source.getBaseStream(),
                            byteOffsetInStrip,
                            rowsToDecode * byteCount);

                    while (true) {
                        ChunkData result = decoder.getChunkReader().readChunk();
                        // A non-zero count marks a failed read; without usable colour settings
                        // this throws with the strip index and the decoder's message.
                        if (result.count != 0) {
                            if (this.paletteSource == null || this.paletteSource.getForegroundColor() == 0) {
                                String label = Int32Utils.formatInt(stripIdx);
                                throw new InvalidOperationException(
                                        StringUtil.concat(new String[]{"TiffImageException: Failed to decode the image strip ", label, ". Details: ", result.label}));
                            }

                            // the rest of a broken strip is filled with the background color
                            this.fallbackRow = this.runDecoder.getSegment(stripIdx + 1);

                            int[] o = new int[]{offset};
                            fillBackground(pixels, y, width, o);
                            offset = o[0];
                        } else {
                            int[] o = new int[]{offset};
                            // Converts the chunk bytes into pixels and advances the offset; a
                            // chunk that ends short of nextRow makes the loop read another.
                            this.rowMapper.decodeRow(result.bytes, result.index, pixels, o);
                            offset = o[0];
                            if (offset < nextRow) {
                                continue;
                            }
                        }

                        // Also reached after a failed strip, where the offset has jumped to the
                        // strip end, so the next pass re-syncs the row through the fallback
                        // branch.
                        stripRow += rowsToDecode;
                        break;
                    }
                }
            }

            // Remembered so the next region starting on this row takes the applyOffsets path.
            this.lastRow = y;
            this.sink.process(rect.copy(), pixels, rect.getLocation().copy(), new Point2(rect.getRight(), rect.getBottom()));
        }

        private void fillBackground(int[] p, int y, int width, int[] offset) {
            // Fills from the current offset up to the first pixel of fallbackRow, capped at the
            // buffer end; with y = 10, width 20, fallbackRow 16 and offset 40 it writes 120 - 40 =
            // 80 pixels, and a negative count writes nothing.
            int baseOffset = width * (this.fallbackRow - y);
            int width2 =
                    MathUtil.min(p.length - offset[0], baseOffset - offset[0]);
            for (int i = 0; i < width2; i++) {
                p[offset[0]++] = background;
            }
        }
    }
}
