/*
 * Decodes a JPEG region with a JpegDecoder in horizontal strips of whole MCU rows. Each strip is
 * filtered, converted and painted before the next one is decoded. initialize registers this object
 * as a listener, decodes the scan data and resolves the scan layout, then clamps the requested
 * bounds to the image. Its loop sets clipRect and targetRect per strip, allocates the component
 * planes and calls decodeTile. processTile filters and encodes the decoder's planes and then
 * releases them, so it depends on the clipRect that initialize set for the current strip. A strip
 * is halved on OutOfMemoryError, and the listener is removed in a finally block on every exit.
 */
package com.aspose.barcode.internal.converters2;

import com.aspose.barcode.internal.arrays.Console;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.imaging.MemoryUtils;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg11.RegionSplitter;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.jpeg8.JpegDecoder;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.image.BufferedImage;

public class TiledConverter extends ImageConverter<JpegDecoder> implements Initializer {
    public TiledConverter(JpegDecoder source, RasterPainter output, RawDataSettings profile,
                          RasterImageHolder context, RenderState renderState, JpegImage options, BufferedImage image) {
        super(source, output, profile, context, renderState, options, image);
    }

    @Override
    public final void initialize(Bounds bounds) {
        try {
            final ScanState state = this.source.getHeader();
            // copy() returns the sync object of the reader's stream, which ByteReader itself locks
            // on, so this serialises every caller that reads the same input.
            synchronized (state.getReader().copy()) {
                state.getReader().reset();
                // The registration lasts only for this call, because the finally block removes it
                // even when decoding throws.
                this.source.addListener(this);
                this.source.decodeScanData(state.getReader(), bounds.copy(), -1, -1, -1, false);
                this.source.resolveScanLayout();
                // Masking treats the frame dimensions as unsigned 16-bit values, so sizes up to
                // 65535 stay non-negative.
                Bounds imageBounds = new Bounds(0, 0, state.getFrame().getImageWidth() & '\uffff',
                        state.getFrame().getImageHeight() & '\uffff');
                Bounds requested = bounds.copy();
                requested = Bounds.intersect(imageBounds, requested);
                // The clamped region is written back into the caller's bounds, so every later use
                // of bounds, and the caller, sees only the part inside the image.
                requested.copyTo(bounds);
                int imageWidth = state.getFrame().getImageWidth() & '\uffff';
                int maxHorizontalSampling = state.getFrame().getMaxHorizontalSampling();
                int mcuWidth = 8 * maxHorizontalSampling;
                int alignedWidth = IntMath.alignUp(imageWidth, mcuWidth);
                int maxVerticalSampling = state.getFrame().getMaxVerticalSampling();
                int mcuHeight = 8 * maxVerticalSampling;
                int imageHeight = state.getFrame().getImageHeight() & '\uffff';
                // This is the index of the image's last MCU row. For example, a height of 100 with
                // mcuHeight 16 gives ceilDiv 7 minus 1, which is 6.
                int lastImageRow = IntMath.ceilDiv(imageHeight, mcuHeight) - 1;
                int top = bounds.getTop();
                int bottom = bounds.getBottom();
                int firstRow = bounds.getTop() / mcuHeight;
                // The first strip tries to cover the whole request. With bounds from 0 to 100 and
                // mcuHeight 16, firstRow is 0, lastRow is 6 and rowCount is 7.
                int lastRow = IntMath.ceilDiv(bounds.getBottom(), mcuHeight) - 1;
                int maxRow = lastRow;
                int rowCount = lastRow - firstRow + 1;
                Bounds strip = new Bounds();

                // Decodes the region in strips of MCU rows; a strip is halved when memory runs out.
                while (top < bounds.getBottom()) {
                    try {
                        strip.setX(bounds.getLeft());
                        strip.setY(top);
                        strip.setWidth(bounds.getWidth());
                        strip.setHeight(bottom - top);
                        if (MemoryUtils.getMaxBytes() > 0) {
                            long requiredBytes = this.estimateMemory(firstRow, lastRow, lastImageRow, alignedWidth,
                                    mcuHeight, strip.copy());
                            if (requiredBytes > (long) MemoryUtils.getMaxBytes()) {
                                // A strip of several MCU rows that exceeds the limit aborts
                                // decoding. A single MCU row is decoded anyway, and only a warning
                                // is printed.
                                if (firstRow != lastRow) {
                                    throw new InsufficientMemoryException();
                                }

                                Console.writeLine("WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.", MemoryUtils.getMaxBytes(), alignedWidth, mcuHeight, requiredBytes);
                            }
                        }

                        // clipRect covers whole MCU rows at full aligned width, for example y 16
                        // and height 48 for rows 1 to 3 with mcuHeight 16. targetRect keeps the
                        // requested strip inside that band.
                        this.clipRect = new Bounds(0, firstRow * mcuHeight, alignedWidth, rowCount * mcuHeight);
                        strip.copyTo(this.targetRect);
                        this.allocateBuffers(rowCount, alignedWidth, mcuHeight);
                        this.source.decodeTile(firstRow, lastRow, lastImageRow, strip.copy());
                    } catch (OutOfMemoryError error) {
                        // Partly allocated planes are dropped before the retry, so their memory
                        // can be reclaimed for the smaller strip.
                        if (this.source.getComponentData() != null) {
                            for (int component = 0; component < state.getFrame().getComponents().length; ++component) {
                                if (this.source.getComponentData()[component] != null) {
                                    this.source.getComponentData()[component] = null;
                                }
                            }
                        }

                        // A single MCU row cannot be split further, so the error is rethrown.
                        if (rowCount <= 1) {
                            throw error;
                        }

                        // Halving 7 rows gives 3, so lastRow becomes 2 and bottom becomes min(48,
                        // 100), which is 48. The loop then retries from the same top.
                        rowCount >>= 1;
                        lastRow = firstRow + rowCount - 1;
                        Diagnostics.assertTrue(lastRow <= maxRow);
                        bottom = MathUtil.min((lastRow + 1) * mcuHeight, bounds.getBottom());
                        continue;
                    }

                    // After a successful strip, the next one starts at the old bottom and keeps
                    // the current rowCount. Continuing the example, rows 3 to 5 end at 96. Rows 6
                    // to 8 are then cut back to maxRow 6 with rowCount 1, and bottom is capped at
                    // 100.
                    top = bottom;
                    if (top < bounds.getBottom()) {
                        firstRow = top / mcuHeight;
                        lastRow = firstRow + rowCount - 1;
                        if (lastRow > maxRow) {
                            lastRow = maxRow;
                            rowCount = maxRow - firstRow + 1;
                        }

                        bottom = MathUtil.min((lastRow + 1) * mcuHeight, bounds.getBottom());
                    }
                }
            }
        } finally {
            this.source.removeListener(this);
        }

    }

    /**
     * The estimate is the sum of four parts: the output planes allocated by allocateBuffers, the
     * per-component coefficient blocks, the decoded sample area, and an extra colour-conversion
     * copy.
     */
    private long estimateMemory(int firstRow, int lastRow, int lastImageRow, int alignedWidth, int mcuHeight,
                                Bounds region) {
        ScanState state = this.source.getHeader();
        int rowCount = lastRow - firstRow + 1;
        int componentCount = state.getFrame().getComponents().length;
        // The product is computed in long, so very large planes do not overflow.
        long planeBytes = (long) rowCount * alignedWidth * mcuHeight * componentCount;
        long coefficientBytes = 0L;
        int blockRowBytes = 8 * BitUtil.sizeOf(7);

        for (int component = 0; component < state.getFrame().getComponents().length; ++component) {
            ComponentInfo info = state.getFrame().getComponents()[component];
            int lowSampling = info.getSampleLowNibble() & 255;
            // The low-nibble sampling scales the rows and the high sampling scales the MCUs per
            // line. Each block unit costs blockRowBytes.
            int sampledRows = lowSampling * rowCount;
            int highSampling = info.getSamplingHigh() & 255;
            int sampledColumns = highSampling * state.getMcusPerLine();
            coefficientBytes += (long) sampledRows * sampledColumns * blockRowBytes;
        }

        Bounds firstPart = RegionSplitter.split(firstRow, lastImageRow, state.getFrame().getMaxVerticalSampling(), region.copy()).copy();
        Bounds lastPart = RegionSplitter.split(lastRow, lastImageRow, state.getFrame().getMaxVerticalSampling(), region.copy()).copy();
        // The covered area takes its x and y from the first MCU row's part, its width from the
        // last row's part, and its height from the first part's top to the last part's bottom.
        Bounds covered = new Bounds(firstPart.getX(), firstPart.getY(), lastPart.getWidth(), lastPart.getBottom() - firstPart.getTop());
        long pixelCount = (long) covered.getWidth() * covered.getHeight();
        long sampleCount = pixelCount * componentCount;
        int bytesPerSample = BitUtil.sizeOf(6);
        long outputBytes = sampleCount * bytesPerSample;
        long conversionBytes = 0L;
        if (this.colorConvert) {
            PixelFormat sourceFormat = this.source.getSource().getDataLayout();
            int targetChannels = this.profile.getDataLayout().getChannelCount();
            int sourceChannels = sourceFormat.getChannelCount();
            // The conversion buffer scales the output by the ratio of target to source channels.
            // For example, 1000 output bytes with 3 target and 4 source channels add 750 bytes.
            conversionBytes = outputBytes * (long) targetChannels / (long) sourceChannels;
        }

        return planeBytes + coefficientBytes + outputBytes + conversionBytes;
    }

    public final void onTileStart(Object sender, int index, Bounds tileBounds) {
    }

    public final void processTile(Object sender, int index) {
        // Callbacks from any sender that is not a JpegDecoder are ignored.
        JpegDecoder decoder = BitUtil.as(sender, JpegDecoder.class);
        if (decoder != null) {
            try {
                this.applyFilters(decoder.getComponentData());
                this.encodeBuffers(decoder.getComponentData());
            } finally {
                // Planes are nulled even when filtering or encoding throws, so each tile's buffers
                // are released.
                for (int component = 0; component < decoder.getHeader().getFrame().getComponents().length; ++component) {
                    decoder.getComponentData()[component] = null;
                }

            }

        }
    }

    private void applyFilters(byte[][] planes) {
        ScanState state = this.source.getHeader();

        for (int component = 0; component < state.getFrame().getComponents().length; ++component) {
            // Each plane is replaced by the quantizer's filtered result, sized by the current
            // strip's clipRect.
            planes[component] = state.getFrame().getComponents()[component].getQuantizer().filter(planes[component],
                    this.clipRect.getWidth(), this.clipRect.getHeight());
        }

    }

    private void allocateBuffers(int rowCount, int alignedWidth, int mcuHeight) {
        ScanState state = this.source.getHeader();
        int planeSize = alignedWidth * mcuHeight * rowCount;
        // The plane array always has 10 slots. Slots beyond the frame's component count stay null.
        this.source.setComponentData(new byte[10][]);

        for (int i = 0; i < state.getFrame().getComponents().length; ++i) {
            // Each component gets a fresh plane of alignedWidth times mcuHeight times rowCount
            // bytes, and its offset is reset to 0 so writing starts at the plane's beginning.
            this.source.getComponentData()[i] = new byte[planeSize];
            state.getFrame().getComponents()[i].setOffset(0);
        }

    }
}
