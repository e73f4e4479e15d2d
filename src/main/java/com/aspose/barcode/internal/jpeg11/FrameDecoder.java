/*
 * Takes raw pixel bytes through paint, stores each channel sample in the coefficient planes of a
 * JpegWriter, and flushes them in strips of stripRows * 8 rows. At the right and bottom edges it
 * pads by repeating the last column and the last row. Each flush calls updateOutput, which does
 * different work per passMode: in pass 2 it gathers component statistics into chain; outside pass
 * 2 it rebuilds quantization tables from chain and encodes scans; in pass 1 it also writes the
 * tables and the frame header, once only. When one paint call covers the whole block, the buffered
 * planes are re-encoded with a fresh JpegWriter for each further pass that advancePass chooses.
 * The progress counters blockIndex, rowOffset and columnOffset, and the finished, tableUsed and
 * outputDone flags, carry state between calls.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.quantization.ComponentSnapshot;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.jpeg9.JpegWriter;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.runtime.ObjectFactory;

import java.util.Iterator;

public class FrameDecoder implements RasterPainter {
    /**
     * Receives the quantization tables, the frame header and the encoded scans from updateOutput.
     */
    private final WordOutputStream source;

    /**
     * Replaced by a default SaveOptions when null is passed.
     */
    private SaveOptions tables;

    private final PixelFormat scanInfo;

    private JpegWriter frameInfo;

    /**
     * Pixels copied so far across paint calls; it reaches block width * height when the block is
     * complete, and that makes flushRows mark the decoder finished.
     */
    private int blockIndex;

    /**
     * Plane index where the buffered strip starts. It is subtracted from every plane index and
     * advanced by mcuColumns * stripRows * 64 after each flush; for example, 10 MCU columns and 2
     * strip rows give 1280.
     */
    private int rowOffset = 0;

    /**
     * Pixel rows already flushed; the next flushRows starts padding here.
     */
    private int columnOffset = 0;

    private Bounds block = new Bounds();

    /**
     * Once set, later flushRows calls return at once.
     */
    private boolean finished = false;

    /**
     * Makes updateOutput rebuild the quantization tables at most once per pass; it is reset before
     * each re-encode pass.
     */
    private boolean tableUsed = false;

    /**
     * Never reset, so the tables and frame header are written once even across several passes.
     */
    private boolean outputDone = false;

    /**
     * Pass 2 only gathers statistics into chain, 0 and 1 encode scans, and 1 also writes the
     * tables and header; advancePass moves between them.
     */
    private int passMode = 0;

    private ComponentSnapshot chain;

    static {
        // Registers a factory that creates empty QuantizationTable objects.
        com.aspose.barcode.internal.util.BitUtil.registerFactory(QuantizationTable.class, new ObjectFactory() {
            public QuantizationTable create() {
                return new QuantizationTable();
            }

            @Override
            public Object newInstance() {
                return create();
            }
        });
    }


    public FrameDecoder(WordOutputStream source, SaveOptions tables, Bounds bounds, PixelFormat scanInfo,
                        JpegWriter frameInfo, int passMode, ComponentSnapshot chain) {
        this.source = source;

        this.tables = tables;

        this.scanInfo = scanInfo;

        this.blockIndex = 0;
        bounds.copyTo(block);

        this.passMode = passMode;

        this.chain = chain;

        if (this.tables == null) {
            this.tables = new SaveOptions();
        }
        this.frameInfo = frameInfo;
    }

    public final ComponentSnapshot getChain() {
        return chain != null ? chain.duplicate() : null;
    }

    public final int getPassMode() {
        return passMode;
    }

    /**
     * Only the byte-array paint is supported; this overload throws NotImplementedException.
     */
    public final void paint(Bounds bounds, ArgbColor[] colors, IntPoint from, IntPoint to) {
        throw new NotImplementedException();
    }

    /**
     * Stores one sample per channel from data, in order, at plane index top * frameStride + col -
     * rowOffset. 8-bit samples are stored as they are and 12-bit ones are shifted left by 4, so
     * 200 becomes 3200. Any other bit depth throws NotSupportedException.
     */
    @Override
    public final void paint(Bounds bounds, byte[] data, IntPoint from, IntPoint to) {
        int total = block.getWidth() * block.getHeight();

        // Pixels in one strip of stripRows * 8 rows of the block.
        int flushEvery = block.getWidth() * frameInfo.getStripRows() * 8;

        int frameStride = frameInfo.getFrame().getMcuColumns() * 8;

        int srcIndex = 0;

        int rowBase = bounds.getTop() * frameStride;

        short[][] planes = frameInfo.getCoefficients();

        int[] bitDepths = this.scanInfo.getChannelBits();

        int channels = this.scanInfo.getChannelCount();

        int flushes = 0;

        int count = this.blockIndex;

        for (int row = bounds.getTop(); row < bounds.getBottom(); row++) {
            for (int col = bounds.getLeft(); col < bounds.getRight(); col++) {
                int index = rowBase + col - this.rowOffset;

                for (int ch = 0; ch < channels; ch++) {
                    if (bitDepths[ch] == 8) {
                        planes[ch][index] = (short) (data[srcIndex++] & 255);

                        continue;
                    }
                    if (bitDepths[ch] == 12) {
                        planes[ch][index] = (short) ((data[srcIndex++] & 255) << 4);

                        continue;
                    }
                    throw new NotSupportedException(
                            "Jpeg DCT supports only 8 or 12 bits per sample.");
                }

                count++;

                // A flush happens at each full strip and at the last pixel. Moving rowOffset on by
                // one strip's worth of plane entries keeps the next strip's indices relative to
                // its start.
                if (count % flushEvery == 0 || count == total) {
                    this.blockIndex = count;

                    flushRows(true);

                    flushes++;

                    this.rowOffset += this.frameInfo.getFrame().getMcuColumns() * this.frameInfo
                            .getStripRows() * 64;
                }
            }
            rowBase += frameStride;
        }

        this.blockIndex = count;
        // Multi-pass re-encoding runs only when this single call painted the whole block and
        // flushed at most once.
        if (flushes < 2 && Bounds.areEqual(bounds, this.block)) {
            // Copies the plane references, not the samples, so each later JpegWriter encodes the
            // same padded coefficients.
            short[][] saved = new short[this.frameInfo.getCoefficients().length][];

            for (int i = 0; i < saved.length; i++) {
                saved[i] = this.frameInfo.getCoefficients()[i];
            }

            ObjectList list = null;

            // Decides whether another pass follows; in pass 1 the writer's tables are collected so
            // the next writer can use them.
            boolean more = advancePass();

            if (this.passMode == 1) {
                list = this.frameInfo.collectTables();
            }

            SaveOptions options = this.frameInfo.getOptions();

            WordOutputStream stream = this.frameInfo.getFrame().getOutput()
                    .getStream();

            // The options and output stream are taken before closing, because every new writer
            // reuses them.
            this.frameInfo.close();
            this.frameInfo = null;

            // Encode the buffered coefficients again for each remaining pass.
            while (more) {
                this.blockIndex = 0;
                this.rowOffset = 0;
                this.columnOffset = 0;
                this.tableUsed = false;

                this.frameInfo = new JpegWriter(bounds.copy(), options, stream, this.scanInfo,
                        this.passMode, list);
                try {
                    this.frameInfo.setCoefficients(saved);
                    // With blockIndex at the full pixel count and finished cleared, one
                    // flushRows(false) call encodes the whole pass without padding again and marks
                    // it finished.
                    this.blockIndex = bounds.getWidth() * bounds.getHeight();
                    this.finished = false;

                    flushRows(false);
                    this.rowOffset = this.frameInfo.getFrame().getMcuColumns() * this.frameInfo
                            .getStripRows() * 64;
                    more = advancePass();
                    if (this.passMode == 1) {
                        list = this.frameInfo.collectTables();
                    }
                    if (more) {
                        saved = new short[this.frameInfo.getCoefficients().length][];
                        for (int i = 0; i < saved.length; i++) {
                            saved[i] = this.frameInfo.getCoefficients()[i];
                        }
                    }
                } finally {
                    // The writer is closed even when encoding throws.
                    if (this.frameInfo != null) {
                        this.frameInfo.close();
                    }
                }
                this.frameInfo = null;
            }
        }
    }

    /**
     * Returns whether another pass remains. Pass 2 goes to 0 when
     * JpegWriter.requiresHighPrecision(options) holds and to 1 otherwise; 0 goes to 1; 1 ends.
     * Starting at 2, the passes are therefore 2, 0, 1 with high precision and 2, 1 without it.
     */
    private boolean advancePass() {
        if (this.passMode == 2) {
            this.passMode = JpegWriter.requiresHighPrecision(this.frameInfo.getOptions()) ? 0 : 1;
        } else if (this.passMode == 0) {
            this.passMode = 1;
        } else if (this.passMode == 1) {
            return false;
        }
        return true;
    }

    /**
     * Not supported; throws NotImplementedException.
     */
    @Override
    public final void paint(Bounds bounds, byte[] data, IntPoint from, IntPoint to, RenderState state) {
        throw new NotImplementedException();
    }

    /**
     * With flush, repeats each row's last pixel across the padded row width and, once every pixel
     * is in, repeats the last row down to mcuRows * 8 rows. Without flush (re-encode passes) the
     * planes are already padded, so it only advances columnOffset. It then calls updateOutput and
     * sets finished once blockIndex reaches the pixel count.
     */
    public final void flushRows(boolean flush) {
        if (this.finished) {
            return;
        }

        int blockHeight = this.block.getHeight();

        // rows is normally stripRows, a count of 8-row groups; near the bottom it becomes the
        // remaining pixel rows, and limit is clamped to the block height. For example, height 20,
        // columnOffset 16 and stripRows 1 give rows 4 and limit 20.
        int rows = this.columnOffset + this.frameInfo.getStripRows() * 8 > blockHeight
                ? blockHeight - this.columnOffset
                : this.frameInfo.getStripRows();

        if (flush) {
            int limit = MathUtil.min(this.block.getHeight(),
                    this.columnOffset + rows * 8);

            int start = this.columnOffset;

            int rowStride = this.frameInfo.getFrame().getMcuColumns() * 8;

            // dst starts just past the last real pixel of the first row and src at that pixel,
            // both relative to rowOffset.
            int dst = start * rowStride - this.rowOffset + this.block.getRight();

            int src = start * rowStride + this.block.getRight() - 1 - this.rowOffset;

            int channels = this.scanInfo.getChannelCount();

            short[][] planes = this.frameInfo.getCoefficients();

            // Repeat the last column across the padding to the block row width.
            for (int row = start; row < limit; row++) {
                for (int col = this.block.getRight(); col < rowStride; col++) {
                    for (int ch = 0; ch < channels; ch++) {
                        planes[ch][dst] = planes[ch][src];
                    }
                    dst++;
                }

                // After a row's padding dst sits at the next row's start, so adding the block
                // width places it past that row's last pixel again.
                dst += this.block.getRight();
                src += rowStride;
            }
            this.columnOffset += MathUtil.min(this.block.getHeight(),
                    rows * 8);
            if (this.blockIndex == this.block.getWidth() * this.block.getHeight()) {
                // srcOffset is the last image row; each copy writes one full padded row of 8 *
                // mcuColumns entries.
                int srcOffset = (this.block.getBottom() - 1) * 8 * this.frameInfo
                        .getFrame().getMcuColumns()
                        - this.rowOffset;

                int copyLen = 8 * this.frameInfo.getFrame().getMcuColumns();

                int dstOffset = this.block.getBottom() * copyLen - this.rowOffset;

                int rowsEnd = this.frameInfo.getFrame().getMcuRows() * 8;

                // Repeat the last row down to the end of the block rows.
                for (int row = this.block.getBottom(); row < rowsEnd; row++) {
                    for (int ch = 0; ch < this.scanInfo.getChannelCount(); ch++) {
                        System.arraycopy(this.frameInfo.getCoefficients()[ch], srcOffset,
                                this.frameInfo.getCoefficients()[ch], dstOffset, copyLen);
                    }

                    dstOffset += copyLen;
                }
            }
        } else {
            this.columnOffset += MathUtil.min(this.block.getHeight(),
                    rows * 8);
        }
        updateOutput();
        this.finished = (this.blockIndex == this.block.getWidth() * this.block.getHeight());
    }

    /**
     * Does the per-pass output. In pass 2, with styles present, it takes the next statistics
     * chunk. In the other passes it rebuilds the tables once from chain. In pass 1 it writes the
     * tables and frame header once. Outside pass 2 it encodes the scans to source.
     */
    private void updateOutput() {
        if (this.passMode == 2 && this.frameInfo.getFrame().getMetadata().getStyles() != null) {
            this.chain = this.frameInfo.extractNextChunk();
        }
        if (this.frameInfo.getFrame().getMetadata().getStyles() != null && this.passMode != 2
                && !this.tableUsed) {
            ByteKeyMap map = this.frameInfo.getFrame().getQuantTables();

            if (this.chain != null) {
                map.clear();

                // b is compared unsigned, so it can count up to 255 components; each table is made
                // by fromBaseTable from that component's sample bytes and is stored as a copy.
                for (byte b = 0; (b & 255) < this.chain.getComponentCount(); b++)
                    map.add(
                            Byte.valueOf(b),
                            QuantizationTable
                                    .fromBaseTable(
                                            b,
                                            this.chain.getSamplesAsBytes(b),
                                            50, true)
                                    .copy());
            }
            this.tableUsed = true;
        }

        if (this.passMode == 1 && !this.outputDone) {
            // Writes each table in its own writeTables call before the frame header; the iterator
            // is disposed when it is closeable.
            Iterator iterator = this.frameInfo.getFrame().getQuantTables().getValues().getIterator();

            try {
                while (iterator.hasNext()) {
                    QuantizationTable table = (QuantizationTable) iterator.next();
                    QuantizationTable.writeTables(this.source, new QuantizationTable[] {table});
                }
            } finally {
                if (iterator instanceof CloseableIterator) {
                    ((CloseableIterator) iterator).dispose();
                }
            }

            FrameHeader.write(this.source, this.frameInfo.getFrame().getHeader());

            this.outputDone = true;
        }
        // Pass 2 only gathers statistics, so scans are encoded in the other passes.
        if (this.passMode != 2) {
            this.frameInfo.encodeScans(this.source);
        }
    }
}
