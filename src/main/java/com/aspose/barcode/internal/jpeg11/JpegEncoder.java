/*
 * Decodes a rectangular region of a JPEG frame band by band and hands the converted pixels to a
 * RasterPainter. initialize clips the region to the image, then for each band of block rows sets
 * bufferRect and windowRect, builds the ScanLine coder through prepareCoder, allocates
 * per-component buffers and asks the frame to decode into them. encode then filters each component
 * buffer, interleaves and colour-converts the window through coder, and passes it via RegionBuffer
 * to AreaProcessor. bufferRect, windowRect and coder are shared state, so prepareCoder must run
 * after both rectangles are set for a band and before that band's data reaches encode. When memory
 * runs out, a band is retried with half as many block rows.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.MemoryUtils;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.StreamSyncCache;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.jpeg9.JpegScanDecoder;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.pixelconvert4.ColorConverterFactory;
import com.aspose.barcode.internal.pixelconvert4.CmykColorConverter;
import com.aspose.barcode.internal.pixelconvert4.DirectColorConverter;
import com.aspose.barcode.internal.pixelconvert4.YcckToRgbConverter;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.arrays.Console;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;

public class JpegEncoder implements Initializer {
    /**
     * Block-aligned area covered by the component buffers, in image coordinates: the full padded
     * width, from the band's first block row for rowSpan block rows.
     */
    private Bounds bufferRect = new Bounds();
    /**
     * Requested tile of the current band in image coordinates; deliver and prepareCoder offset it
     * by bufferRect to address the buffers.
     */
    private Bounds windowRect = new Bounds();
    /**
     * True only when caller settings were given and they ask for a colour type different from the
     * frame source's; it selects the converting branch of prepareCoder and adds transformBytes to
     * the memory estimate.
     */
    private final boolean transformNeeded;
    private final JpegScanDecoder frame;
    private final RasterPainter sink;
    private final RasterImageHolder tableSet;
    private final RawDataSettings params;
    /**
     * Tag taken from the RenderState and passed as the last argument to every colour converter; it
     * stays null when no state is given.
     */
    private Object extra;
    /**
     * Per-band interleaving coder, rebuilt by prepareCoder on every band attempt and used by
     * deliver.
     */
    private ScanLine coder;

    public JpegEncoder(JpegScanDecoder frame, RasterPainter sink, RawDataSettings settings, RasterImageHolder tableSet, RenderState state) {
        this.frame = frame;
        this.sink = sink;
        this.tableSet = tableSet;
        // Without settings the frame's own source settings are used, so the output keeps the
        // frame's layout and no colour transform is needed.
        RawDataSettings s = settings;
        if (s == null) {
            s = this.frame.getSource();
        }
        this.params = s;
        this.transformNeeded = settings != null && this.frame.getSource().getDataLayout().getColorType() != settings.getDataLayout().getColorType();
        if (state != null) {
            setParams(state);
        }
    }

    /**
     * Clips region to the image in place, so the caller's Bounds object is changed. The first band
     * covers the whole clipped region, because bandBottom starts at the region bottom; later bands
     * keep whatever span last succeeded.
     */
    @Override
    public final void initialize(Bounds region) {
        ScanState scan;
        try {
            scan = frame.getHeader();
            synchronized (scan.getReader().copy()) {
                // The reader is rewound so that every call decodes from the start of the data.
                scan.getReader().reset();
                // Registering before decoding, and removing in the finally below, keeps this
                // object attached only while this call runs, including when decoding throws.
                frame.addListener(this);
                frame.decodeScans(scan.getReader(), region.copy(), -1, -1, -1, false);
                frame.advanceScan();
                // Clips the region to the image. The & 0xffff reads the stored width and height as
                // unsigned 16-bit values, so a stored short of -1 counts as 65535.
                Bounds.intersect(new Bounds(0, 0, ((scan.getFrame().getImageWidth() & 0xffff)), ((scan.getFrame().getImageHeight() & 0xffff))), region.copy()).copyTo(region);
                // Buffer width is rounded up to whole MCU columns: width 100 with maximum
                // horizontal sampling 2 aligns to a multiple of 16, giving 112.
                int paddedWidth = IntMath.alignUp((scan.getFrame().getImageWidth() & 0xffff), 8 * scan.getFrame().getMaxHorizontalSampling());
                // One block row is 8 pixel rows per unit of maximum vertical sampling, for example
                // 16 rows for sampling 2.
                int blockHeight = 8 * scan.getFrame().getMaxVerticalSampling();
                int firstRow;
                int lastBlockRow;
                int maxRow;
                int lastRow;
                int rowSpan;
                // Index of the last block row in the image: height 100 with block height 16 gives
                // ceil(100/16) - 1 = 6.
                lastBlockRow = IntMath.ceilDiv((scan.getFrame().getImageHeight() & 0xffff), blockHeight) - 1;
                int top;
                int bandBottom;
                int componentIndex;
                top = region.getTop();
                bandBottom = region.getBottom();
                // Finds the block rows the region touches: top 20, bottom 70 and block height 16
                // give rows 1 to 4, a span of 4. maxRow keeps the region's last row so that later
                // bands never go past it.
                firstRow = region.getTop() / blockHeight;
                lastRow = IntMath.ceilDiv(region.getBottom(), blockHeight) - 1;
                maxRow = lastRow;
                rowSpan = lastRow - firstRow + 1;
                Bounds tile = new Bounds();
                while (top < region.getBottom()) {
                    try {
                        tile.setLeft(region.getLeft());
                        tile.setTop(top);
                        tile.setWidth(region.getWidth());
                        tile.setHeight((bandBottom - top));
                        // The memory check runs only when a positive limit is set. A band of
                        // several block rows that exceeds the limit throws; a single block row
                        // cannot be split further, so it only prints a warning and decoding goes
                        // on.
                        if (MemoryUtils.getMaxBytes() > 0) {
                            long needed = estimateMemory(firstRow, lastRow, lastBlockRow, paddedWidth, blockHeight, tile.copy());
                            if (needed > MemoryUtils.getMaxBytes()) {
                                if (firstRow != lastRow) {
                                    throw new InsufficientMemoryException();
                                }
                                Console.writeLine("WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.", MemoryUtils.getMaxBytes(), paddedWidth, blockHeight, needed);
                            }
                        }
                        // bufferRect begins at the band's first block row, which may lie above the
                        // tile's top: a band starting at pixel row 20 with block height 16 is
                        // buffered from row 16.
                        bufferRect = new Bounds(0, firstRow * blockHeight, paddedWidth, rowSpan * blockHeight);
                        tile.copyTo(windowRect);
                        // The coder must be built after both rectangles are set, since it reads
                        // their sizes and their offset.
                        prepareCoder();
                        allocateBuffers(rowSpan, paddedWidth, blockHeight);
                        // Decodes block rows firstRow to lastRow, clipped to tile, into the
                        // buffers just allocated by allocateBuffers.
                        frame.decodeRegion(firstRow, lastRow, lastBlockRow, tile.copy());
                    } catch (OutOfMemoryError e) {
                        // Drops the band's component buffers so their memory can be reclaimed
                        // before the retry.
                        if (frame.getComponentData() != null) {
                            for (componentIndex = 0; componentIndex < scan.getFrame().getComponents().length; componentIndex++) {
                                if (frame.getComponentData()[componentIndex] != null) {
                                    frame.getComponentData()[componentIndex] = null;
                                }
                            }
                        }
                        // Retry the band with half as many block rows.
                        if (rowSpan > 1) {
                            // Example: a span of 4 starting at row 1 becomes 2, so lastRow is 2
                            // and bandBottom is min(48, 70) = 48. top is unchanged, so the same
                            // band start is retried; a single-row band that still fails rethrows
                            // the error.
                            rowSpan >>= 1;
                            lastRow = firstRow + rowSpan - 1;
                            Diagnostics.assertTrue(lastRow <= maxRow);
                            bandBottom = MathUtil.min((lastRow + 1) * blockHeight, region.getBottom());
                            continue;
                        } else {
                            throw e;
                        }
                    }
                    // The next band starts where this one ended and keeps the current, possibly
                    // halved, span, clipped to maxRow. Continuing the example, top 48 gives rows 3
                    // to 4 and bandBottom min(80, 70) = 70. The span never grows back after a
                    // halving.
                    top = bandBottom;
                    if (top < region.getBottom()) {
                        firstRow = top / blockHeight;
                        lastRow = firstRow + rowSpan - 1;
                        if (lastRow > maxRow) {
                            lastRow = maxRow;
                            rowSpan = maxRow - firstRow + 1;
                        }
                        bandBottom = MathUtil.min((lastRow + 1) * blockHeight, region.getBottom());
                    }
                }
            }
        } finally {
            frame.removeListener(this);
        }
    }

    /**
     * Rough byte estimate for one band, made of four parts. First, the component buffers (rows ×
     * padded width × block height × components, the size allocateBuffers uses). Second, a
     * per-component term from the sampling fields and MCU width. Third, pixel data for the band's
     * region between the split bounds of its first and last row. Fourth, when colours are
     * converted, that pixel data scaled by the ratio of output to input channel counts.
     */
    private long estimateMemory(int first, int last, int cols, int width, int blockHeight, Bounds bounds) {
        ScanState scan = frame.getHeader();
        long headerBytes = 0;
        int rows = (last - first + 1);
        int componentCount = scan.getFrame().getComponents().length;
        long rowBytes = ((((rows * width * blockHeight) * componentCount)));
        int bitFactor = (8 * BitUtil.bitLength(7));
        for (int k = 0; k < scan.getFrame().getComponents().length; k++) {
            ComponentInfo component = scan.getFrame().getComponents()[k];
            headerBytes += (((((component.getSampleLowNibble() & 0xff) * rows * ((component.getSamplingHigh() & 0xff) * scan.getMcuWidth())) * bitFactor)));
        }
        // The region runs from the top-left of the first row's bounds to the bottom of the last
        // row's bounds, taking the last row's width.
        Bounds startBounds = RegionSplitter.split(first, cols, scan.getFrame().getMaxVerticalSampling(), bounds.copy()).copy();
        Bounds endBounds = RegionSplitter.split(last, cols, scan.getFrame().getMaxVerticalSampling(), bounds.copy()).copy();
        Bounds region = new Bounds(startBounds.getX(), startBounds.getY(), endBounds.getWidth(), endBounds.getBottom() - startBounds.getTop());
        long pixelBytes = (((region.getWidth() * region.getHeight())) * componentCount * BitUtil.bitLength(6));
        long transformBytes = 0;
        if (transformNeeded) {
            PixelFormat frameFormat = frame.getSource().getDataLayout();
            // Example: 3 input channels and 4 output channels give transformBytes = pixelBytes × 4
            // / 3.
            transformBytes = pixelBytes * params.getDataLayout().getChannelCount() / frameFormat.getChannelCount();
        }
        return rowBytes + headerBytes + pixelBytes + transformBytes;
    }

    public final void onTileDone(Object tile, int index, Bounds bounds) {
    }

    /**
     * Handles only JpegScanDecoder data; anything else returns without work. The component buffers
     * are filtered and delivered, then cleared in the finally even when that fails, so their
     * memory is released after each band.
     */
    public final void encode(Object data, int index) {
        int k;
        JpegScanDecoder decoder = BitUtil.<JpegScanDecoder>asType(data, JpegScanDecoder.class);
        if (decoder == null) {
            return;
        }
        try {
            filterRows(decoder.getComponentData());
            deliver(decoder.getComponentData());
        } finally {
            for (k = 0; k < decoder.getHeader().getFrame().getComponents().length; k++) {
                decoder.getComponentData()[k] = null;
            }
        }
    }

    private void setParams(RenderState state) {
        extra = state.getTag();
    }

    /**
     * Replaces each component's buffer with the array returned by its quantizer's filter, using
     * the full buffer size; rows must hold one buffer per frame component.
     */
    private void filterRows(byte[][] rows) {
        ScanState scan = frame.getHeader();
        for (int index = 0; index < scan.getFrame().getComponents().length; index++) {
            rows[index] = scan.getFrame().getComponents()[index].getQuantizer().filter(rows[index], bufferRect.getWidth(), bufferRect.getHeight());
        }
    }

    /**
     * Interleaves the window part of the component buffers into one byte array through coder, then
     * hands it to AreaProcessor in image coordinates; RegionBuffer treats the output channel count
     * as bytes per pixel.
     */
    private void deliver(byte[][] rows) {
        Bounds window = windowRect.copy();
        // Moves the window to buffer coordinates: a tile at (5,20) with bufferRect top 16 becomes
        // (5,4).
        window.offset(-bufferRect.getX(), -bufferRect.getY());
        byte[] bytes = coder.interleave(rows, window.copy());
        RegionBuffer buffer = new RegionBuffer(bytes, windowRect.copy(), params.getDataLayout().getChannelCount(), sink);
        AreaProcessor.process(windowRect.copy(), buffer);
    }

    /**
     * Picks the converter for this band and wraps it in a ScanLine. When the colour type is
     * unchanged it uses DirectColorConverter. On a change it uses YcckToRgbConverter for colour
     * type 5, CmykColorConverter for colour type 4, and ColorConverterFactory otherwise. Every
     * converter gets the buffer size, a source stride of width × channels × precision / 8 bytes
     * (for example 112 × 3 × 8 / 8 = 336) and a destination stride of window width × output
     * channels.
     */
    public final void prepareCoder() {
        Bounds window = windowRect.copy();
        window.offset(-bufferRect.getX(), -bufferRect.getY());
        PixelFormat frameFormat = frame.getSource().getDataLayout();
        PixelFormat dataFormat = params.getDataLayout();
        if (transformNeeded) {
            if (frameFormat.getColorType() == 5) {
                // The input profile comes from tableSet.getSize() when present and tableSet is not
                // locked, otherwise from the bundled SWOP profile; the output profile comes from
                // tableSet.getOrigin() under the same test, otherwise from sRGB.
                ByteStream inputProfile = tableSet.getSize() != null && !tableSet.isLocked()
                        ? tableSet.getSize().getStream()
                        : IccProfiles.loadSwopProfile().getStream();
                ByteStream outputProfile = tableSet.getOrigin() != null && !tableSet.isLocked()
                        ? tableSet.getOrigin().getStream()
                        : IccProfiles.loadSrgbProfile().getStream();
                // The converter reads both profiles through these OffsetStreams, which the finally
                // returns to the StreamSyncCache even if setup fails.
                OffsetStream inputStream = new OffsetStream(inputProfile);
                OffsetStream outputStream = new OffsetStream(outputProfile);
                try {
                    YcckToRgbConverter converter = new YcckToRgbConverter();
                    converter.initialize(
                            bufferRect.getWidth(),
                            bufferRect.getHeight(),
                            (bufferRect.getWidth() * frameFormat.getChannelCount() * (frame.getHeader().getFrame().getPrecision() & 0xff)) / 8,
                            null,
                            frameFormat,
                            window.copy(),
                            null,
                            dataFormat,
                            (window.getWidth() * dataFormat.getChannelCount()),
                            0,
                            null,
                            null,
                            0,
                            extra);
                    converter.process(inputStream, outputStream, true, true);
                    coder = new ScanLine(converter, dataFormat.getChannelCount(), bufferRect.getWidth());
                } finally {
                    StreamSyncCache cache = (StreamSyncCache) StreamSyncCache.getInstance();
                    cache.releaseStream(inputStream);
                    cache.releaseStream(outputStream);
                }
            } else if (frameFormat.getColorType() == 4) {
                // Uses the same profile choice and stream release as the colour type 5 branch,
                // with a CMYK converter.
                ByteStream inputProfile = tableSet.getSize() != null && !tableSet.isLocked()
                        ? tableSet.getSize().getStream()
                        : IccProfiles.loadSwopProfile().getStream();
                ByteStream outputProfile = tableSet.getOrigin() != null && !tableSet.isLocked()
                        ? tableSet.getOrigin().getStream()
                        : IccProfiles.loadSrgbProfile().getStream();
                OffsetStream inputStream = new OffsetStream(inputProfile);
                OffsetStream outputStream = new OffsetStream(outputProfile);
                try {
                    CmykColorConverter converter = new CmykColorConverter();
                    converter.initialize(bufferRect.getWidth(),
                            bufferRect.getHeight(),
                            (bufferRect.getWidth() * frameFormat.getChannelCount() * (frame.getHeader().getFrame().getPrecision() & 0xff)) / 8,
                            null,
                            frameFormat,
                            window.copy(),
                            null,
                            dataFormat,
                            (window.getWidth() * dataFormat.getChannelCount()),
                            0,
                            null,
                            null,
                            0,
                            extra);
                    converter.process(inputStream, outputStream, true, true);
                    coder = new ScanLine(converter, dataFormat.getChannelCount(), bufferRect.getWidth());
                } finally {
                    StreamSyncCache cache = (StreamSyncCache) StreamSyncCache.getInstance();
                    cache.releaseStream(inputStream);
                    cache.releaseStream(outputStream);
                }
            } else {
                // This branch passes params.getFormat() to the converter where the others pass
                // null, and it loads no ICC profiles.
                ColorConverter converter = ColorConverterFactory.create(bufferRect.getWidth(),
                        bufferRect.getHeight(),
                        (bufferRect.getWidth() * frameFormat.getChannelCount() * (frame.getHeader().getFrame().getPrecision() & 0xff)) / 8,
                        null,
                        frameFormat,
                        window.copy(),
                        params.getFormat(),
                        dataFormat,
                        (window.getWidth() * dataFormat.getChannelCount()),
                        0,
                        null,
                        null,
                        0,
                        extra);
                coder = new ScanLine(converter, dataFormat.getChannelCount(), bufferRect.getWidth());
            }
        } else {
            // The colour types match, so DirectColorConverter is used with the same buffer and
            // window geometry.
            ColorConverter converter = new DirectColorConverter();
            converter.initialize(
                    bufferRect.getWidth(),
                    bufferRect.getHeight(),
                    (bufferRect.getWidth() * frameFormat.getChannelCount() * (frame.getHeader().getFrame().getPrecision() & 0xff)) / 8,
                    null,
                    frameFormat,
                    window.copy(),
                    null,
                    dataFormat,
                    (window.getWidth() * dataFormat.getChannelCount()),
                    0,
                    null,
                    null,
                    0,
                    extra);
            coder = new ScanLine(converter, dataFormat.getChannelCount(), bufferRect.getWidth());
        }
    }

    /**
     * Allocates one buffer of width × block height × block rows bytes per component (for example
     * 112 × 16 × 2 = 3584) in a fresh 10-slot array, and resets each component's offset to 0 so
     * decoding writes from the buffer start. Slots past the component count stay null.
     */
    private void allocateBuffers(int blockRows, int width, int blockHeight) {
        ScanState scan = frame.getHeader();
        int size = width * blockHeight * blockRows;
        frame.setComponentData(new byte[10][]);
        for (int k = 0; k < scan.getFrame().getComponents().length; k++) {
            frame.getComponentData()[k] = new byte[size];
            scan.getFrame().getComponents()[k].setOffset(0);
        }
    }

    /**
     * Holds one interleaved pixel block for window and paints either all of it or a requested
     * sub-rectangle onto target.
     */
    static class RegionBuffer implements Initializer {
        private final byte[] pixels;
        private final Bounds window = new Bounds();
        private final int bytesPerPixel;
        private final RasterPainter target;

        public RegionBuffer(byte[] pixels, Bounds window, int bytesPerPixel, RasterPainter target) {
            this.pixels = pixels;
            window.copyTo(this.window);
            this.bytesPerPixel = bytesPerPixel;
            this.target = target;
        }

        /**
         * When bounds equals the window, the pixels are painted directly; otherwise the
         * sub-rectangle is copied out row by row. bounds must lie inside window, or
         * System.arraycopy throws IndexOutOfBoundsException.
         */
        @Override
        public final void initialize(Bounds bounds) {
            if ((bounds.getX() == window.getX()) &&
                    (bounds.getY() == window.getY()) &&
                    (bounds.getWidth() == window.getWidth()) &&
                    (bounds.getHeight() == window.getHeight())) {
                target.paint(
                        bounds.copy(),
                        pixels,
                        new IntPoint(bounds.getX(), bounds.getY()),
                        new IntPoint(bounds.getRight(), bounds.getBottom()));
            } else {
                // Copy the requested sub-rectangle row by row.
                int dy = (bounds.getY() - window.getY());
                int dx = (bounds.getX() - window.getX());
                // Finds the start of the first requested row: a window at (10,20) of width 100,
                // bounds at (12,25) and 3 bytes per pixel give (5 × 100 + 2) × 3 = 1506, with a
                // source stride of 300.
                int offset = ((dy * window.getWidth() + dx) * bytesPerPixel);
                int dstOffset = 0, srcStride = (window.getWidth() * bytesPerPixel);
                int rowBytes = (bounds.getWidth() * bytesPerPixel);
                byte[] bytes = new byte[(bounds.getWidth() * bounds.getHeight() * bytesPerPixel)];
                for (int row = 0; row < bounds.getHeight(); row++, dstOffset += rowBytes, offset += srcStride) {
                    System.arraycopy(pixels, offset, bytes, dstOffset, rowBytes);
                }
                target.paint(
                        bounds.copy(),
                        bytes, new IntPoint(bounds.getX(), bounds.getY()),
                        new IntPoint(bounds.getRight(), bounds.getBottom()));
            }
        }
    }
}
