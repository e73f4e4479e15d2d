/*
 * Reads pixels of a JPEG-compressed TIFF image. parseTags first stores the size, strip,
 * interchange-offset, restart and table tag values in fields, and readPixels then picks a decoder
 * by the inherited tiled flag. JpegTileDecoder feeds each tile's bytes and the three table arrays
 * to a JpegScanDecoder through a CodecAdapter that writes into the pixel sink. FallbackTileDecoder
 * loads one JPEG stream from jpegOffset. When that fails with segment error code 1 and no scan
 * marker was found, it reads every strip into a new buffer, splices it into the stream and loads
 * again.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiling.TileProcessor;
import com.aspose.barcode.internal.tiling.TileSource;
import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorTypeConverter;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.SegmentedStream;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg11.CodecAdapter;
import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg11.WordOutputStream;
import com.aspose.barcode.internal.jpeg5.JpegSegmentException;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.jpeg9.JpegScanDecoder;
import com.aspose.barcode.internal.jpegtile.JpegTileInput;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff.JpegLoader;
import com.aspose.barcode.internal.tiff6.AbstractStripImage;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;

public class TiffJpegImage extends AbstractStripImage
{
    public TiffJpegImage(DataOptions dataOptions, int tiffWidth, int tiffHeight, RenderState source)
    {
        super(dataOptions, tiffWidth, tiffHeight);
        this.source = source;
    }

    /**
     * Handed to every CodecAdapter that JpegTileDecoder builds.
     */
    private final RenderState source;

    /**
     * Start of the interchange-format JPEG data; readPixels passes it to both decoders, and
     * FallbackTileDecoder slices the stream there.
     */
    private long jpegOffset;

    private long[] qTables;

    private long[] dcTables;

    private long[] acTables;

    private int jpegLength;

    private int restartInterval;

    /**
     * Returns the array last given to parseTags, not a copy.
     */
    public final TiffDataType[] getTags()
    {
        return tags;
    }

    /**
     * Keeps the given array and scans every entry. A recognised tag whose value does not cast to
     * the expected array type is skipped. A repeated tag overwrites the earlier value, so the last
     * one wins, and other tags are ignored. It must run before readPixels, because the decoders
     * read the fields set here.
     */
    public final void parseTags(TiffDataType[] tags)
    {
        this.tags = tags;

        for (int i = 0; i < this.tags.length; i++)
        {
            switch (this.tags[i].getHeader())
            {
                case 0x100:
                    int[] iwi = BitUtil.castTo(this.tags[i].getValue(), int[].class);
                    if (iwi != null)
                    {
                        // Only the low 16 bits are kept, e.g. a value of 70000 becomes 4464; the
                        // same masking applies to imageLength and rowsPerStrip.
                        imageWidth = (iwi[0] & 0xFFFF);
                    }
                    break;
                case 0x101:
                    int[] ihi = BitUtil.castTo(this.tags[i].getValue(), int[].class);
                    if (ihi != null)
                    {
                        imageLength = (ihi[0] & 0xFFFF);
                    }
                    break;
                case 0x116:
                    int[] rps = BitUtil.castTo(this.tags[i].getValue(), int[].class);
                    if (rps != null)
                    {
                        rowsPerStrip = (rps[0] & 0xFFFF);
                    }
                    break;
                case 0x201:
                    long[] jlow2 = BitUtil.castTo(this.tags[i].getValue(), long[].class);
                    if (jlow2 != null)
                    {
                        // Read as an unsigned 32-bit value; getJpegOffset narrows it to int later.
                        jpegOffset = (jlow2[0] & 0xFFFFFFFFL);
                    }
                    break;
                case 0x202:
                    long[] jll = BitUtil.castTo(this.tags[i].getValue(), long[].class);
                    if (jll != null)
                    {
                        // Narrowed with a plain cast, which keeps only the low 32 bits;
                        // restartInterval below is read the same way.
                        jpegLength = (int) (jll[0]);
                    }
                    break;
                case 0x203:
                    long[] jri = BitUtil.castTo(this.tags[i].getValue(), long[].class);
                    if (jri != null)
                    {
                        restartInterval = (int) (jri[0]);
                    }
                    break;
                case 0x207:
                    // JPEGQTables
                    long[] qts = BitUtil.castTo(this.tags[i].getValue(), long[].class);
                    if (qts != null)
                    {
                        // The field gets its own array of the tag's length, filled by
                        // SystemArray.arrayCopy; the DC and AC tables below are stored the same
                        // way.
                        qTables = new long[qts.length];
                        SystemArray.arrayCopy(qts, qTables, qTables.length);
                    }
                    break;
                case 0x208:
                    // JPEGDCTables
                    long[] dcs = BitUtil.castTo(this.tags[i].getValue(), long[].class);
                    if (dcs != null)
                    {
                        dcTables = new long[dcs.length];
                        SystemArray.arrayCopy(dcs, dcTables, dcTables.length);
                    }
                    break;
                case 0x209:
                    // JPEGACTables
                    long[] acs = BitUtil.castTo(this.tags[i].getValue(), long[].class);
                    if (acs != null)
                    {
                        acTables = new long[acs.length];
                        SystemArray.arrayCopy(acs, acTables, acTables.length);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private int imageWidth;

    private int imageLength;

    private int rowsPerStrip;

    public final int getImageWidth()
    {
        return imageWidth;
    }

    public final int getImageLength()
    {
        return imageLength;
    }

    public final int getRowsPerStrip()
    {
        return rowsPerStrip;
    }

    public final int getJpegLength()
    {
        return jpegLength;
    }

    /**
     * Narrowing the unsigned 32-bit value to int makes offsets above Integer.MAX_VALUE come out
     * negative.
     */
    public final int getJpegOffset()
    {
        return (int) (jpegOffset);
    }

    public final int getRestartInterval()
    {
        return restartInterval;
    }

    /**
     * These getters return the stored arrays themselves, so callers share the arrays the decoders
     * read.
     */
    public final long[] getAcTables()
    {
        return acTables;
    }

    public final long[] getDcTables()
    {
        return dcTables;
    }

    public final long[] getQTables()
    {
        return qTables;
    }

    private TiffDataType[] tags;

    /**
     * Both decoders receive jpegOffset as parseTags left it, and AreaProcessor gets the requested
     * area together with the chosen decoder.
     */
    @Override
    public void readPixels(EndianReader endianReader, Bounds bounds, PixelRenderer pixelSink)
    {
        Initializer tileSource;
        if (tiled)
        {
            tileSource = new JpegTileDecoder(endianReader, pixelSink, jpegOffset, this);
        }
        else
        {
            tileSource = new FallbackTileDecoder(endianReader, pixelSink, jpegOffset, this);
        }
        AreaProcessor.process(bounds.getArea(), tileSource);
    }

    /**
     * Decodes tiled images one tile at a time, building a JPEG input per tile from stripOffsets
     * and stripByteCounts indexed by tile, plus the shared table arrays.
     */
    static class JpegTileDecoder implements TileSource, Initializer
    {
        private final long offset;

        private final EndianReader stream;

        private final PixelRenderer sink;

        private final TiffJpegImage owner;

        public JpegTileDecoder(EndianReader stream, PixelRenderer rasterOptions, long offset, TiffJpegImage owner)
        {
            this.stream = stream;
            this.sink = rasterOptions;
            this.offset = offset;
            this.owner = owner;
        }

        @Override
        public final void initialize(Bounds bounds)
        {
            // Passes itself as the TileSource, along with the owner's image width and tile size.
            new TileProcessor(owner.getWidth(), owner.tileWidth, owner.tileHeight, sink)
                    .encodeTiles(bounds.getArea(), this);
        }

        @Override
        public final int[] fetchTileRow(int tileIndex, int tileX, int tileY, Bounds bounds)
        {
            // Pixel origin of the tile, e.g. tileX 2 with a tile width of 256 starts at x 512.
            final int offSetX = tileX * owner.tileWidth;
            final int offSetY = tileY * owner.tileHeight;
            // Offset and byte count of this tile, narrowed to int.
            final int tileOffset = (int) owner.stripOffsets[tileIndex];
            final int tileLength = (int) owner.stripByteCounts[tileIndex];
            // The photometric interpretation becomes the index that getColorMode maps to a pixel
            // layout.
            final int depthIndex = ColorTypeConverter.fromPhotometric(owner.getOptions().getPhotometric());

            // JpegTileInput gets the whole underlying stream plus tileOffset and tileLength,
            // rather than a stream already positioned at the tile.
            WordOutputStream jpgStream = new WordOutputStream(stream.slice(0).getBaseStream());
            try {
                ByteReader reader = new ByteReader(jpgStream);
                final ScanState scanState = new ScanState(reader);
                // The tables go in the order quantization, DC, AC, matching the fields parseTags
                // filled.
                final JpegTileInput jp = new JpegTileInput(
                        jpgStream,
                        owner.getOptions(),
                        owner.tileWidth,
                        owner.tileHeight,
                        tileOffset,
                        tileLength,
                        new long[][]{owner.qTables, owner.dcTables, owner.acTables});
                // Replaces the reader given at construction, so the scan state reads through the
                // tile input instead of the raw stream.
                scanState.setReader(new ByteReader(jp));

                RawDataSettings rawDataSettings = new RawDataSettings();
                rawDataSettings.setDataLayout(getColorMode(depthIndex));
                final JpegScanDecoder jpegImageController = new JpegScanDecoder();
                jpegImageController.setHeader(scanState);
                jpegImageController.setSource(rawDataSettings);

                // The adapter gets the tile origin as its work state and the owner as its sink,
                // and process writes the decoded area into sink.
                final CodecAdapter areaController = new CodecAdapter(jpegImageController, owner.source);
                areaController.setSink(owner);
                areaController.setWorkState(new IntPoint(offSetX, offSetY));
                areaController.process(bounds.getArea(), sink);
            } finally {
                if (jpgStream != null)
                    jpgStream.close();
            }
            // Pixels reach the sink through the adapter, so no row data is returned.
            return null;
        }

        /**
         * Index 0 maps to grayscale, 1 to YCbCr, 2 to CMYK and 3 to YccK; any other index, for
         * example 4 or -1, falls back to the 24-bit RGB layout.
         */
        private PixelFormat getColorMode(int depthIndex)
        {
            switch (depthIndex)
            {
                case 1:
                    return PixelFormat.getYCbCr();

                case 2:
                    return PixelFormat.getCmyk();

                case 3:
                    return PixelFormat.getYccK();

                case 0:
                    return PixelFormat.getGrayscale();
            }

            return PixelFormat.getRgb24BppAlt();
        }
    }

    /**
     * Decodes non-tiled images as a single JPEG stream, with a retry path that rebuilds the scan
     * data from the strips.
     */
    static class FallbackTileDecoder implements Initializer
    {
        private final long offset;

        private final EndianReader stream;

        private final PixelRenderer sink;

        private final TiffJpegImage owner;

        public FallbackTileDecoder(EndianReader stream, PixelRenderer rasterOptions, long offset, TiffJpegImage owner)
        {
            this.stream = stream;
            this.sink = rasterOptions;
            this.offset = offset;
            this.owner = owner;
        }

        @Override
        public final void initialize(Bounds bounds)
        {
            JpegLoader imageLoader = new JpegLoader();
            JpegImage image = null;
            try
            {
                // The slice starts at the offset given at construction, which readPixels sets to
                // jpegOffset.
                OffsetStream stream = this.stream.slice(this.offset);
                try
                {
                    image = (JpegImage) imageLoader.create(stream, null);

                    final int[] pixels = image.readRegionPixels(bounds.getArea());
                    // Pixels cover the whole requested area, from its top-left to its bottom-right
                    // corner.
                    sink.render(bounds.getArea(), pixels, new IntPoint(bounds.getLeft(), bounds.getTop()),
                            new IntPoint(bounds.getRight(), bounds.getBottom()));
                }
                catch (XmpException outer)
                {
                    // a JPEG stream without a start-of-scan segment is rebuilt from the strips
                    if (BitUtil.isInstance(outer.getInnerException(), JpegSegmentException.class))
                    {
                        JpegSegmentException ex = BitUtil.castTo(outer.getInnerException(), JpegSegmentException.class);
                        // (byte) -38 has the same bit pattern as (byte) 0xDA, the only marker
                        // buildStream handles.
                        byte marker = (byte) -38;
                        int errorCode = ex.getErrorCode();
                        // Only error code 1 leads to a rebuild; any other segment error, or any
                        // other inner exception, is rethrown below.
                        if (errorCode == 1)
                        {
                            // The rebuild is tried only when the loader recorded no position for
                            // this marker.
                            ObjectList scanStartPositions = JpegLoader.getMarkerPositions(marker, imageLoader.getMarkerOffsets());
                            if (scanStartPositions == null || scanStartPositions.size() == 0)
                            {
                                OffsetStream s1 = null;
                                try
                                {
                                    s1 = buildStream(stream, marker, ex.getSegments());
                                    if (s1 != null)
                                    {
                                        // A fresh loader reads the rebuilt stream, and its image
                                        // replaces the variable, so the outer finally closes it.
                                        image = (JpegImage) new JpegLoader().create(s1, null);

                                        final int[] pixels = image.readRegionPixels(bounds.getArea());
                                        sink.render(bounds.getArea(), pixels, new IntPoint(bounds.getLeft(), bounds.getTop()),
                                                new IntPoint(bounds.getRight(), bounds.getBottom()));
                                        // Returning skips the rethrow, while the finally blocks
                                        // still close s1, the slice and the image.
                                        return;
                                    }
                                }
                                finally
                                {
                                    if (s1 != null)
                                    {
                                        s1.close();
                                    }
                                }
                            }
                        }
                    }

                    // Reached when the error does not qualify for a rebuild or buildStream
                    // returned null.
                    throw outer;
                }
                finally
                {
                    if (stream != null)
                    {
                        stream.close();
                    }
                }

            }
            finally
            {
                if (image != null)
                {
                    image.close();
                }
            }
        }

        /**
         * Returns null for any marker other than 0xDA, when jpegOffset or jpegLength is 0, or when
         * either strip array is null. Otherwise it returns the given stream with the assembled
         * bytes inserted at position jpegLength.
         */
        private OffsetStream buildStream(OffsetStream stream, byte marker, ComponentInfo[] components)
        {
            SegmentedStream s1 = null;


            switch (marker)
            {
                case (byte) 0xDA:
                    if (owner.getJpegOffset() != 0 && owner.getJpegLength() != 0)
                    {
                        if (owner.stripOffsets != null && owner.stripByteCounts != null)
                        {
                            // Collects the restart-interval bytes and all strip data in memory
                            // before they are spliced into the stream.
                            OffsetStream newStream = new OffsetStream(new ByteBuffer2(), true);
                            BigEndianWriter endianWriter = new BigEndianWriter(newStream);
                            // Largest horizontal and vertical sampling factors over all
                            // components, never below 1; with no components both stay 1.
                            int mh = 1;
                            int mv = 1;
                            if (components != null)
                            {
                                for (ComponentInfo afp : components)
                                {
                                    mh = MathUtil.max(afp.getSamplingHigh(), mh);
                                    mv = MathUtil.max(afp.getSampleLowNibble(), mv);
                                }
                            }

                            // MCU counts per strip: width 100 with mh 2 gives ceil(100 / 16) = 7
                            // columns, and rowsPerStrip 16 with mv 2 gives 1 row. So RSTMarkers is
                            // 7 when no restart interval is set.
                            int xMCUs = IntMath.ceilDiv(owner.getImageWidth(), 8*mh);
                            int yMCUs = IntMath.ceilDiv(owner.getRowsPerStrip(), 8*mv);
                            int RSTMarkers = owner.getRestartInterval() == 0 ?  // if restart interval is not set
                                    xMCUs * yMCUs : //  calculate the number of restart markers as the total number of MCUs,
                                    // otherwise read the restart interval:
                                    owner.getRestartInterval();
                            endianWriter.writeBytes(new byte[]{});
                            endianWriter.writeUnsignedShort(4); //  Lr
                            // Only the low 16 bits are written, so an MCU count of 70000 becomes
                            // 4464.
                            endianWriter.writeUnsignedShort(RSTMarkers & 0xFFFF); //  Ri

                            ObjectList rsts = new ObjectList();
                            rsts.add(new byte[]{});
                            rsts.add(new byte[]{});
                            rsts.add(new byte[]{});
                            rsts.add(new byte[]{});
                            rsts.add(new byte[]{});
                            rsts.add(new byte[]{});
                            rsts.add(new byte[]{});
                            rsts.add(new byte[]{});

                            // rst walks through the eight entries of rsts, 0 to 7, then back to 0.
                            int rst = 0;
                            // index of the last restart marker before wrapping back to the first
                            int rstMarkersCount = 7;

                            long[] stripOffsets = owner.stripOffsets;
                            long[] stripCounts = owner.stripByteCounts;
                            int len = stripOffsets.length;

                            // Sliced from position 0 so that each strip offset can be passed
                            // straight to seekTo.
                            OffsetStream stream1 = this.stream.slice(0);
                            for (int i = 0; i < len; i++)
                            {
                                // Each strip's offset and count must lie in 0 to Integer.MAX_VALUE
                                // before narrowing to int; otherwise an XmpException reports 0
                                // bytes read.
                                if (stripOffsets[i] < 0 || stripOffsets[i] > Integer.MAX_VALUE
                                        || stripCounts[i] < 0 || stripCounts[i] > Integer.MAX_VALUE)
                                    throw new XmpException(
                                            StringUtil.format("Failed to read strip data. Bytes read = {0} from {1}", 0,
                                                    stripCounts[i]),
                                            new XmpCharsetException("Failed to reconstruct JPEG scan data segment"));
                                int offset = (int) stripOffsets[i];
                                int calength = (int) stripCounts[i];
                                // Reads in chunks of at most 65536 bytes, e.g. a 150000-byte strip
                                // comes in as 65536, 65536 and 18928 bytes.
                                byte[] data = new byte[Math.min(calength, 65536)];
                                synchronized (stream1.copy())
                                {
                                    stream1.seekTo(offset);
                                    int total = 0;
                                    while (total < calength)
                                    {
                                        // A read returning 0 or less ends the loop, and the length
                                        // check below then throws with the count actually read.
                                        int num = stream1.read(data, 0, Math.min(data.length, calength - total));
                                        if (num <= 0)
                                            break;
                                        // A short chunk is trimmed to num bytes so that leftover
                                        // buffer contents are not written.
                                        endianWriter.writeBytes(num == data.length ? data : java.util.Arrays.copyOf(data, num));
                                        total += num;
                                    }
                                    if (calength != total)
                                        throw new XmpException(
                                                StringUtil.format("Failed to read strip data. Bytes read = {0} from {1}", total,
                                                        calength),
                                                new XmpCharsetException("Failed to reconstruct JPEG scan data segment"));
                                }

                                // A restart entry goes between strips but not after the last one.
                                if (i != len - 1)
                                    endianWriter.writeBytes((byte[]) rsts.get(rst));
                                rst = rst == rstMarkersCount ? 0 : rst + 1;
                            }

                            // The assembled bytes are inserted at position jpegLength of the
                            // stream passed in, which FallbackTileDecoder sliced at jpegOffset.
                            s1 = new SegmentedStream(stream, true);
                            s1.insertStream(owner.jpegLength, newStream, true);
                        }
                    }

                    break;
            }


            return s1;
        }


    }
}
