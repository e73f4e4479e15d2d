/*
 * Decodes the strips or tiles of a TIFF image for one requested area and hands the pixels to a
 * PixelRenderer, as ARGB ints or, when the renderer is a LongArrayRenderer and every sample is 16
 * bits, as longs. readPixels picks one of three ScanStrategy loaders (ChunkedPixelLoader when
 * isColorMapped is set, SingleStripPixelLoader when the planar configuration is 1,
 * StripPixelLoader otherwise) and runs it through AreaProcessor.process. Each loader seeks a strip
 * with a TiffStripReader, calls the subclass's initDecoder on that reader, pulls decoded bytes
 * with decodeBytes and feeds them to a PixelSource from createPixelSource, so initDecoder must run
 * for a strip before decodeBytes reads it. When the compression settings call for it
 * (usePredictor), planes 1 and 2 go through SubsampledLayout before conversion. The strip loaders
 * keep their strip position in fields across calls, and when pixelFormat has a nonzero index they
 * fill a failing strip's rows with a fill colour instead of throwing.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.arrays.MatchPredicate;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.tiling.TileProcessor;
import com.aspose.barcode.internal.tiling.TileSource;
import com.aspose.barcode.internal.codec.PixelSource;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.subsampling.SubsampledLayout;
import com.aspose.barcode.internal.subsampling.Unpacker;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.ColorUtils2;
import com.aspose.barcode.internal.imaging.OptionSet;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.bitstream3.TiffStripReader;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.LongArrayRenderer;
import com.aspose.barcode.internal.rendering3.LongMapper;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.scanning.ScanStrategy;
import com.aspose.barcode.internal.tiff6.AbstractStripImage;
import com.aspose.barcode.internal.tiff6.TiffRasterConverter;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.ObjectFactory;

/**
 * Subclasses supply only the byte-level decompression through initDecoder and decodeBytes; strip
 * seeking, plane interleaving, pixel conversion and rendering are done by the nested loaders
 * below.
 */
abstract class TiffRasterLoader extends AbstractStripImage {
    public TiffRasterLoader(DataOptions options, int width, int height, RenderState pixelFormat) {
        super(options, width, height);
        this.pixelFormat = pixelFormat;
    }

    /**
     * Shared by every instance because it is static. A value of zero or below turns the check off;
     * otherwise SingleStripPixelLoader.initialize, decodeStrips and decodeUpsampled throw
     * InsufficientMemoryException when width times height of the area is larger, e.g. a limit of
     * 1,000,000 against a 2000 by 600 area (1,200,000) throws.
     */
    private static int maxPixelCount;

    public static int getMaxPixelCount() {
        return maxPixelCount;
    }

    public static void setMaxPixelCount(int maxPixelCount) {
        TiffRasterLoader.maxPixelCount = maxPixelCount;
    }

    /**
     * Read by every nested loader: getColor gives the fill colour for skipped rows, a nonzero
     * getIndex turns a strip decode failure into filling instead of an exception, and isEnabled
     * (or null) decides whether decodeInts post-processes the int pixels.
     */
    private final RenderState pixelFormat;
    private int rowsPerStrip;

    public final int getRowsPerStrip() {
        return rowsPerStrip;
    }

    public final void setRowsPerStrip(int value) {
        rowsPerStrip = value;
    }

    private boolean skipBadStrips;

    public final boolean isSkipBadStrips() {
        return skipBadStrips;
    }

    public final void setSkipBadStrips(boolean value) {
        skipBadStrips = value;
    }

    private int predictor;

    public final int getPredictor() {
        return predictor;
    }

    public final void setPredictor(int value) {
        predictor = value;
    }

    private int sampleFormat;

    public final int getSampleFormat() {
        return sampleFormat;
    }

    public final void setSampleFormat(int value) {
        sampleFormat = value;
    }

    /**
     * Used by readChunkyPixels as the third factor of the tile buffer size, after colorMapEnd and
     * colorMapStart.
     */
    private int bufferSize;

    public final int getBufferSize() {
        return bufferSize;
    }

    public final void setBufferSize(int value) {
        bufferSize = value;
    }

    /**
     * Called with the strip reader right after each seek and before decodeBytes, so the subclass
     * can start decompressing at the strip now selected.
     */
    protected abstract void initDecoder(TiffStripReader reader);

    /**
     * Fills buffer with up to count decoded bytes. Callers read three things from the result:
     * enabled for success, limit for the number of bytes produced and title for the error text.
     * They take a copy or copyInto before reading it.
     */
    protected abstract OptionSet decodeBytes(byte[] buffer, int count);

    @Override
    public void readPixels(EndianReader reader, Bounds area, PixelRenderer output) {
        ScanStrategy loader;
        // isColorMapped is tested first, so a colour-mapped image uses the tile loader whatever
        // its planar configuration.
        int planeConfiguration = getOptions().getPlanarConfiguration();
        if (isColorMapped)
            loader = new ChunkedPixelLoader(this, reader, output, area.getArea());
        else if (planeConfiguration == 1)
            loader = new SingleStripPixelLoader(this, reader, output, area.getArea());
        else
            loader = new StripPixelLoader(this, reader, output, area.getArea());

        // The loader's initialize method does the decoding; the strategy chosen above decides how
        // strips are located and interleaved.
        AreaProcessor.process(area.getArea(), loader);
    }

    /**
     * Decodes one tile per call: initialize passes this object to a TileProcessor as its
     * TileSource, and the processor asks fetchTileRow for each tile index. The stripSource is
     * built from the owner's stripOffsets and stripByteCounts, so a tile index selects an entry of
     * those arrays directly.
     */
    private static class ChunkedPixelLoader extends ScanStrategy implements TileSource, Initializer {
        private final TiffRasterLoader owner;
        private final PixelRenderer renderer;
        private final TiffStripReader stripSource;
        private final int stripRows, bytesPerRow;
        private final int[][] colorMap;
        private final RenderState pixelFormat;
        private final boolean usePredictor;
        /**
         * Snapshot of the area taken at construction and passed as the bounds of each PixelSource
         * created here.
         */
        private final Bounds boundsCopy = new Bounds();

        private int stripIndex, rowLimit;
        private boolean eofReached;
        /**
         * Replaced for every tile, so no decoding state carries over from one tile to the next.
         */
        private PixelSource decoder;
        private Unpacker predictorHelper;

        public ChunkedPixelLoader(TiffRasterLoader owner, EndianReader reader, PixelRenderer output, Bounds area) {
            area.copyTo(this.boundsCopy);
            this.renderer = output;
            this.owner = owner;
            this.stripRows = this.owner.getStripRows();
            int bitCount = this.owner.getOptions().getBitsPerPixel();
            // Bits per row are rounded up to whole bytes: a width of 10 at 1 bit per pixel gives
            // (10 + 7) / 8 = 2 bytes.
            this.bytesPerRow = (this.owner.getWidth() * bitCount + 7) / 8;
            this.stripSource = new TiffStripReader(reader, owner.getOptions(), owner.getHeight(), owner.stripOffsets, owner.stripByteCounts, this.stripRows);
            this.colorMap = TiffRasterConverter.getColorMap(owner.getOptions());
            this.pixelFormat = owner.pixelFormat;
            // True only when the options report compression 6 and the owner's own compression is
            // neither 7 nor 6; in that case decoded bytes pass through an Unpacker before pixel
            // conversion.
            this.usePredictor = this.owner.getOptions().getCompression() == 6 && this.owner.getCompression() != 7 && this.owner.getCompression() != 6;
            // The unpacker is sized for a single tile of colorMapStart by colorMapEnd, and its
            // getDataLength sets how many bytes are requested per tile.
            if (this.usePredictor)
                this.predictorHelper = SubsampledLayout.createUnpacker(owner.getOptions(), owner.colorMapStart, owner.colorMapEnd);
        }

        @Override
        public void initialize(Bounds area) {
            new TileProcessor(this.owner.getWidth(), this.owner.colorMapStart, this.owner.colorMapEnd, this.renderer)
                    .encodeTiles(area.getArea(), this);
        }

        @Override
        public final int[] fetchTileRow(int tileIndex, int planeCount, int stripRows, Bounds boundsCopy) {
            return this.owner.getOptions().getPlanarConfiguration() == 1
                    ? readChunkyPixels(tileIndex, planeCount, stripRows, boundsCopy.getArea())
                    : readPlanarPixels(tileIndex, planeCount, stripRows, boundsCopy.getArea());
        }

        /**
         * Decodes one tile stored with all samples interleaved and returns its ARGB pixels, one
         * int per pixel of the bounds.
         */
        private int[] readChunkyPixels(int tileIndex, int planeCount, int stripRows, Bounds boundsCopy) {
            int pixelNumber = 0, size = boundsCopy.getWidth() * boundsCopy.getHeight();
            // Memory estimate: pixel count times estimateBytes(9), plus whatever a LongMapper
            // renderer adds for that amount. checkMemoryLimit runs before the int array is
            // allocated, so an oversized tile fails before any buffer is made.
            long allocatedSize = size * BitUtil.estimateBytes(9);
            LongMapper extraSize = BitUtil.safeCast(this.renderer, LongMapper.class);
            if (extraSize != null)
                allocatedSize += extraSize.map(allocatedSize);
            this.owner.checkMemoryLimit(allocatedSize);
            int[] pixels = new int[size];
            int bytesPerTile = this.owner.colorMapEnd * this.owner.colorMapStart * this.owner.getBufferSize();
            byte[] buffer = AllocatorFactory.cached(0).create(bytesPerTile);
            // The seek must come before initDecoder, because the decoder is set up on whatever
            // strip the reader is positioned at.
            this.stripSource.seekStripChecked(tileIndex);
            this.owner.initDecoder(stripSource);
            // With the predictor the request is the unpacker's packed length; otherwise the whole
            // buffer is asked for.
            int fillValue = this.usePredictor ? (int) this.predictorHelper.getDataLength() : buffer.length;
            OptionSet result = this.owner.decodeBytes(buffer, fillValue).copy();
            // A failed tile throws at once with the decoder's message; this loader has no
            // fill-colour fallback.
            if (!result.enabled)
                throw new JpegCodeException(result.title);
            byte[] decodedBuffer = this.usePredictor ? this.predictorHelper.unpack(buffer) : buffer;
            this.decoder = this.owner.createPixelSource(this.owner.getOptions(), this.colorMap, boundsCopy.getArea(), false);
            this.decoder.setOffset(0);
            // A one-element array serves as an in/out cursor: readInto starts writing pixels at
            // index_jl[0] and leaves the next free index there. The same pattern is used
            // throughout this file.
            int[] index_jl = new int[]{0};
            this.decoder.readInto(decodedBuffer, decodedBuffer.length, pixels, size, index_jl);
            pixelNumber = index_jl[0];
            // Post-processing comes after all pixels are converted, and unpremultiplying comes
            // last and only when isDataDeflated holds.
            decodeInts(this.owner.getOptions(), pixels, boundsCopy.getArea(), this.pixelFormat);
            if (this.owner.isDataDeflated())
                this.owner.unpremultiplyArgb(pixels, 0, pixels.length);
            return pixels;
        }

        /**
         * Decodes one tile whose samples sit in separate planes: it reads the tile's strip from
         * each plane and interleaves the bytes into one chunky buffer for the PixelSource.
         */
        private int[] readPlanarPixels(int tileIndex, int planeCount, int stripRows, Bounds boundsCopy) {
            int pixelNumber = 0, size = boundsCopy.getWidth() * boundsCopy.getHeight();
            long allocatedSize = size * BitUtil.estimateBytes(9);
            LongMapper extraSize = BitUtil.safeCast(this.renderer, LongMapper.class);
            if (extraSize != null)
                allocatedSize += extraSize.map(allocatedSize);
            this.owner.checkMemoryLimit(allocatedSize);
            int[] pixels = new int[size];
            // Unlike the chunky path there is no bufferSize factor: each plane supplies one byte
            // per pixel of the tile.
            int bytesPerTile = this.owner.colorMapEnd * this.owner.colorMapStart;
            // The mask reads samples per pixel as an unsigned 16-bit value. Zero is rejected
            // because the strip count is divided by it below.
            int colorPlanes = this.owner.getOptions().getSamplesPerPixel() & 0xFFFF;
            if (colorPlanes == 0)
                throw new JpegCodeException(StringUtil.format("Invalid samples count {0}", new Object[]{Integer.valueOf(colorPlanes)}));
            byte[][] bufferSet = new byte[colorPlanes][];
            SubsampledLayout postProcessor = null;
            if (this.usePredictor)
                postProcessor = new SubsampledLayout(this.owner.getOptions(), this.owner.colorMapStart, this.owner.colorMapEnd);
            // Strips are stored plane after plane: with 3 planes and 12 offsets each plane has 4,
            // so tile 2 of plane 1 is strip 1 * 4 + 2 = 6.
            int stripGroupSize = this.owner.stripOffsets.length / colorPlanes;
            for (int j = 0; j < colorPlanes; j+=1) {
                this.stripSource.seekStripChecked(j * stripGroupSize + tileIndex);
                this.owner.initDecoder(this.stripSource);
                int bufferSize = bytesPerTile;
                // the chroma planes (1 and 2) may be subsampled
                if (j == 1 || j == 2)
                    bufferSize = this.usePredictor ? postProcessor.getBlockCount() : bytesPerTile;
                // Planes other than 1 and 2 always get bytesPerTile; with the predictor, planes 1
                // and 2 are read at getBlockCount bytes and expanded back to full size below.
                byte[] buffer = AllocatorFactory.cached(0).create(bufferSize);
                OptionSet result = this.owner.decodeBytes(buffer, bufferSize).copy();
                // Any plane that fails to decode aborts the whole tile.
                if (!result.enabled)
                    throw new JpegCodeException(result.title);
                bufferSet[j] = j == 1 || j == 2 ? this.usePredictor ? postProcessor.expand(buffer) : buffer : buffer;
            }
            // interleave the separate planes into one chunky buffer
            byte[] buffer = AllocatorFactory.cached(0).create((bytesPerTile * colorPlanes));
            // Byte p of plane c lands at p * colorPlanes + c; with 3 planes, byte 5 of plane 2
            // goes to index 17.
            for (long pixelIndex = 0; pixelIndex < bytesPerTile; pixelIndex+=1)
                for (long planeIndex = 0; planeIndex < colorPlanes; planeIndex+=1)
                    buffer[(int)(pixelIndex * colorPlanes + planeIndex)] = bufferSet[(int)planeIndex][(int)pixelIndex];

            // The merged buffer now looks like chunky data, so the same PixelSource path as
            // readChunkyPixels converts it.
            this.decoder = this.owner.createPixelSource(this.owner.getOptions(), this.colorMap, boundsCopy.getArea(), false);
            this.decoder.setOffset(0);
            int[] index_k = new int[]{0};
            this.decoder.readInto(buffer, buffer.length, pixels, size, index_k);
            pixelNumber = index_k[0];
            return pixels;
        }
    }

    /**
     * Decodes the area row by row from one TiffStripReader built without explicit offset arrays,
     * opening a new strip whenever the current one is used up. decoder, rowLimit, stripLimit and
     * eofReached are fields, so they survive between initialize calls on the same instance.
     */
    private static class SingleStripPixelLoader extends ScanStrategy implements Initializer {
        private final TiffRasterLoader owner;
        private final PixelRenderer renderer;
        private final TiffStripReader stripSource;
        private final int stripRows, bytesPerRow;
        private final int[][] colorMap;
        private final RenderState pixelFormat;
        private final Bounds boundsCopy = new Bounds();

        /**
         * rowLimit is the byte length of the open strip (rows in it times bytesPerRow). stripLimit
         * is the row below which the rows of a skipped strip are filled instead of decoded; it
         * starts at 0, so every row goes to decoding until a failure raises it.
         */
        private int rowLimit, stripLimit;
        /**
         * Set after rows are filled so that the next decode opens a fresh strip rather than
         * continuing the failed one.
         */
        private boolean eofReached;
        private PixelSource decoder;
        private Unpacker predictorHelper;

        public SingleStripPixelLoader(TiffRasterLoader owner, EndianReader reader, PixelRenderer output, Bounds area) {
            area.copyTo(this.boundsCopy);
            this.renderer = output;
            this.owner = owner;
            this.stripRows = this.owner.getStripRows();
            int bitCount = this.owner.getOptions().getBitsPerPixel();
            this.bytesPerRow = (this.owner.getWidth() * bitCount + 7) / 8;
            this.stripSource = new TiffStripReader(reader, owner.getOptions(), owner.getHeight(), this.stripRows);
            this.colorMap = TiffRasterLoader.getColorMap(owner.getOptions());
            this.pixelFormat = owner.pixelFormat;
        }

        /**
         * True only when the renderer is a LongArrayRenderer and every bitsPerSample entry, read
         * as unsigned 16-bit, equals 16. An empty bitsPerSample array with such a renderer also
         * yields true.
         */
        private boolean allSamples16Bit() {
            boolean allSamples16Bit = false;
            if (BitUtil.isInstance(this.renderer, LongArrayRenderer.class)) {
                allSamples16Bit = true;
                int[] bitsPerSample = this.owner.getOptionsContext().getOptions().getBitsPerSample();
                for (int i = 0; i < bitsPerSample.length; i+=1)
                    if ((bitsPerSample[i] & 0xFFFF) != 16) {
                        allSamples16Bit = false;
                        break;
                    }

            }

            return allSamples16Bit;
        }

        @Override
        public void initialize(Bounds area) {
            // The 16-bit and predictor paths exclude each other, so the combination throws before
            // anything is allocated.
            boolean allSamples16Bit = this.allSamples16Bit();
            boolean usePredictor = this.owner.getOptions().getCompression() == 6 && this.owner.getCompression() != 7 && this.owner.getCompression() != 6;
            if (allSamples16Bit && usePredictor)
                throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
            int pixelNumber = 0, size = area.getWidth() * area.getHeight();
            long allocatedSize;
            // 16-bit output uses its own estimate and does not add a LongMapper amount.
            if (allSamples16Bit)
                allocatedSize = size * BitUtil.estimateBytes(11);
            else {
                allocatedSize = size * BitUtil.estimateBytes(9);
                LongMapper extraSize = BitUtil.safeCast(this.renderer, LongMapper.class);
                if (extraSize != null)
                    allocatedSize += extraSize.map(allocatedSize);
            }

            this.owner.checkMemoryLimit(allocatedSize);
            // The pixel-count cap applies on top of the memory check.
            if (getMaxPixelCount() > 0 && size > getMaxPixelCount())
                throw new InsufficientMemoryException();
            // Holds either a long[] (16-bit) or an int[]; BitUtil.cast recovers the typed array
            // wherever pixels are written.
            Object pixels;
            if (allSamples16Bit)
                pixels = new long[size];
            else
                pixels = new int[size];
            // A decoder kept from an earlier call is asked first, and writeFrom moves pixelNumber
            // on by whatever it supplies before any new strip bytes are read.
            if (this.decoder != null) {
                int[] index_j = new int[]{0};
                this.decoder.writeFrom(pixels, size, index_j);
                pixelNumber = index_j[0];
            }
            if (pixelNumber < size) {
                int fillValue;
                byte[] buffer;
                // The byte buffer covers one whole strip: the unpacker's packed length with the
                // predictor, otherwise bytesPerRow times stripRows.
                if (usePredictor) {
                    this.predictorHelper = SubsampledLayout.createUnpacker(this.owner.getOptions(), this.owner.getWidth(), this.stripRows);
                    buffer = AllocatorFactory.cached(0).create((int)this.predictorHelper.getDataLength());
                } else
                    buffer = AllocatorFactory.cached(0).create(this.bytesPerRow * this.stripRows);
                // The fill colour comes from pixelFormat when present; fillValue8 is its expanded
                // long form for 16-bit output.
                if (this.pixelFormat != null)
                    fillValue = this.pixelFormat.getColor().toArgb();
                else
                    fillValue = ArgbColor.defaultColor().toArgb();
                long fillValue8 = ColorUtils2.expandArgb(fillValue);
                while (pixelNumber < size) {
                    if (this.decoder != null) {
                        int[] index_b = new int[]{pixelNumber};
                        this.decoder.writeFrom(pixels, size, index_b);
                        pixelNumber = index_b[0];
                    }
                    // Absolute image row of the next pixel: with an area width of 100, top 40 and
                    // pixelNumber 250 this is 250 / 100 + 40 = 42.
                    int rowNumber = pixelNumber / area.getWidth() + area.getTop();
                    if (rowNumber >= this.stripLimit) {
                        if (pixelNumber < size) {
                            // A strip is opened when there is no decoder yet, when the decoder's
                            // position has reached rowLimit (the strip is used up), or after rows
                            // were filled for a skipped strip.
                            if (this.decoder == null || this.decoder.getPosition() == this.rowLimit || this.eofReached) {
                                // seekStrip returns the first row of the strip found for
                                // rowNumber. With height 100, stripRows 16 and offset 96, only
                                // min(100 - 96, 16) = 4 rows remain, so rowLimit becomes 4 *
                                // bytesPerRow.
                                int offset = this.stripSource.seekStrip(rowNumber);
                                this.owner.initDecoder(this.stripSource);
                                int width_d = MathUtil.min(this.owner.getHeight() - offset, this.stripRows);
                                this.rowLimit = width_d * this.bytesPerRow;
                                this.decoder = this.owner.createPixelSource(this.owner.getOptions(), this.colorMap, this.boundsCopy.getArea(), allSamples16Bit);
                                this.decoder.setOffset(offset);
                                // The unpacker is rebuilt for the true row count, so a shorter
                                // last strip asks for fewer packed bytes.
                                if (usePredictor)
                                    this.predictorHelper = SubsampledLayout.createUnpacker(this.owner.getOptions(), this.owner.getWidth(), width_d);
                                this.eofReached = false;
                            }
                            // Without the predictor the request is the bytes left in the strip,
                            // capped at the buffer length, so a strip longer than the buffer is
                            // read over several passes.
                            int DecodedBytes = usePredictor ? (int)this.predictorHelper.getDataLength() : MathUtil.min(this.rowLimit - this.decoder.getPosition(), buffer.length);
                            OptionSet result = this.owner.decodeBytes(buffer, DecodedBytes).copy();
                            if (usePredictor) {
                                // With the predictor, pixels are added only on success; without it
                                // any positive limit is converted, so the part of a strip decoded
                                // before a failure is kept.
                                if (result.enabled) {
                                    byte[] decodedBuffer = this.predictorHelper.unpack(buffer);
                                    int[] index_b = new int[]{pixelNumber};
                                    this.decoder.readInto(decodedBuffer, decodedBuffer.length, pixels, size, index_b);
                                    pixelNumber = index_b[0];
                                }
                            } else if (result.limit > 0) {
                                int[] index__ = new int[]{pixelNumber};
                                this.decoder.readInto(buffer, result.limit, pixels, size, index__);
                                pixelNumber = index__[0];
                            }
                            // On failure, a pixelFormat with a nonzero index makes stripLimit the
                            // value of findStripIndex for this row, and the loop's else branch
                            // then fills the rows below it; otherwise the strip index and decoder
                            // message are thrown.
                            if (!result.enabled)
                                if (this.pixelFormat != null && this.pixelFormat.getIndex() != 0)
                                    this.stripLimit = this.stripSource.findStripIndex(rowNumber);
                                else
                                    throw new JpegCodeException(StringUtil.concat(new String[]{"The strip ", Int32Utils.formatInt(this.stripSource.getIndex()), " has corrupt data and cannot be decoded. Error: ", result.title}));
                        }
                    } else {
                        // rows of a skipped corrupt strip get the fill colour
                        int DecodedBytes = MathUtil.min((this.stripLimit - area.getTop()) * area.getWidth() - pixelNumber, size - pixelNumber);
                        // The fill count just computed is capped by the pixels left: stripLimit
                        // 48, top 40, width 100, pixelNumber 250 and size 1000 give min(800 - 250,
                        // 750) = 550 pixels.
                        if (allSamples16Bit) {
                            long[] pixelForInt = BitUtil.cast(pixels, long[].class);
                            for (int i = 0; i < DecodedBytes; i+=1)
                                pixelForInt[pixelNumber++] = fillValue8;

                        } else {
                            int[] pixelForInt = BitUtil.cast(pixels, int[].class);
                            for (int i = 0; i < DecodedBytes; i+=1)
                                pixelForInt[pixelNumber++] = fillValue;

                        }
                        // Marks the strip as finished so the next row at or past stripLimit seeks
                        // a new strip.
                        this.eofReached = true;
                    }
                }
            }
            // The end point passed to render is the area's right and bottom; the start is a copy
            // of its location.
            if (allSamples16Bit) {
                long[] pixelForInt = BitUtil.cast(pixels, long[].class);
                if (this.pixelFormat != null && this.pixelFormat.isEnabled())
                    ;
                if (this.owner.isDataDeflated())
                    this.owner.unpremultiplyRgba(pixelForInt, 0, pixelForInt.length);
                ((LongArrayRenderer)this.renderer).render(area.getArea(), pixelForInt, area.getLocation().copy(), new IntPoint(area.getRight(), area.getBottom()));
            } else {
                int[] pixelForInt = BitUtil.cast(pixels, int[].class);
                // decodeInts runs when there is no pixelFormat or it is enabled, before
                // unpremultiplying and rendering.
                if (this.pixelFormat == null || this.pixelFormat.isEnabled())
                    decodeInts(this.owner.getOptions(), pixelForInt, area.getArea(), this.pixelFormat);
                if (this.owner.isDataDeflated())
                    this.owner.unpremultiplyArgb(pixelForInt, 0, pixelForInt.length);
                this.renderer.render(area.getArea(), pixelForInt, area.getLocation().copy(), new IntPoint(area.getRight(), area.getBottom()));
            }
        }
    }

    /**
     * Decodes images whose samples are stored in separate planes: each plane gets its own
     * TiffStripReader over its slice of the strip arrays, and each batch is read plane by plane
     * and interleaved before conversion. initialize sends the predictor case to decodeUpsampled
     * and everything else to decodeStrips, and both share the strip-tracking fields.
     */
    private static class StripPixelLoader extends ScanStrategy implements Initializer {
        private final TiffRasterLoader owner;
        private final PixelRenderer renderer;
        private final TiffStripReader[] stripSources;
        private final int stripRows, bytesPerRow;
        private final int[][] colorMap;
        private final RenderState pixelFormat;
        private final Bounds boundsCopy = new Bounds();

        /**
         * Same meaning as in SingleStripPixelLoader, except that rowLimit here counts bytes per
         * plane, not per strip.
         */
        private int stripLimit, rowLimit;
        private boolean eofReached;
        private PixelSource decoder;
        private SubsampledLayout predictorTool;

        // registers how new OptionSet instances are created
        static {
            // The static block runs once, when the class is first initialised, so the factory is
            // in place before any instance exists.
            BitUtil.registerFactory(OptionSet.class, new ObjectFactory() {
                public OptionSet create() {
                    return new OptionSet();
                }

                @Override
                public Object newInstance() {
                    return create();
                }
            });
        }

        public StripPixelLoader(TiffRasterLoader owner, EndianReader reader, PixelRenderer output, Bounds area) {
            area.copyTo(this.boundsCopy);
            this.renderer = output;
            this.owner = owner;
            // The arrays held under keys 273 and 279 are used as the strip offsets and strip byte
            // counts; both are checked against the plane count before slicing.
            long[] stripOffsets = owner.getOptions().getCachedLongArray(273);
            long[] stripByteCounts = owner.getOptions().getCachedLongArray(279);
            this.stripRows = this.owner.getStripRows();
            int bitCount = this.owner.getOptions().getBitsPerPixel();
            this.bytesPerRow = (this.owner.getWidth() * bitCount + 7) / 8;
            int colorPlanes = this.owner.getOptions().getSamplesPerPixel() & 0xFFFF;
            if (colorPlanes == 0)
                throw new JpegCodeException(StringUtil.format("Invalid samples count {0}", new Object[]{Integer.valueOf(colorPlanes)}));
            int planeSize = stripOffsets.length / colorPlanes;
            // Offsets must split evenly across planes: 3 planes with 10 offsets leaves 10 % 3 = 1
            // and throws.
            if (stripOffsets.length % colorPlanes != 0)
                throw new JpegCodeException(StringUtil.format("Invalid strip offsets value {0} for samples count {1}", new Object[]{Integer.valueOf(stripOffsets.length), Integer.valueOf(this.owner.getOptions().getSamplesPerPixel())}));

            if (stripByteCounts.length % colorPlanes != 0)
                throw new JpegCodeException(StringUtil.format("Invalid strip bytes count {0} for samples count {1}", new Object[]{Integer.valueOf(stripByteCounts.length), Integer.valueOf(this.owner.getOptions().getSamplesPerPixel())}));

            // Byte counts may be more than the offsets but never fewer, since each offset needs a
            // count.
            if (stripByteCounts.length < stripOffsets.length)
                throw new JpegCodeException(StringUtil.format("Invalid strip bytes count {0} for strip offsets count {1}", new Object[]{Integer.valueOf(stripByteCounts.length), Integer.valueOf(stripOffsets.length)}));

            this.stripSources = new TiffStripReader[colorPlanes];
            for (int j = 0; j < colorPlanes; j+=1) {
                // Plane j takes the planeSize entries starting at j * planeSize; with planeSize 4,
                // plane 2 gets entries 8 to 11.
                long[] offsets = new long[planeSize];
                long[] byteCounts = new long[planeSize];
                SystemArray.arrayCopy(owner.getOptions().getCachedLongArray(273), j * planeSize, offsets, 0, planeSize);
                SystemArray.arrayCopy(owner.getOptions().getCachedLongArray(279), j * planeSize, byteCounts, 0, planeSize);
                this.stripSources[j] = new TiffStripReader(reader, owner.getOptions(), owner.getHeight(), offsets, byteCounts, this.stripRows);
            }

            this.colorMap = TiffRasterLoader.getColorMap(owner.getOptions());
            this.pixelFormat = owner.pixelFormat;
        }

        private boolean allSamples16Bit() {
            boolean allSamples16Bit = false;
            if (BitUtil.isInstance(this.renderer, LongArrayRenderer.class)) {
                allSamples16Bit = true;
                int[] bitsPerSample = this.owner.getOptionsContext().getOptions().getBitsPerSample();
                for (int i = 0; i < bitsPerSample.length; i+=1)
                    if ((bitsPerSample[i] & 0xFFFF) != 16) {
                        allSamples16Bit = false;
                        break;
                    }

            }

            return allSamples16Bit;
        }

        @Override
        public void initialize(Bounds area) {
            // Same condition as in the other loaders: options compression 6 with the owner's
            // compression neither 7 nor 6.
            boolean usePredictor = this.owner.getOptions().getCompression() == 6 && this.owner.getCompression() != 7 && this.owner.getCompression() != 6;
            if (usePredictor)
                this.decodeUpsampled(area.getArea());
            else
                this.decodeStrips(area.getArea());
        }

        /**
         * Loops until every pixel of the area is set. Each pass either fills rows of a skipped
         * strip or reads one batch from all planes, interleaves it and converts it.
         */
        private void decodeStrips(Bounds area) {
            boolean allSamples16Bit = this.allSamples16Bit();
            int size = area.getWidth() * area.getHeight();
            long allocatedSize;
            if (allSamples16Bit) {
                allocatedSize = size * BitUtil.estimateBytes(11);
            } else {
                allocatedSize = size * BitUtil.estimateBytes(9);
                LongMapper extraSize = BitUtil.safeCast(this.renderer, LongMapper.class);
                if (extraSize != null)
                    allocatedSize += extraSize.map(allocatedSize);
                this.owner.checkMemoryLimit(allocatedSize);
            }
            if (getMaxPixelCount() > 0 && size > getMaxPixelCount())
                throw new InsufficientMemoryException();
            Object pixels;
            if (allSamples16Bit)
                pixels = new long[size];
            else
                pixels = new int[size];
            int planes = this.owner.getOptions().getSamplesPerPixel() & 0xFFFF;
            int pixelNumber = 0;
            int index = 0;
            // Each plane's buffer is one plane's share of a strip: width 100 at 24 bits per pixel
            // and 8 rows per strip give 300 bytes per row, 2400 per strip and 800 per plane with 3
            // planes.
            int bytesPerStrip = this.bytesPerRow * this.stripRows;
            byte[] buffer = AllocatorFactory.cached(0).create(bytesPerStrip);
            byte[][] bufferSet = new byte[planes][];
            for (int i = 0; i < planes; i+=1)
                bufferSet[i] = AllocatorFactory.cached(0).create((bytesPerStrip / planes));
            int fillValue;
            if (this.pixelFormat != null)
                fillValue = this.pixelFormat.getColor().toArgb();
            else
                fillValue = ArgbColor.defaultColor().toArgb();
            long fillValue8 = ColorUtils2.expandArgb(fillValue);
            while (pixelNumber < size) {
                int decoderPos = 0;
                int rowNumber = pixelNumber / area.getWidth() + area.getTop();
                // Rows below stripLimit belong to a strip that failed earlier with skipping
                // enabled.
                if (rowNumber < this.stripLimit) {
                    if (this.decoder != null) {
                        int[] index_b = new int[]{pixelNumber};
                        this.decoder.writeFrom(pixels, size, index_b);
                        pixelNumber = index_b[0];
                        // If the decoder completes the area, the fill is skipped and the loop
                        // condition ends the loop.
                        if (pixelNumber == size)
                            continue;
                    }
                    // rows of a skipped corrupt strip get the fill colour
                    int stripeRows = this.stripSources[index].findStripIndex(rowNumber) - area.getTop();
                    // stripeRows is measured from the top of the area, so the count reaches the
                    // end of the skipped strip but never past the end of the area.
                    int count = MathUtil.min(stripeRows * area.getWidth() - pixelNumber, size - pixelNumber);
                    if (allSamples16Bit) {
                        long[] pixelForInt = BitUtil.cast(pixels, long[].class);
                        for (int i = 0; i < count; i+=1)
                            pixelForInt[pixelNumber++] = fillValue8;

                    } else {
                        int[] pixelForInt = BitUtil.cast(pixels, int[].class);
                        for (int i = 0; i < count; i+=1)
                            pixelForInt[pixelNumber++] = fillValue;

                    }
                    // Makes the decode branch seek a new strip once rows pass stripLimit.
                    this.eofReached = true;
                } else {
                    // This local holds the decoder's own end-of-data flag and is separate from the
                    // field used after filling.
                    boolean eofReached = false;
                    if (this.decoder != null) {
                        decoderPos = this.decoder.getPosition();
                        eofReached = this.decoder.isEndOfData();
                    }
                    boolean offsetUpdated = false;
                    // On the first pass the decoder is null, so decoderPos and rowLimit are both 0
                    // and a strip is opened. Later a new strip opens after filling, or when all
                    // planes' bytes of the strip (rowLimit * planes) have been consumed and the
                    // decoder is not at end of data.
                    if (this.eofReached || decoderPos == this.rowLimit * planes && !eofReached) {
                        offsetUpdated = true;
                        // Only plane 0's reader supplies the row offset; the other readers are
                        // moved to the same row inside the plane loop below.
                        int offset = this.stripSources[0].seekStrip(rowNumber);
                        this.decoder = this.owner.createPixelSource(this.owner.getOptions(), this.colorMap, this.boundsCopy.getArea(), allSamples16Bit);
                        int width_d = MathUtil.min(this.owner.getHeight() - offset, this.stripRows);
                        // Bytes per plane for the strip: 8 rows of 300 bytes over 3 planes gives
                        // 800.
                        this.rowLimit = width_d * this.bytesPerRow / planes;
                        this.decoder.setOffset(offset);
                        this.eofReached = false;
                    }
                    int[] index_b = new int[]{pixelNumber};
                    this.decoder.writeFrom(pixels, size, index_b);
                    pixelNumber = index_b[0];
                    if (pixelNumber < size) {
                        int[] planeBytes = new int[planes];
                        OptionSet[] resultSet = this.allocResults(planes);
                        // Per-plane bytes still to read, capped by the plane buffer: with rowLimit
                        // 800, buffer 800 and decoder position 0 this is min(0 + 800, 800) - 0 =
                        // 800. It sits in an array so the predicates below can read it.
                        int[] remainingBytes = new int[]{MathUtil.min(this.decoder.getPosition() / planes + bufferSet[0].length, this.rowLimit) - this.decoder.getPosition() / planes};
                        for (int i = 0; i < planes; i+=1) {
                            if (offsetUpdated)
                                this.stripSources[i].seekStrip(rowNumber);
                            // Each plane is set up and decoded in turn from its own reader into a
                            // preallocated result from allocResults.
                            this.owner.initDecoder(this.stripSources[i]);
                            this.owner.decodeBytes(bufferSet[i], remainingBytes[0]).copyInto(resultSet[i]);
                            planeBytes[i] = resultSet[i].limit;
                        }
                        // True when every plane produced exactly the requested number of bytes.
                        boolean allPlanesLoaded = SystemArray.trueForAll(SystemArray.wrap(planeBytes), new MatchPredicate<Integer>() {
                            @Override
                            public boolean test(Integer value) {
                                return value == remainingBytes[0];
                            }
                        });
                        // when a plane came up short, only the smallest decoded length is usable
                        int[] actualLimit = new int[]{remainingBytes[0]};
                        // Short planes are sorted ascending and the first is used: with 800
                        // requested and planes giving 800, 500 and 620, the usable limit is 500.
                        if (!allPlanesLoaded) {
                            Integer[] failedPlanes = SystemArray.findAll(Integer.class, SystemArray.wrap(planeBytes), new MatchPredicate<Integer>() {
                                @Override
                                public boolean test(Integer value) {
                                    return value != remainingBytes[0];
                                }
                            });
                            SystemArray.sort(SystemArray.wrap((Object)failedPlanes));
                            actualLimit[0] = failedPlanes[0];
                        }
                        {
                            // Decides the interleave stride from the image's own bitsPerSample,
                            // independent of the renderer type.
                            int allSamplesSize16 = 1;
                            int[] bitsPerSample = this.owner.getOptions().getBitsPerSample();
                            for (int k = 0; k < bitsPerSample.length; k+=1)
                                if ((bitsPerSample[k] & 0xFFFF) != 16) {
                                    allSamplesSize16 = 0;
                                    break;
                                }

                            // interleave the planes, two bytes per sample for 16-bit data
                            if (allSamplesSize16 != 0)
                                for (int bufferIndex = 0, k = 0; k < actualLimit[0]; k += 2)
                                    for (int i = 0; i < planes; i+=1) {
                                        // For 16-bit data each sample keeps its two bytes
                                        // together: with 2 planes, k = 0 writes plane 0 bytes 0
                                        // and 1, then plane 1 bytes 0 and 1.
                                        buffer[bufferIndex++] = bufferSet[i][k];
                                        buffer[bufferIndex++] = bufferSet[i][k + 1];
                                    }
                            else
                                for (int bufferIndex = 0, k = 0; k < actualLimit[0]; k+=1)
                                    for (int i = 0; i < planes; i+=1)
                                        buffer[bufferIndex++] = bufferSet[i][k];
                        }
                        // The cursor is reset to the current pixel count before the merged batch
                        // is converted.
                        index_b[0] = pixelNumber;
                        this.decoder.readInto(buffer, planes * remainingBytes[0], pixels, size, index_b);
                        pixelNumber = index_b[0];
                        // A short read picks the first plane whose length matches the usable
                        // limit. Its reader sets stripLimit when skipping is enabled (nonzero
                        // pixelFormat index); otherwise the error names that strip and plane.
                        if (!allPlanesLoaded) {
                            index = SystemArray.findIndex(SystemArray.wrap(planeBytes), new MatchPredicate<Integer>() {
                                @Override
                                public boolean test(Integer value) {
                                    return value == actualLimit[0];
                                }
                            });
                            if (this.pixelFormat != null && this.pixelFormat.getIndex() != 0) {
                                this.stripLimit = this.stripSources[index].findStripIndex(rowNumber);
                                this.eofReached = true;
                            } else
                                throw new JpegCodeException(StringUtil.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}", new Object[]{this.stripSources[index].getIndex(), index, resultSet[index].title}));
                        }
                    }
                }
            }
            // Same output stage as in SingleStripPixelLoader: optional decodeInts, unpremultiply
            // when deflated, then render over the area.
            if (allSamples16Bit) {
                long[] pixelForInt = BitUtil.cast(pixels, long[].class);
                if (this.pixelFormat != null && this.pixelFormat.isEnabled())
                    ;
                if (this.owner.isDataDeflated())
                    this.owner.unpremultiplyRgba(pixelForInt, 0, pixelForInt.length);
                ((LongArrayRenderer)this.renderer).render(area.getArea(), pixelForInt, area.getLocation().copy(), new IntPoint(area.getRight(), area.getBottom()));
            } else {
                int[] pixelForInt = BitUtil.cast(pixels, int[].class);
                if (this.pixelFormat == null || this.pixelFormat.isEnabled())
                    decodeInts(this.owner.getOptions(), pixelForInt, area.getArea(), this.pixelFormat);
                if (this.owner.isDataDeflated())
                    this.owner.unpremultiplyArgb(pixelForInt, 0, pixelForInt.length);
                this.renderer.render(area.getArea(), pixelForInt, area.getLocation().copy(), new IntPoint(area.getRight(), area.getBottom()));
            }
        }

        /**
         * Like decodeStrips, but planes 1 and 2 are read at the subsampled block count and
         * expanded to full size before interleaving. Only int output is produced, and 16-bit data
         * throws.
         */
        private void decodeUpsampled(Bounds area) {
            boolean allSamples16Bit = this.allSamples16Bit();
            if (allSamples16Bit)
                throw new NotImplementedException("Upsampling 16-bit TIFF data is not supported at the moment. Please use IPartialArgb32PixelLoader instead.");
            int size = area.getWidth() * area.getHeight();
            long allocatedSize;

            allocatedSize = size * BitUtil.estimateBytes(9);
            LongMapper extraSize = BitUtil.safeCast(this.renderer, LongMapper.class);
            if (extraSize != null)
                allocatedSize += extraSize.map(allocatedSize);
            this.owner.checkMemoryLimit(allocatedSize);
            if (getMaxPixelCount() > 0 && size > getMaxPixelCount())
                throw new InsufficientMemoryException();
            int[] pixels = new int[size];
            int planes = this.owner.getOptions().getSamplesPerPixel() & 0xFFFF;
            int pixelNumber = 0;
            int index = 0;
            int bytesPerStrip = this.bytesPerRow * this.stripRows;
            byte[] buffer = AllocatorFactory.cached(0).create(bytesPerStrip);
            byte[][] bufferSet = new byte[planes][];
            for (int i = 0; i < planes; i+=1)
                bufferSet[i] = AllocatorFactory.cached(0).create((bytesPerStrip / planes));
            int fillValue;
            while (pixelNumber < size) {
                int decoderPos = 0;
                int rowNumber = pixelNumber / area.getWidth() + area.getTop();
                if (rowNumber < this.stripLimit) {
                    if (this.decoder != null) {
                        int[] index_b = new int[]{pixelNumber};
                        this.decoder.writeFrom(pixels, size, index_b);
                        pixelNumber = index_b[0];
                        if (pixelNumber == size)
                            continue;
                    }
                    // The fill colour is read from pixelFormat without a null check; stripLimit is
                    // only raised under a non-null pixelFormat with a nonzero index.
                    fillValue = this.pixelFormat.getColor().toArgb();
                    int stripeRows = this.stripSources[index].findStripIndex(rowNumber) - area.getTop();
                    int count = MathUtil.min(stripeRows * area.getWidth() - pixelNumber, size - pixelNumber);
                    for (int i = 0; i < count; i+=1)
                        pixels[pixelNumber++] = fillValue;

                    this.eofReached = true;
                } else {
                    boolean eofReached = false;
                    if (this.decoder != null) {
                        decoderPos = this.decoder.getPosition();
                        eofReached = this.decoder.isEndOfData();
                    }
                    boolean offsetUpdated = false;
                    if (this.eofReached || decoderPos == this.rowLimit * planes && !eofReached) {
                        offsetUpdated = true;
                        int offset = this.stripSources[0].seekStrip(rowNumber);
                        this.decoder = this.owner.createPixelSource(this.owner.getOptions(), this.colorMap, this.boundsCopy.getArea(), allSamples16Bit);
                        int width_d = MathUtil.min(this.owner.getHeight() - offset, this.stripRows);
                        this.rowLimit = width_d * this.bytesPerRow / planes;
                        this.decoder.setOffset(offset);
                        this.eofReached = false;
                        // A new SubsampledLayout is made per strip, sized by the image width and
                        // the rows the strip actually holds.
                        this.predictorTool = new SubsampledLayout(this.owner.getOptions(), this.owner.getWidth(), width_d);
                    }
                    int[] index_b = new int[]{pixelNumber};
                    this.decoder.writeFrom(pixels, size, index_b);
                    pixelNumber = index_b[0];
                    if (pixelNumber < size) {
                        int[] actualSizes = new int[planes];
                        int[] expectedSizes = new int[planes];
                        OptionSet[] OptionSet = this.allocResults(planes);
                        int planeBufferRemaining = MathUtil.min(this.decoder.getPosition() / planes + bufferSet[0].length, this.rowLimit) - this.decoder.getPosition() / planes;
                        for (int i = 0; i < planes; i+=1) {
                            if (offsetUpdated)
                                this.stripSources[i].seekStrip(rowNumber);
                            this.owner.initDecoder(this.stripSources[i]);
                            // the chroma planes (1 and 2) are stored subsampled
                            expectedSizes[i] = i == 1 || i == 2 ? this.predictorTool.getBlockCount() : planeBufferRemaining;
                            // Results are copied into per-plane holders so the message of a short
                            // plane can be reported afterwards.
                            this.owner.decodeBytes(bufferSet[i], expectedSizes[i]).copyInto(OptionSet[i]);
                            actualSizes[i] = OptionSet[i].limit;
                        }
                        boolean allSamplesLoaded = true;
                        int actualComponentReadSize = 0;
                        // The first plane whose decoded length differs from its expected length
                        // decides both the sample count and the plane named in any error.
                        for (int k = 0; k < planes; k+=1)
                            if (actualSizes[k] != expectedSizes[k]) {
                                allSamplesLoaded = false;
                                actualComponentReadSize = k;
                                break;
                            }

                        // With every plane complete all remaining bytes are interleaved; otherwise
                        // only as many samples as the short plane produced.
                        int sampleCount = allSamplesLoaded ? planeBufferRemaining : actualSizes[actualComponentReadSize];
                        byte[][] redistributed = new byte[planes][];
                        for (int i = 0; i < planes; i+=1)
                            redistributed[i] = i == 1 || i == 2 ? this.predictorTool.expand(bufferSet[i]) : bufferSet[i];

                        // Sample s of plane i goes to s * planes + i, giving the same chunky
                        // layout as decodeStrips.
                        for (int sampleIndex = 0; sampleIndex < sampleCount; sampleIndex+=1)
                            for (int i = 0; i < planes; i+=1)
                                buffer[sampleIndex * planes + i] = redistributed[i][sampleIndex];

                        index_b[0] = pixelNumber;
                        this.decoder.readInto(buffer, planes * planeBufferRemaining, pixels, size, index_b);
                        pixelNumber = index_b[0];
                        // Failure handling matches decodeStrips: skip by raising stripLimit when
                        // the pixelFormat index is nonzero, otherwise throw.
                        if (!allSamplesLoaded) {
                            index = actualComponentReadSize;
                            if (this.pixelFormat != null && this.pixelFormat.getIndex() != 0) {
                                this.stripLimit = this.stripSources[index].findStripIndex(rowNumber);
                                this.eofReached = true;
                            } else
                                throw new JpegCodeException(StringUtil.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}", new Object[]{this.stripSources[index].getIndex(), index, OptionSet[index].title}));
                        }
                    }
                }
            }
            if (this.pixelFormat == null || this.pixelFormat.isEnabled())
                decodeInts(this.owner.getOptions(), pixels, area.getArea(), this.pixelFormat);
            if (this.owner.isDataDeflated())
                this.owner.unpremultiplyArgb(pixels, 0, pixels.length);
            this.renderer.render(area.getArea(), pixels, area.getLocation().copy(), new IntPoint(area.getRight(), area.getBottom()));
        }

        /**
         * A fresh OptionSet per plane for each batch, so copyInto always has its own target and no
         * result carries over from an earlier batch.
         */
        private OptionSet[] allocResults(int count) {
            OptionSet[] resultSet = new OptionSet[count];
            for (int i = 0; i < count; i+=1)
                resultSet[i] = new OptionSet();

            return resultSet;
        }
    }
}
