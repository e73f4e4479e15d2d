/*
 * Encodes one raster frame as a TIFF image file directory plus strip data, and also serves as a
 * renderer over a frame loaded from a stream, a file or another raster image. The static
 * writeFrame method copies the frame options, fills in the layout tags, and builds the directory.
 * It then streams pixels through a FrameRenderer, whose codec encodes rows into a StripSink that
 * writes them to the output and records the offset and byte count of each strip. The directory is
 * written last, at the position reserved for it before the pixel data, once the real strip values
 * are known. For compression 6, OldJpegFrame and BufferedStripSink keep a copy of the encoded
 * bytes so the strip offsets can be shifted past a position found by parsing that copy.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.imaging.AbstractRenderer;
import com.aspose.barcode.internal.imaging.BackgroundBlender;
import com.aspose.barcode.internal.imaging.DelegatingColorFilter;
import com.aspose.barcode.internal.imaging.DisposableBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RasterImageWrapper;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.ReplacingColorFilter;
import com.aspose.barcode.internal.imaging.InterlacedRasterProcessor;
import com.aspose.barcode.internal.imaging.StreamSyncCache;
import com.aspose.barcode.internal.pixelsource.PixelSource;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.tiffcodec.IdListSourceFactory;
import com.aspose.barcode.internal.tiffcodec.PixelSourceFactory;
import com.aspose.barcode.internal.xmp.XmpException;
import com.aspose.barcode.internal.tiff2.TiffTagDispatcher;
import com.aspose.barcode.internal.ids.IdListSource;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exif2.ExifMetadata;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiffvalue.ByteArrayField;
import com.aspose.barcode.internal.tiffvalue.LongArrayValue;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiffframe.CodecFactory;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.binaryio3.EndianStreamFactory;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiff.JpegLoader;
import com.aspose.barcode.internal.jpeg11.JpegImage;

import java.io.InputStream;

/**
 * A single frame whose size, options, EXIF and XMP data are held here, while pixels come from the
 * data provider set by load or by the factory constructor.
 */
public class Palette extends AbstractRenderer {
    /**
     * Becomes null on dispose; the resolution accessors check for that and fall back to the base
     * class values.
     */
    private DataOptions options;
    private int width;
    private int height;
    private ExifMetadata exif;
    private XmpDocument xmp;

    public Palette(InputStream inputStream) {
        this(com.aspose.barcode.internal.nnt.ByteStream.fromInputStream(inputStream));
    }

    Palette(com.aspose.barcode.internal.nnt.ByteStream stream) {
        this(stream, new DataOptions(0));
    }

    public Palette(InputStream inputStream, DataOptions dataOptions) {
        this(ByteStream.fromInputStream(inputStream), dataOptions);
    }

    /**
     * Checks the options first, so a null argument throws before the stream is wrapped or
     * attached.
     */
    Palette(com.aspose.barcode.internal.nnt.ByteStream stream, DataOptions dataOptions) {
        if (dataOptions == null) {
            throw new ArgumentNullException("options");
        }
        load(new RasterImageWrapper(stream), dataOptions);
    }

    public Palette(String fileName) {
        this(fileName, new DataOptions(0));
    }

    public Palette(String fileName, DataOptions dataOptions) {
        if (dataOptions == null) {
            throw new ArgumentNullException("options");
        }
        load(new RasterImageWrapper(fileName), dataOptions);
    }

    public Palette(RasterImage2 image) {
        this(image, new DataOptions(0));
    }

    public Palette(RasterImage2 image, DataOptions dataOptions) {
        if (dataOptions == null) {
            throw new ArgumentNullException("options");
        }

        load(new RasterImageWrapper(image), dataOptions);
    }

    /**
     * Builds a frame with a size but no data provider; withOptions fills such a frame through a
     * color filter.
     */
    public Palette(DataOptions dataOptions, int width, int height) {
        if (dataOptions == null) {
            throw new ArgumentNullException("options");
        }

        this.options = dataOptions;
        this.width = width;
        this.height = height;
    }

    /**
     * Reached only through create, which lets a caller attach a processing handler as the pixel
     * source; a null handler leaves the frame without a provider.
     */
    private Palette(DataOptions options, int sizeX, int sizeY,
                    ProcessingHandler processingHandler) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }


        this.options = options;
        this.width = sizeX;
        this.height = sizeY;

        if (processingHandler != null) {
            setDataProvider(processingHandler);
        }
    }

    @Override
    public ArgbColor getBackgroundColor() {
        return getOptions().getBackgroundColor();
    }

    @Override
    public void setBackgroundColor(ArgbColor value) {
        // Stores the color in the options as a packed ARGB int, so the getter reads it back
        // through the options rather than from a field here.
        getOptions().setBackgroundColor(value.toArgb());
    }

    @Override
    public boolean hasAlpha() {
        // Any non-zero extra sample count counts as alpha, and exactly one also makes isIndexed
        // true, so the two flags are read from the same option.
        return getOptions().hasExtraSamples() && getOptions().getExtraSamplesCount() != 0;
    }

    @Override
    public boolean isIndexed() {
        return getOptions().hasExtraSamples() && getOptions().getExtraSamplesCount() == 1;
    }

    @Override
    public void setIndexed(boolean value) {
    }

    @Override
    public XmpDocument getMetadata() {
        return xmp;
    }

    @Override
    public void setMetadata(XmpDocument value) {
        xmp = value;
    }

    @Override
    public int getBitsPerPixel() {
        checkNotDisposed();
        return getOptions().getTotalPages();
    }

    /**
     * Every option-backed getter and setter goes through here, so using them after dispose runs
     * into the disposed check first.
     */
    public final DataOptions getOptions() {
        checkNotDisposed();
        return options;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public final ExifMetadata getExif() {
        return exif;
    }

    public final void setExif(ExifMetadata value) {
        exif = value;
    }

    @Override
    public double getHorizontalResolution() {
        // Uses the X resolution from the options when there is one, and otherwise the base class
        // value, which is also what happens once dispose has cleared the options.
        Rational rational = null;
        if (options != null) {
            rational = options.getXResolution();
        }
        if (rational != null) {
            return rational.toDouble();
        }
        return super.getHorizontalResolution();
    }

    @Override
    public void setHorizontalResolution(double value) {
        if (options != null) {
            // The double is approximated as a Rational before it is stored, so reading it back may
            // give a slightly different value.
            options.setXResolution(Rational.approximate(value));
        } else {
            super.setHorizontalResolution(value);
        }
    }

    @Override
    public double getVerticalResolution() {
        Rational rational = null;
        if (options != null) {
            rational = options.getYResolution();
        }
        if (rational != null) {
            return rational.toDouble();
        }
        return super.getVerticalResolution();
    }

    @Override
    public void setVerticalResolution(double value) {
        if (options != null) {
            options.setYResolution(Rational.approximate(value));
        } else {
            super.setVerticalResolution(value);
        }
    }

    /**
     * Makes a new blank frame of the same size with the given options and pushes every pixel of
     * the source frame into it, so the source is left unchanged.
     */
    public static Palette withOptions(Palette tiffFrame, DataOptions options) {
        if (tiffFrame == null) {
            throw new ArgumentNullException("tiffFrame");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        Palette tiffFrameRenderer = new Palette(options, tiffFrame.width, tiffFrame.height);
        // Processing the whole source bounds through a DelegatingColorFilter is what hands the
        // pixels to the new frame as they are produced.
        tiffFrame.process(tiffFrame.getBounds().copy(),
                new DelegatingColorFilter(tiffFrameRenderer));
        return tiffFrameRenderer;
    }


    /**
     * When the data provider is a TiffFrameStream, it is given a fresh copy of the current
     * options, so later changes made here do not reach it until this is called again.
     */
    final void syncFrameStream() {
        TiffFrameStream tiffFrameStream = BitUtil.cast(getDataProvider(), TiffFrameStream.class);
        if (tiffFrameStream != null) {
            tiffFrameStream.setDataOptions(new DataOptions(getOptions()));
        }
    }

    public static Palette create(DataOptions options, int sizeX, int sizeY,
                                 ProcessingHandler processingHandler) {
        return new Palette(options, sizeX, sizeY, processingHandler);
    }

    /**
     * Writes the directory at the writer's current position and the strip data right after it,
     * patching the strip tags once the pixels are encoded. An empty sectionBounds is filled in
     * with the image bounds; the options passed in are copied and never changed.
     */
    public static void writeFrame(RasterImage2 image2, EndianWriter endianWriter, boolean setLastEntries,
                                  DataOptions options, ExifMetadata exif, XmpDocument xmp,
                                  Bounds sectionBounds) {


        DataOptions dataOptions;
        // The copy is made while holding the options' lock, so another thread using the same
        // options object cannot change them halfway through the copy.
        synchronized (options) {
            dataOptions = new DataOptions(options);
        }
        try {
            // Only the copy is cleared and edited from here on; the copy is closed in the finally
            // block.
            dataOptions.clearFlags();

            // Filling the caller's empty bounds object with the image bounds also changes that
            // object for the caller.
            if (sectionBounds.isEmpty()) {
                image2.getBounds().copyTo(sectionBounds);
            }
            // Width and height are stored as unsigned 32-bit values, hence the mask.
            dataOptions.setImageWidth(sectionBounds.getWidth() & 0xffffffffL);
            dataOptions.setImageLength(sectionBounds.getHeight() & 0xffffffffL);
            // If RowsPerStrip is not set, then set them to the section height.
            dataOptions.setRowsPerStrip(dataOptions.getRowsPerStrip() == 4294967295L ? (sectionBounds.getHeight() & 0xffffffffL) : dataOptions.getRowsPerStrip());
            // Under compression 7 the whole section becomes a single strip, and the subsampling
            // and planar configuration get defaults only when their tags are absent, so values the
            // caller set are kept.
            if (dataOptions.getCompression() == 7) {
                dataOptions.setRowsPerStrip(sectionBounds.getHeight() & 0xffffffffL);
                if (dataOptions.getPhotometric() == 6) {
                    if (!dataOptions.hasTag(530)) {
                        dataOptions.setYCbCrSubsampling(new int[]{2, 2});
                    }
                } else {
                    if (!dataOptions.hasTag(530)) {
                        dataOptions.setYCbCrSubsampling(new int[]{1, 1});
                    }
                }
                if (!dataOptions.hasTag(284)) {
                    dataOptions.setPlanarConfiguration(1);
                }


            }
            // Compression 6 also uses one strip, and adds tags 513 and 514 with zero placeholders
            // so the directory length can be measured now; their real values are filled in after
            // encoding.
            if (dataOptions.getCompression() == 6) {
                dataOptions.setRowsPerStrip(sectionBounds.getHeight() & 0xffffffffL);
                LongArrayValue longArrayValue = new LongArrayValue(513);
                longArrayValue.setValues(new long[]{0});
                dataOptions.addTag(longArrayValue);
                LongArrayValue lengthValue = new LongArrayValue(514);
                lengthValue.setValues(new long[]{0});
                dataOptions.addTag(lengthValue);
            }
            // Repeats the photometric 6 default for every compression, so the 2-by-2 subsampling
            // is set even when compression is not 7.
            if (dataOptions.getPhotometric() == 6) {
                if (!dataOptions.hasTag(530)) {
                    dataOptions.setYCbCrSubsampling(new int[]{2, 2});
                }
            }

            // Single zero entries hold the place of the strip arrays; the renderer's real arrays
            // replace them after the pixels are written.
            dataOptions.setStripByteCounts(new long[]{0});
            dataOptions.setStripOffsets(new long[]{0});
            // Only when tag 278 is missing does rows-per-strip go back to the all-ones sentinel
            // that the step above treats as unset.
            if (!dataOptions.hasTag(278)) {
                dataOptions.setRowsPerStrip(4294967295L);
            }

            // Get the default id list for the options.
            IdListSource idList = IdListSourceFactory.create(dataOptions);
            // Get the pixel source to use for getting options values from in the dispatcher.
            PixelSource pixelSource = PixelSourceFactory.create(dataOptions, image2, sectionBounds.copy());
            // Have the dispatcher configure the TIFF tag collection.
            TiffTagDispatcher dispatcher = new TiffTagDispatcher(pixelSource, idList, true);
            dispatcher.applyTags(dataOptions);
            // Select the entries to use for the ImageFileDirectory object.
            dataOptions.setTags(pixelSource.selectEntries(false).toArray(new TiffDataType[0]));

            // Both EXIF entry arrays stay null when no EXIF data is given, and the directory is
            // then built without them.
            TiffDataType[] exifEntries1 =
                    null;
            TiffDataType[] exifEntries2 =
                    null;
            if (exif != null) {
                exifEntries1 = exif.getIfdEntries1();
                exifEntries2 = exif.getIfdEntries2();
            }


            TiffDataType[] xmpData = null;
            if (xmp != null) {


                // The XMP packet is serialized to XML and stored as UTF-8 bytes in a byte field
                // with tag 700.
                ByteArrayField byteArrayField = new ByteArrayField(700);
                String xmlData = xmp.serialize();
                byteArrayField.setValues(Encoding.getUTF8().getBytes((xmlData)));
                xmpData = new TiffDataType[]{byteArrayField};

            }
            // Built with the placeholder strip values so its length is known before any pixel data
            // is written.
            ImageFileDirectory fileDirectory = new ImageFileDirectory(dataOptions.getTags(), exifEntries1, exifEntries2, xmpData);
            // The directory is written back at this position at the end, and pixel data starts
            // right after it. For example, with the writer at 8 and a 150-byte directory, the
            // first strip starts at 158.
            long dataLength = endianWriter.getPosition();
            long ifdLength = fileDirectory.getLength();
            FrameRenderer renderer = createFrame(dataOptions, ((dataLength + ifdLength) & 0xffffffffL), endianWriter, sectionBounds.getWidth(), sectionBounds.getHeight());
            try {
                // Only the part of the section that overlaps the image is read; parts of the
                // section outside the image get no source pixels, but flushPending still runs.
                Bounds imageBounds = Bounds.intersect(sectionBounds.copy(), image2.getBounds().copy()).copy();
                InterlacedRasterProcessor interlacedImage2Processor = new InterlacedRasterProcessor(image2, sectionBounds.copy(), renderer, image2.getItemCollection(), true);
                try {
                    if (imageBounds.getWidth() > 0 && imageBounds.getHeight() > 0) {
                        // The raw path needs all five conditions: the image enabled and caching,
                        // photometric 5, and a default palette equivalent to one of the two CMYK
                        // layouts. Bytes then go straight to the codec with no ARGB conversion.
                        if (image2.isEnabled() && image2.isCaching() && dataOptions.getPhotometric() == 5 && image2.getDefaultPalette() != null && (PixelFormat.equivalent(image2.getDefaultPalette(), PixelFormat.getCmyk5()) || PixelFormat.equivalent(image2.getDefaultPalette(), PixelFormat.getCmyk()))) {
                            RawDataSettings rawDataSettings = new RawDataSettings();
                            rawDataSettings.setDataLayout(PixelFormat.getCmyk());
                            // The line size is the number of channels times the width of the
                            // section part inside the image.
                            rawDataSettings.setLineSize(rawDataSettings.getDataLayout().getChannelCount() * imageBounds.getWidth());
                            // Whatever layout the image supplies, the settings request CMYK, so
                            // the painter's layout check below passes for this path.
                            RawRowPainter rawPainter = new RawRowPainter(renderer, rawDataSettings);


                            image2.render(imageBounds.copy(), rawDataSettings, rawPainter);
                        } else {
                            // Each wrapper added below is placed in front of the previous one, so
                            // pixels pass first through the blender, then the replacer, then the
                            // interlaced processor.
                            PixelRenderer renderer2 = interlacedImage2Processor;
                            if (image2.isIndexed()) {
                                renderer2 = new ReplacingColorFilter(image2.getTransparentColor().toArgb(), image2.getBackgroundColor().toArgb(), renderer2);
                            }
                            // Alpha is blended onto the background color only when the output has
                            // no extra samples to hold it; otherwise alpha values are passed
                            // through.
                            if (image2.hasAlpha() && dataOptions.getExtraSamplesCount() == 0) {
                                renderer2 = new BackgroundBlender(dataOptions.getBackgroundColor().toArgb(), renderer2);
                            }

                            image2.process(imageBounds.copy(), renderer2);
                        }
                    }
                    // Runs even when the overlap is empty, so rows the processor still holds are
                    // sent to the renderer before the strip arrays are read.
                    interlacedImage2Processor.flushPending();
                } finally {
                    if (interlacedImage2Processor != null) {
                        interlacedImage2Processor.close();
                    }
                }

                // Set the output position data.
                dataOptions.setStripByteCounts(renderer.getStripByteCounts());
                dataOptions.setStripOffsets(renderer.getStripOffsets());
                dataOptions.setRowsPerStrip(renderer.getSink().getRowsPerStrip());
                // Collects the tags whose values changed after encoding, so only those are
                // replaced in the directory, which keeps its layout and length.
                ObjectList iterable =
                        new ObjectList<>();
                iterable.add(dataOptions.getTag(278));


                iterable.add(dataOptions.getTag(279));


                iterable.add(dataOptions.getTag(273));


                // Tag 513 gets the data start offset. Tag 514 gets the distance from there to the
                // end of the first strip. For example, with a start of 1000, a first strip offset
                // of 1200 and a byte count of 5000, it is 1200 minus 1000 plus 5000, which is
                // 5200.
                if (dataOptions.getCompression() == 6) {
                    // Same value as the one passed to createFrame, so it matches the start of the
                    // encoded data.
                    long offset = (dataLength + ifdLength) & 0xffffffffL;
                    LongArrayValue tiffDataType = BitUtil.cast(dataOptions.getTag(513), LongArrayValue.class);


                    if (tiffDataType != null) {
                        if (tiffDataType.getValues() != null) {
                            tiffDataType.getValues()[0] = offset;
                        }
                    }
                    LongArrayValue longArrayValue2 = BitUtil.cast(dataOptions.getTag(514), LongArrayValue.class);


                    if (longArrayValue2 != null) {
                        if (longArrayValue2.getValues() != null) {
                            longArrayValue2.getValues()[0] = ((dataOptions.getStripOffsets()[0] & 0xffffffffL) - (offset & 0xffffffffL) & 0xffffffffL)
                                    + (dataOptions.getStripByteCounts()[0] & 0xffffffffL) & 0xffffffffL;
                        }
                    }


                    iterable.add(tiffDataType);


                    iterable.add(longArrayValue2);


                }
                // The replaced entries take the same space as the placeholders, so the data offset
                // computed earlier stays valid.
                fileDirectory.replaceEntries(((TiffDataType[]) iterable.toArray(new TiffDataType[0])));
                // The sink's offset after the last write is the first free byte past the pixel
                // data; it is passed to the directory write as the position for data that follows
                // it.
                long exifOffsetLong = renderer.getSink().getCurrentOffset();
                // Writing the directory is the last step, and seeking back to the reserved
                // position puts it ahead of the strips already written.
                synchronized (endianWriter.copy()) {
                    endianWriter.seek(dataLength);
                    fileDirectory.write(endianWriter, exifOffsetLong & 0xffffffffL, setLastEntries);
                }
            } finally {
                if (renderer != null) {
                    renderer.close();
                }
            }
        } finally {
            if (dataOptions != null) {
                dataOptions.close();
            }
        }
    }

    @Override
    public ItemCollection getSourceStream() {
        // Keeps the base class items when there are any; the options' palette is used only as a
        // fallback.
        ItemCollection items = super.getSourceStream();
        // Items come from the options only when the base class has none. In every other case the
        // base items are returned.
        if (items == null && getOptions() != null) {
            return getOptions().getPalette();
        }
        return items;
    }

    @Override
    public boolean replaceSourceIfPresent(ItemCollection items) {
        // The options' palette is replaced only when the base class did not take the items and the
        // options already hold a palette; otherwise false is returned and nothing changes.
        boolean success = super.replaceSourceIfPresent(items);
        if (!success) {
            success = getOptions().getPalette() != null;
            if (success) {
                getOptions().setPalette(items);
            }
        }
        return success;
    }

    @Override
    protected void onDispose() {
        // Clearing the options makes the resolution accessors fall back to the base class values
        // after dispose.
        options = null;
        super.onDispose();
    }


    @Override
    protected void writeBody(com.aspose.barcode.internal.nnt.ByteStream s) {
        checkNotDisposed();
        // Default byte-order indicator, used unless the container is a TiffImage, whose own byte
        // order then takes its place.
        int endianIndicator = 0X4949;

        if (BitUtil.isInstance(getContainer(), TiffImage.class)) {
            endianIndicator = BitUtil.cast(getContainer(), TiffImage.class).getByteOrder();
        }
        // The frame is written through an OffsetStream over the target stream, and that wrapper is
        // closed in the finally block.
        OffsetStream offsetStream = new OffsetStream(s);
        try {
            // Passes true for setLastEntries together with this frame's own options, EXIF, XMP and
            // full bounds.
            writeFrame((this), EndianStreamFactory.createWriter(offsetStream, endianIndicator), true, options, exif, getMetadata(), getBounds().copy());
        } finally {
            if (offsetStream != null) {
                offsetStream.close();
            }
        }
    }


    @Override
    protected void drawAt(int x, int y) {
        // Replaces the stored size with the two arguments and marks the frame modified; no pixel
        // data is touched.
        this.width = x;
        this.height = y;
        setModified(true);
    }


    /**
     * Called once from each loading constructor; the size is read from the wrapped image, and its
     * data provider becomes this frame's pixel source.
     */
    private void load(RasterImageWrapper image, DataOptions dataOptions) {
        // Attach the image stream.
        attachDataProvider(image);


        this.options = dataOptions;
        height = image.getImage().getHeight();
        width = image.getImage().getWidth();
        setDataProvider(image.getImage().getDataProvider());


        // EXIF and XMP are copied only when the wrapped image is a TiffImage; for other images
        // both stay null.
        TiffImage tiffImage = BitUtil.cast(image.getImage(), TiffImage.class);
        if (tiffImage != null) {
            setExif(tiffImage.getFrameSettings());
            setMetadata(tiffImage.getMetadata());
        }
    }


    /**
     * Compression 6 gets OldJpegFrame, whose strip arrays are adjusted after parsing the encoded
     * bytes; any other compression writes the strips as they are.
     */
    protected static FrameRenderer createFrame(DataOptions options, long ifdOffset, EndianWriter writer,
                                               int width, int height) {
        switch (options.getCompression()) {
            case 6:


                return new OldJpegFrame(options, ifdOffset, writer, width, height);


            default:
                return new FrameRenderer(options, ifdOffset, writer, width, height);


        }
    }

    /**
     * Forwards raw byte rows from the image to FrameRenderer.writeRaw with the settings it was
     * built with.
     */
    private static class RawRowPainter implements RasterPainter {
        private final FrameRenderer frame;
        private final RawDataSettings settings;

        public RawRowPainter(FrameRenderer frame, RawDataSettings settings) {
            this.frame = frame;
            this.settings = settings;
        }

        @Override
        public final void paint(Bounds bounds, byte[] buffer, IntPoint destInfo,
                                IntPoint sourceInfo) {
            // The four-argument form adds a null render state and uses the five-argument form.
            paint(bounds.copy(), buffer, destInfo.copy(),
                    sourceInfo.copy(), null);
        }


        @Override
        public final void paint(Bounds bounds, byte[] buffer, IntPoint destInfo,
                                IntPoint sourceInfo, RenderState renderState) {
            // Only the two CMYK layouts are accepted; any other layout in the settings throws
            // NotSupportedException before anything is written.
            if (!PixelFormat.equivalent(this.settings.getDataLayout(), PixelFormat.getCmyk()) && !PixelFormat.equivalent(this.settings.getDataLayout(), PixelFormat.getCmyk5())) {
                throw new NotSupportedException(StringUtil.format("PixelDataFormat {0} not supported the raw loader", new Object[]{this.settings.getDataLayout()}));
            }
            this.frame.writeRaw(bounds.copy(), buffer, this.settings, destInfo.copy(),
                    sourceInfo.copy());
        }
    }

    /**
     * Reports the first strip as starting a number of bytes further in, and being that many bytes
     * shorter. The number comes from parsing the buffered strip bytes with a JPEG loader.
     */
    private static class OldJpegFrame extends FrameRenderer {
        /**
         * Set only when a marker position was found, so a failed search is tried again on the next
         * call.
         */
        private boolean resolved = false;
        /**
         * Stays at the -1 default until a marker position is found, and that value is returned
         * meanwhile.
         */
        private int restartInterval = DEFAULT_RESTART;

        private static final int DEFAULT_RESTART = -1;

        public OldJpegFrame(DataOptions options, long ifdOffset, EndianWriter writer,
                            int width, int height) {
            super(options, ifdOffset, writer, width, height);
        }


        @Override
        public long[] getStripOffsets() {
            // Works on a copy, so the sink's own arrays keep the unshifted values.
            long[] stripOffsets = new long[getSink().getStripOffsets().length];
            SystemArray.arrayCopy(getSink().getStripOffsets(), 0, stripOffsets, 0,
                    stripOffsets.length);
            // For example, a sink offset of 1000 with a parsed value of 600 gives 1600, and the
            // count below goes from 6000 to 5400, so the strip still ends at the same byte.
            stripOffsets[0] = ((((stripOffsets[0]) & 0xffffffffL) + ((getJpegOffset()) & 0xffffffffL)) & 0xffffffffL);
            return stripOffsets;
        }


        @Override
        public long[] getStripByteCounts() {
            long[] stripByteCounts = new long[getSink().getStripByteCounts().length];
            SystemArray.arrayCopy(getSink().getStripByteCounts(), 0, stripByteCounts, 0,
                    stripByteCounts.length);
            stripByteCounts[0] = ((((stripByteCounts[0]) & 0xffffffffL) - ((getJpegOffset()) & 0xffffffffL)) &
                    0xffffffffL);
            return stripByteCounts;
        }

        /**
         * Parses the whole buffered output with a JPEG loader and takes the first recorded
         * position of the marker byte. Any runtime failure becomes an XmpException.
         */
        private int getJpegOffset() {
            if (!resolved) {
                try {
                    // Returns the default without parsing when the sink does not buffer its bytes,
                    // which holds for any sink not made by StripSink.create for compression 6.
                    BufferedStripSink sink = BitUtil.cast(getSink(), BufferedStripSink.class);
                    if (sink != null) {
                        JpegLoader loader = new JpegLoader();
                        // The buffer was written up to its end, so it is rewound before the loader
                        // reads it.
                        sink.getBuffer().setPosition(0L);
                        OffsetStream stream = null;
                        try {
                            stream = new OffsetStream(sink.getBuffer());
                            CloseableIterator image = (JpegImage)
                                    loader.create(stream, null);
                            try {
                                // (byte) -38 is the 0xDA marker.
                                ObjectList list =
                                        JpegLoader.getMarkerPositions((byte) -38,
                                                loader.getMarkerOffsets());
                                // Only a non-empty list is used, and only its first entry.
                                if (list != null && list.size() != 0) {
                                    this.restartInterval = (Integer)
                                            list.get(0);
                                    resolved = true;
                                }
                            } finally {
                                if (image != null) {
                                    image.close();
                                }
                            }
                        } finally {
                            ((StreamSyncCache) StreamSyncCache.getInstance()).releaseStream(stream);
                        }
                    }
                } catch (RuntimeException e) {
                    throw new XmpException("Failed to load JPEG image with old-style compression", e);
                }
            }
            return restartInterval;
        }
    }

    /**
     * Ties a codec built from the options to a StripSink; the codec encodes ARGB or raw rows and
     * writes them to the sink, which tracks where each strip lands.
     */
    public static class FrameRenderer extends DisposableBase implements PixelRenderer {
        /**
         * Made once in the constructor and never swapped, so writeFrame can read its arrays and
         * offsets after encoding.
         */
        private final StripSink sink;
        private TiffRowDecoder decoder;
        private RawDataSettings settings;

        public FrameRenderer(DataOptions options, long ifdOffset, EndianWriter writer,
                             int width, int height) {
            // The codec is built before the sink because the sink takes its row count and bit
            // order from the codec.
            decoder = CodecFactory.createCodec(options, width, height);


            long rowsPerStrip = options.getRowsPerStrip();


            // Calculate strip layout.
            sink = StripSink.create(options, writer, ifdOffset,
                    (decoder.getHeight() & 0xffffffffL),
                    rowsPerStrip,
                    decoder.getOptions().getFillOrder() == 2);
        }

        public long[] getStripOffsets() {
            return sink.getStripOffsets();
        }

        /// <summary>
        /// Gets an array that contains the byte counts for every strip.
        /// </summary>
        public long[] getStripByteCounts() {
            return sink.getStripByteCounts();
        }


        public final StripSink getSink() {
            return sink;
        }


        public final RawDataSettings getSettings() {
            return settings;
        }

        public final void setSettings(RawDataSettings value) {
            settings = value;
        }


        @Override
        public final void render(Bounds sourceBounds, int[] argb32Data, IntPoint targetPosition,
                                 IntPoint clipRegion) {
            try {
                // Encodes the ARGB block of sourceBounds into the sink; the target position and
                // clip arguments are not used. Running out of memory surfaces as an XmpException.
                decoder.encodePixels(argb32Data, sourceBounds.copy(), sink);
            } catch (OutOfMemoryError e) {
                throw new XmpException("Fatal error", e);
            }
        }

        public final void writeRaw(Bounds sourceBounds, byte[] buffer, RawDataSettings pixelData, IntPoint destStart,
                                   IntPoint sourceClip) {
            try {
                // Same as render but for raw bytes in the layout of pixelData.
                decoder.encodeRaw(buffer, sourceBounds.copy(), sink, pixelData);
            } catch (OutOfMemoryError e) {
                throw new XmpException("Fatal error", e);
            }
        }


        @Override
        protected void onDispose() {
            // The decoder is closed and cleared only when it is closeable; otherwise the reference
            // stays.
            CloseableIterator disposable = BitUtil.as(decoder, CloseableIterator.class);
            if (disposable != null) {
                disposable.close();
                decoder = null;
            }


            super.onDispose();
        }
    }

    /**
     * Writes each block to the output like its parent and also keeps a copy in memory, so
     * OldJpegFrame can parse the encoded bytes afterwards.
     */
    private static class BufferedStripSink extends StripSink {
        private final ByteBuffer2 buffer = new ByteBuffer2();

        public BufferedStripSink(DataOptions options, EndianWriter writer, long start,
                                 long totalRows, long rowsPerStrip, boolean reverseBits) {
            super(options, writer, start, totalRows, rowsPerStrip, reverseBits);
        }

        final ByteStream getBuffer() {
            return buffer;
        }


        @Override
        public final void write(byte[] data, int length) {
            // The parent write runs first and may reverse the bits in data, so the copy holds the
            // bytes as written to the output.
            super.write(data, length);
            buffer.write2(data, 0, length);
        }
    }

    /**
     * Writes encoded blocks to consecutive positions in the output and splits them into strips by
     * row count, filling the offset and byte count arrays that writeFrame copies into the
     * directory.
     */
    public static class StripSink implements BlockSink {
        private final EndianWriter writer;
        private final long rowsPerStrip;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        private final long totalRows;
        private final boolean reverseBits;
        /**
         * Next output position, held as an unsigned 32-bit value.
         */
        private long currentOffset;
        /**
         * Rows finished so far; a strip is closed when it reaches a multiple of rowsPerStrip or of
         * totalRows.
         */
        private long rowCounter;
        private long stripIndex;
        /**
         * Bytes written to the current strip since it was opened.
         */
        private long stripBytes;

        public StripSink(DataOptions options, EndianWriter writer, long start,
                         long totalRows, long rowsPerStrip, boolean reverseBits) {
            this.reverseBits = reverseBits;
            this.writer = writer;
            currentOffset = start;
            // A rows-per-strip of zero means one strip for the whole image.
            this.rowsPerStrip = (rowsPerStrip & 0xffffffffL) == 0L ? totalRows : rowsPerStrip;
            // Calculate number of strips based on rows
            long stripCount = (((totalRows) & 0xffffffffL) / ((this.rowsPerStrip) & 0xffffffffL));
            // Rounds up, so 10 rows at 4 rows per strip make 3 strips, the last holding 2 rows.
            if ((((totalRows) & 0xffffffffL) % ((this.rowsPerStrip) & 0xffffffffL) & 0xffffffffL) != 0L) {
                stripCount++;
            }
            // When the planar configuration is not 1, each sample plane has its own strips, so 3
            // strips with 3 samples per pixel make 9.
            if (options.getPlanarConfiguration() != 1) {
                stripCount = (((stripCount) & 0xffffffffL) *
                        ((options.getSamplesPerPixel()) & 0xffffL));
            }
            stripOffsets = new long[(int) (stripCount & 0xffffffff)];
            stripByteCounts = new long[(int) (stripCount & 0xffffffff)];


            // Only the first offset is known up front; each later one is filled in when the
            // previous strip closes.
            stripOffsets[0] = start;


            this.totalRows = totalRows;
        }

        public final long[] getStripOffsets() {
            return stripOffsets;
        }


        public final long[] getStripByteCounts() {
            return stripByteCounts;
        }


        public final long getRowsPerStrip() {
            return rowsPerStrip;
        }


        public final long getCurrentOffset() {
            return currentOffset;
        }

        /**
         * Compression 6 needs a copy of the encoded bytes for OldJpegFrame, so it gets the
         * buffering sink.
         */
        static StripSink create(DataOptions options, EndianWriter writer,
                                long start, long totalRows, long rowsPerStrip, boolean reverseBits) {
            switch (options.getCompression()) {
                case 6:


                    return new BufferedStripSink(options, writer, start, totalRows, rowsPerStrip, reverseBits);


                default:
                    return new StripSink(options, writer, start, totalRows, rowsPerStrip, reverseBits);


            }
        }


        @Override
        public void write(byte[] data, int length) {
            // Reverses the bits in the caller's array in place before writing.
            if (reverseBits) {
                TiffRasterConverter.reverseBits(data, 0, length);
            }
            // Seeking to the sink's own offset before each write keeps the strips in order even if
            // something else moved the writer in between.
            synchronized (writer.copy()) {
                writer.seek(((currentOffset) & 0xffffffffL));
                writer.writeRange(data, 0, length);
            }


            // Both counters wrap at 32 bits, matching the unsigned offsets stored in the
            // directory.
            currentOffset = (((currentOffset) & 0xffffffffL) + ((long) (length) & 0xffffffffL)) & 0xffffffffL;


            stripBytes = (((stripBytes) & 0xffffffffL) + ((long) (length) & 0xffffffffL)) & 0xffffffffL;
        }


        @Override
        public final void flush() {
            // Each flush counts one finished row.
            rowCounter++;


            // With 10 rows and 4 rows per strip, strips close at rows 4, 8 and 10; the last row
            // closes a short strip through the totalRows check.
            if ((((rowCounter) & 0xffffffffL) % ((rowsPerStrip) & 0xffffffffL) & 0xffffffffL) == 0L ||
                    (((rowCounter) & 0xffffffffL) % ((totalRows) & 0xffffffffL) & 0xffffffffL) == 0L) {
                // Stores the strip's byte count and moves to the next strip index.
                stripByteCounts[(int) ((stripIndex++) & 0xffffffff)] = stripBytes;


                // The bound check skips the offset after the last strip, since no further slot
                // exists.
                if (((stripIndex) & 0xffffffffL) < stripOffsets.length) {
                    stripOffsets[(int) (stripIndex & 0xffffffff)] = currentOffset;
                }
                stripBytes = 0L;
            }
        }


        @Override
        public final void writeByte(int value) {
            // Adds value rows at once instead of one, then closes the strip by the same rule as
            // flush.
            rowCounter = (((rowCounter) & 0xffffffffL) + ((long) (value) & 0xffffffffL)) & 0xffffffffL;


            if ((((rowCounter) & 0xffffffffL) % ((rowsPerStrip) & 0xffffffffL) & 0xffffffffL) == 0L ||
                    (((rowCounter) & 0xffffffffL) % ((totalRows) & 0xffffffffL) & 0xffffffffL) == 0L) {
                stripByteCounts[(int) ((stripIndex++) & 0xffffffff)] = stripBytes;


                if (((stripIndex) & 0xffffffffL) < stripOffsets.length) {
                    stripOffsets[(int) (stripIndex & 0xffffffff)] = currentOffset;
                }
                stripBytes = 0L;
            }
        }
    }

}
