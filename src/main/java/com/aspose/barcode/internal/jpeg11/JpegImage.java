/*
 * Wraps a raster source as a JPEG image and writes it out as a JPEG byte stream. Constructors
 * attach a pixel source and build a SaveOptions object holding the channel code, bit depth, coding
 * mode, file name and the Exif, JFIF and XMP metadata, and most accessors lock one monitor while
 * they read or write those options. Saving goes through writeBody, which refreshes the Exif time
 * stamp and calls writeImage. writeImage emits SOI, then the JFIF, Exif, XMP and comment segments
 * and any colour profile or Adobe marker, then hands the pixels to writeDct, writeLossless or
 * writeJpegLs according to the stored mode, and ends with EOI. Images detached from replaced
 * metadata are collected and closed on dispose.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.imaging.RecoveringStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.InterlacedRowWriter;
import com.aspose.barcode.internal.imaging.AbstractRenderer;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.ReplacingColorFilter;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.InterlacedRasterProcessor;
import com.aspose.barcode.internal.imaging.RasterImageWrapper;
import com.aspose.barcode.internal.imaging.StreamSyncCache;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.BackgroundBlender;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.jpeg9.JpegWriter;
import com.aspose.barcode.internal.jpeg9.PngEncoder;
import com.aspose.barcode.internal.quantization.ComponentSnapshot;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Iterator;

/**
 * Represents file in JPEG format.
 */
public class JpegImage extends AbstractRenderer {
    /**
     * Monitor taken by the option and profile accessors; the width, height and dirty fields are
     * read and written without it.
     */
    private final Object lockObject = new Object();
    /**
     * Read and written only through isDirty3 and setDirty in this class.
     */
    private boolean dirty;
    private int height;
    /**
     * Holds channel code, bit depth, coding mode, file name, Exif, JFIF and XMP; initFromHandler
     * replaces it, so every handler-based constructor starts from a fresh instance.
     */
    private SaveOptions params;
    /**
     * Kept only for getRgbProfile and setRgbProfile; no writer in this class reads it.
     */
    private com.aspose.barcode.internal.streamsource.ImageBuffer rgbProfile;
    /**
     * writeImage falls back to this profile for YccK output when the source is a JpegImage and the
     * options hold no background-colour profile.
     */
    private com.aspose.barcode.internal.streamsource.ImageBuffer cmykProfile;
    private int width;
    /**
     * Images detached when Exif or JFIF data is replaced or disposed; onDispose closes the ones
     * that are CloseableIterator, so they stay referenced until then.
     */
    private ObjectList<RasterImage> resources = new ObjectList<RasterImage>();

    /**
     * Initializes a new instance of the <see cref="JpegImage"/> class using
     * the provided file.
     *
     * @param path The path to a image file.
     */
    public JpegImage(String path) {
        if (path == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("path");
        }

        // Width and height come from the image the wrapper opened, see initFromWrapper.
        initFromWrapper(new RasterImageWrapper(path));
    }

    /**
     * Initializes a new instance from the stream.
     *
     * @param stream The stream.
     */
    public JpegImage(com.aspose.barcode.internal.nnt.ByteStream stream) {
        if (stream == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("stream");
        }

        initFromWrapper(new RasterImageWrapper(stream));
    }

    /**
     * Initializes a new instance of the <see cref="JpegImage"/> class from the
     * raster image.
     *
     * @param rasterImage An instance of the <see cref="RasterImage2"/> class.
     */
    public JpegImage(RasterImage2 rasterImage) {
        if (rasterImage == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("rasterImage");
        }

        // Size is taken from the source image directly; initFromHandler installs fresh options, so
        // channel code and bit depth stay at SaveOptions defaults unless it copies codec settings.
        initFromHandler(new RasterImageWrapper(rasterImage), rasterImage.getWidth(), rasterImage.getHeight());
    }

    /**
     * Initializes a new instance of the <see cref="JpegImage"/> class.
     *
     * @param width  The width.
     * @param height The height.
     */
    public JpegImage(int width, int height) {
        // Delegates with a new SaveOptions instance.
        this(new SaveOptions(), width, height);
    }

    /**
     * Initializes a new instance of the <see cref="JpegImage"/> class.
     *
     * @param imageOptions The image options.
     * @param width        The width.
     * @param height       The height.
     */
    public JpegImage(SaveOptions imageOptions, int width, int height) {
        // Stores the caller's options object itself and attaches no data provider, unlike the
        // handler-based constructors; later setters such as setExif change that same object.
        params = imageOptions;
        this.width = width;
        this.height = height;
    }

    /**
     * initFromHandler runs first because it replaces the options; the channel code is written
     * afterwards so it survives.
     */
    private JpegImage(int width, int height, int pixelFormat, ProcessingHandler baseViaProcessingHandler) {
        this.initFromHandler(baseViaProcessingHandler, width, height);

        // Maps the caller's code to the channel code read by getDctPixelFormat: 0 gives grayscale
        // (0), 1 gives RGB (4), 3 YCbCr (1), 4 CMYK (2), 5 YccK (3); code 2 and any other value
        // throw.
        switch (pixelFormat) {
            case 0:
                this.getSaveOptions().setChannels(0);
                break;
            case 1:
                this.getSaveOptions().setChannels(4);
                break;
            case 3:
                this.getSaveOptions().setChannels(1);
                break;
            case 4:
                this.getSaveOptions().setChannels(2);
                break;
            case 5:
                this.getSaveOptions().setChannels(3);
                break;
            default:
                throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("pixelFormat");
        }
    }

    @Override
    public long getDataSize() {
        // A constant 8, independent of image size.
        return 8;
    }


    /**
     * Returns the live options object that the other accessors and writeBody read, not a copy.
     */
    public final SaveOptions getSaveOptions() {
        return this.params;
    }

    /**
     * Gets the bits per pixel.
     *
     * @return The bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        // Counts 8 bits per channel whatever the stored bit depth, so a three-channel format gives
        // 24 and a 12-bit grayscale image still reports 8; getDefaultPalette throws for depths
        // other than 8 or 12.
        return 8 * getDefaultPalette().getChannelCount();
    }

    /**
     * Gets the filename.
     *
     * @return The filename.
     */
    public final String getFileName() {
        // The stored file name is what writeImage emits as the JPEG comment segment.
        synchronized (lockObject) {
            return this.getSaveOptions().getFileName();
        }
    }

    /**
     * Sets the filename.
     *
     * @param value The filename.
     */
    public final void setFileName(String value) {
        synchronized (lockObject) {
            this.getSaveOptions().setFileName(value);
        }
    }

    public final com.aspose.barcode.internal.exif2.JpegDensityInfo getExif() {
        synchronized (lockObject) {
            // Exif data lives in the options' colour-profile slot, so this getter and the options
            // refer to one object.
            return this.getSaveOptions().getColorProfile();
        }
    }

    public final void setExif(com.aspose.barcode.internal.exif2.JpegDensityInfo value) {
        synchronized (lockObject) {
            // The outgoing Exif's raster image is queued in resources before the replacement so
            // onDispose can close it later.
            if (getSaveOptions() != null && getSaveOptions().getColorProfile() != null && getSaveOptions().getColorProfile().getRasterImage() != null) {
                this.resources.add(getSaveOptions().getColorProfile().getRasterImage());
            }

            if (getSaveOptions() != null) {
                getSaveOptions().setColorProfile(value);
            }
        }
    }

    @Override
    public com.aspose.barcode.internal.xmp6.XmpDocument getMetadata() {
        synchronized (lockObject) {
            // XMP data is kept in the options' graphics slot and written by writeXmp.
            return getSaveOptions().getGraphics();
        }
    }

    @Override
    public void setMetadata(com.aspose.barcode.internal.xmp6.XmpDocument value) {
        synchronized (lockObject) {
            getSaveOptions().setGraphics(value);
        }
    }

    @Override
    protected void updateMetadata() {
        // When metadata is flagged dirty, ensures an Exif block exists and stamps it with the
        // current UTC time before the base update runs.
        if (isMetadataDirty()) {
            try {
                JpegDensityInfo exif = getExif();
                if (exif == null) {
                    exif = new JpegDensityInfo();
                }

                com.aspose.barcode.internal.arrays.Clock dt = Clock.now().toUtc();
                exif.setDateTime(com.aspose.barcode.internal.arrays.StringUtil.format("",
                        new Object[]{Integer.valueOf(dt.getYear()), Integer.valueOf(dt.getMonth()), Integer.valueOf(dt.getDay()),
                                Integer.valueOf(dt.getHour()), Integer.valueOf(dt.getMinute()), Integer.valueOf(dt.getSecond())}));
                // Goes through setExif so a block created above is stored in the options.
                setExif(exif);
            } catch (RuntimeException exc) {
                // A runtime failure while stamping is only traced, so super.updateMetadata still
                // runs afterwards.
                com.aspose.barcode.internal.support.Diagnostics.traceMessage(com.aspose.barcode.internal.arrays.StringUtil.concat(new String[]{"Exception on WaveletMap.Duplicate: ", exc.toString()}));
            }
        }

        super.updateMetadata();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public double getHorizontalResolution() {
        synchronized (lockObject) {
            // Exif is used only when both its X and Y resolutions are present; otherwise the JFIF
            // density is used, and 72 when there is no JFIF header either.
            if (getExif() != null && getExif().getXResolution() != null && getExif().getYResolution() != null) {
                return getExif().getXResolution().toDouble();
            } else {
                return getJfif() != null ? getJfif().getXDensity() : 72;
            }
        }
    }

    @Override
    public void setHorizontalResolution(double value) {
        synchronized (lockObject) {
            // Exif and JFIF are created on demand so both carry the new value; after this setter
            // alone on a new Exif the Y resolution is still null, so getHorizontalResolution reads
            // the JFIF density written below.
            if (getExif() == null) {
                setExif(new JpegDensityInfo());
            }

            // Resolution unit 2 is the Exif code for inches.
            getExif().setResolutionUnit(2);
            getExif().setXResolution(new com.aspose.barcode.internal.tiff6.Rational(com.aspose.barcode.internal.util.BitUtil.round(Double.valueOf(value), 14)));

            if (getJfif() == null) {
                setJfif(new JfifHeader());
            }

            // Major version is set to 1 on every call, on an existing header as well as a new one.
            getJfif().setMajorVersion((byte) 1);
            getJfif().setXDensity(com.aspose.barcode.internal.util.BitUtil.toShort(Double.valueOf(value), 14));
        }
    }

    public final JfifHeader getJfif() {
        synchronized (lockObject) {
            // JFIF data lives in the options' encoder-options slot.
            return this.getSaveOptions().getEncoderOptions();
        }
    }

    public final void setJfif(JfifHeader value) {
        synchronized (lockObject) {
            // The outgoing header's thumbnail is queued for closing in onDispose before the header
            // is replaced.
            if (getSaveOptions() != null && getSaveOptions().getEncoderOptions() != null && getSaveOptions().getEncoderOptions().getThumbnail() != null) {
                this.resources.add(getSaveOptions().getEncoderOptions().getThumbnail());
            }

            if (getSaveOptions() != null) {
                getSaveOptions().setEncoderOptions(value);
            }
        }
    }

    @Override
    public PixelFormat getDefaultPalette() {
        synchronized (lockObject) {
            // Derives the format from the stored channel code and bit depth; the byte is masked so
            // it reads as 0 to 255, and any depth but 8 or 12 throws.
            return getDctPixelFormat(this.getSaveOptions().getChannels(),
                    this.getSaveOptions().getBitDepth() & 0xFF);
        }
    }

    @Override
    public double getVerticalResolution() {
        synchronized (lockObject) {
            // Same rule as the horizontal getter, reading the Y values instead.
            if (getExif() != null && getExif().getXResolution() != null && getExif().getYResolution() != null) {
                return getExif().getYResolution().toDouble();
            } else {
                return getJfif() != null ? getJfif().getYDensity() : 72;
            }
        }
    }

    @Override
    public void setVerticalResolution(double value) {
        synchronized (lockObject) {
            if (getExif() == null) {
                setExif(new JpegDensityInfo());
            }

            getExif().setResolutionUnit(2);
            getExif().setYResolution(new com.aspose.barcode.internal.tiff6.Rational(com.aspose.barcode.internal.util.BitUtil.round(Double.valueOf(value), 14)));

            if (getJfif() == null) {
                setJfif(new JfifHeader());
            }

            getJfif().setMajorVersion((byte) 1);
            getJfif().setYDensity(com.aspose.barcode.internal.util.BitUtil.toShort(Double.valueOf(value), 14));
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    public final com.aspose.barcode.internal.streamsource.ImageBuffer getRgbProfile() {
        synchronized (lockObject) {
            return this.rgbProfile;
        }
    }

    public final void setRgbProfile(com.aspose.barcode.internal.streamsource.ImageBuffer value) {
        synchronized (lockObject) {
            this.rgbProfile = value;
        }
    }

    public final com.aspose.barcode.internal.streamsource.ImageBuffer getCmykProfile() {
        synchronized (lockObject) {
            return this.cmykProfile;
        }
    }

    public final void setCmykProfile(com.aspose.barcode.internal.streamsource.ImageBuffer value) {
        synchronized (lockObject) {
            this.cmykProfile = value;
        }
    }

    public final com.aspose.barcode.internal.streamsource.ImageBuffer getIccProfile() {
        synchronized (lockObject) {
            // The ICC profile is the options' foreground-colour slot; writeImage fills it with
            // sRGB for YccK output when it is empty.
            return this.getSaveOptions().getForegroundColor();
        }
    }

    public final void setIccProfile(com.aspose.barcode.internal.streamsource.ImageBuffer value) {
        synchronized (lockObject) {
            this.getSaveOptions().setForegroundColor(value);
        }
    }

    public final com.aspose.barcode.internal.streamsource.ImageBuffer getAuxData() {
        synchronized (lockObject) {
            // Kept in the options' background-colour slot, which writeImage uses as first choice
            // of profile for YccK output and then overwrites with the profile it wrote.
            return this.getSaveOptions().getBackgroundColor();
        }
    }

    public final void setAuxData(com.aspose.barcode.internal.streamsource.ImageBuffer value) {
        synchronized (lockObject) {
            this.getSaveOptions().setBackgroundColor(value);
        }
    }

    public final boolean isDirty3() {
        return dirty;
    }

    public final void setDirty(boolean value) {
        dirty = value;
    }

    @Override
    public com.aspose.barcode.internal.arrays.Clock getModifyDate(boolean guess) {
        // Parses an Exif DateTime made of a date and a time separated by a space, each with
        // colon-separated parts; with guess set, or without an Exif date, the base class decides.
        if (!guess && getExif() != null && !com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(getExif().getDateTime())) {
            String[] fullDate = com.aspose.barcode.internal.arrays.StringUtil.split(getExif().getDateTime(), ' ');
            // Exactly one space is required; a value with none or several throws XmpException
            // rather than returning a partial date.
            if (fullDate.length != 2) {
                throw new com.aspose.barcode.internal.xmp.XmpException(com.aspose.barcode.internal.arrays.StringUtil.format("Can't parse Exif date {0}", new Object[]{getExif().getDateTime()}));
            }

            // Each half must split into exactly three fields, read in year, month, day and hour,
            // minute, second order.
            String[] date = com.aspose.barcode.internal.arrays.StringUtil.split(fullDate[0], ':');
            if (date.length != 3) {
                throw new com.aspose.barcode.internal.xmp.XmpException(com.aspose.barcode.internal.arrays.StringUtil.format("Can't parse Exif date {0}", new Object[]{getExif().getDateTime()}));
            }

            String[] time = com.aspose.barcode.internal.arrays.StringUtil.split(fullDate[1], ':');
            if (time.length != 3) {
                throw new com.aspose.barcode.internal.xmp.XmpException(com.aspose.barcode.internal.arrays.StringUtil.format("Can't parse Exif date {0}", new Object[]{getExif().getDateTime()}));
            }

            // No range check is made on the parsed fields here; they go to the Clock constructor
            // as parsed.
            return new com.aspose.barcode.internal.arrays.Clock(
                    com.aspose.barcode.internal.arrays.Int32Utils.parse(date[0]), com.aspose.barcode.internal.arrays.Int32Utils.parse(date[1]), com.aspose.barcode.internal.arrays.Int32Utils.parse(date[2]),
                    com.aspose.barcode.internal.arrays.Int32Utils.parse(time[0]), com.aspose.barcode.internal.arrays.Int32Utils.parse(time[1]), com.aspose.barcode.internal.arrays.Int32Utils.parse(time[2])
            );
        } else {
            return super.getModifyDate(guess);
        }
    }

    /**
     * Sets physical resolution of the image.
     *
     * @param dpiX DPI by X
     * @param dpiY DPI by Y
     */
    @Override
    public void setResolution(double dpiX, double dpiY) {
        // Both setters run, so Exif then holds X and Y and the resolution getters read Exif in
        // preference to JFIF.
        setHorizontalResolution(dpiX);
        setVerticalResolution(dpiY);
    }

    @Override
    protected boolean isFormatSupported(int format) {
        // Format codes 1 and 2 are accepted here; other codes are left to the base class.
        return (format == 2 || format == 1)
                ? true
                : super.isFormatSupported(format);
    }

    /**
     * Called when resources disposing.
     */
    @Override
    protected void onDispose() {
        // Detaches the Exif raster image and JFIF thumbnail and adds them to the images left by
        // earlier replacements, so one loop closes all of them.
        if (getExif() != null && getExif().getRasterImage() != null) {
            this.resources.add(getExif().getRasterImage());
            getExif().setRasterImage((RasterImage2) null);
        }

        if (getJfif() != null && getJfif().getThumbnail() != null) {
            this.resources.add(getJfif().getThumbnail());
            getJfif().setThumbnail((RasterImage2) null);
        }

        Iterator iterator = this.resources.iterator();
        try {
            while (iterator.hasNext()) {
                RasterImage img = (RasterImage) iterator.next();
                // Only entries that are CloseableIterator are closed; others are skipped.
                CloseableIterator renderer = com.aspose.barcode.internal.util.BitUtil.tryCast(img, CloseableIterator.class);
                if (renderer != null) {
                    renderer.close();
                }
            }

        } finally {
            // The iterator itself is closed in finally if it is closeable, even when closing an
            // image throws.
            if (com.aspose.barcode.internal.util.BitUtil.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }

        // Base disposal runs last, after the collected images are closed.
        super.onDispose();
    }


    /**
     * Serializes the Exif data and wraps it with a big-endian 16-bit length ahead of the payload.
     */
    static byte[] getExifSegment(com.aspose.barcode.internal.exif2.JpegDensityInfo exifData) {
        byte[] exif = exifData.serialize();
        // Payloads over 65528 bytes are rejected before anything is written, since a JPEG segment
        // length has only 16 bits.
        if (exif.length > 65528) {
            throw new com.aspose.barcode.internal.jpeg5.JpegException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
        }

        // The buffer stream is closed in finally, after its bytes are copied out by toByteArray.
        OffsetStream stream = new OffsetStream(new com.aspose.barcode.internal.nnt.ByteBuffer2(), true);
        try {
            BigEndianWriter writer = new BigEndianWriter(stream);

            writer.writeBytes(new byte[]{});
            // The length field is the payload size plus 8, masked to 16 bits; a 1000-byte payload
            // gives 1008.
            writer.writeUnsignedShort((exif.length + 8) & 0xFFFF);

            writer.writeBytes(new byte[]{});

            writer.writeBytes(exif);
            return stream.toByteArray();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    private void initFromWrapper(RasterImageWrapper rasterImageWrapper) {
        // Reads width and height from the wrapper's image, so getImage must return a non-null
        // image here.
        initFromHandler(rasterImageWrapper, rasterImageWrapper.getImage().getWidth(), rasterImageWrapper.getImage().getHeight());
    }

    private void initFromHandler(ProcessingHandler handler, int width, int height) {
        // Attaches the handler as the pixel source, then replaces params with fresh options,
        // discarding any set earlier.
        attachDataProvider(handler);

        this.width = width;
        this.height = height;
        params = new SaveOptions();

        // When the handler is a codec adapter, its source frame describes how the data was coded,
        // and those settings are copied into the options for the next save.
        CodecAdapter encoding = com.aspose.barcode.internal.util.BitUtil.tryCast(handler, CodecAdapter.class);
        if (encoding != null) {
            // Kind 3, which writeImage routes to writeJpegLs, also copies the frame precision, a
            // quality value from the scan header's spectral start read as 0 to 255, and the LSE
            // marker.
            if (encoding.getKind() == 3) {
                params.setBitDepth(encoding.getSourceFormat().getFrame().getPrecision());
                params.setQuality(encoding.getSourceFormat().getScanHeader().spectralStart & 0xFF);
                params.setCompressionFilter(encoding.getSourceFormat().getLseMarker());
            }

            // Per-component horizontal and vertical sampling factors become the header and trailer
            // arrays, which writeJpegLs reads back as per-channel values.
            ComponentInfo[] ranges = encoding.getSourceFormat().getFrame().getComponents();
            byte[] rangeLower = new byte[ranges.length];
            byte[] rangeHigh = new byte[ranges.length];

            for (int i = 0; i < ranges.length; i++) {
                rangeLower[i] = ranges[i].getHorizontalSampling();
                rangeHigh[i] = ranges[i].getVerticalSampling();
            }

            params.setHeader(rangeLower);
            params.setTrailer(rangeHigh);
            // The kind becomes the offset that writeImage switches on: 0 or 1 DCT, 2 lossless, 3
            // JPEG-LS.
            params.setOffset(encoding.getKind());
        }

        // When the wrapped image is itself a JpegImage, its Exif, file name, JFIF and XMP are
        // carried into the new options.
        RasterImageWrapper wrap = com.aspose.barcode.internal.util.BitUtil.tryCast(handler, RasterImageWrapper.class);
        if (wrap != null && wrap.getImage() != null) {
            JpegImage jpeg = com.aspose.barcode.internal.util.BitUtil.tryCast(wrap.getImage(), JpegImage.class);
            if (jpeg != null) {
                params.setColorProfile(jpeg.getExif());
                params.setFileName(jpeg.getFileName());
                params.setEncoderOptions(jpeg.getJfif());
                params.setGraphics(jpeg.getMetadata());
            }
        }
    }


    /**
     * Serializes XMP as UTF-8 and puts a 16-bit length and a NUL-terminated prefix in front of it.
     */
    static byte[] getXmpSegment(com.aspose.barcode.internal.xmp6.XmpDocument xmp) {
        // A null document throws here; writeXmp checks for null before calling.
        if (xmp == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("");
        }

        String serializedXmp = xmp.serialize();
        byte[] utf8Bytes = com.aspose.barcode.internal.ms.System.Text.Encoding.getUTF8().getBytes(serializedXmp);

        final String Prefix = "";
        // The length counts the XMP bytes, the 2 bytes of the length field itself, the prefix and
        // its NUL terminator.
        int segmentLength = utf8Bytes.length + 2 + Prefix.length() + 1;

        int allowedLength = 65533 - Prefix.length() - 1;
        // XMP that does not fit one segment throws instead of being split across several.
        if (segmentLength > allowedLength) {
            throw new com.aspose.barcode.internal.jpeg5.JpegException(
                    com.aspose.barcode.internal.arrays.StringUtil.format("XMP could not be grater than {0} bytes", new Object[]{Integer.valueOf(allowedLength)})
            );
        }

        segmentLength = segmentLength & 0xFFFF;

        // The NUL terminator is appended before encoding, adding one byte to prefixBytes.
        String prefix = com.aspose.barcode.internal.arrays.StringUtil.concat(new Object[]{Prefix, Character.valueOf('\0')});
        byte[] prefixBytes = com.aspose.barcode.internal.ms.System.Text.Encoding.getUTF8().getBytes(prefix);

        OffsetStream stream = new OffsetStream(new com.aspose.barcode.internal.nnt.ByteBuffer2(), true);

        try {
            BigEndianWriter writer = new BigEndianWriter(stream);

            writer.writeBytes(new byte[]{});
            writer.writeUnsignedShort(segmentLength & 0xFFFF);
            writer.writeBytes(prefixBytes);

            writer.writeBytes(utf8Bytes);

            return stream.toByteArray();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    static void writeImage(com.aspose.barcode.internal.imaging.RasterImage2 rasterImage2, com.aspose.barcode.internal.nnt.ByteStream imageStream2, JfifHeader jfifHeader2, com.aspose.barcode.internal.exif2.JpegDensityInfo exif2, com.aspose.barcode.internal.xmp6.XmpDocument xmpData2, com.aspose.barcode.internal.model.SaveOptions saveOptions2, com.aspose.barcode.internal.drawing3.Bounds bounds2) {
        // Header segments go through this writer in a fixed order: SOI, JFIF, Exif, XMP and
        // comment; the ICC data and Adobe marker are written straight to imageStream2 after them.
        WordOutputStream writer = new WordOutputStream(imageStream2);

        writeSoi(writer);

        // A resolution in the save options overrides the metadata: it goes into Exif as rationals
        // over 1 with inch units when Exif is present, otherwise into the JFIF densities, creating
        // a JFIF header if needed.
        if (saveOptions2.getResolution() != null) {
            if (exif2 != null) {
                exif2.setXResolution(new Rational(com.aspose.barcode.internal.util.BitUtil.round(Double.valueOf(saveOptions2.getResolution().getDpiX()), 14), 1L));
                exif2.setYResolution(new Rational(com.aspose.barcode.internal.util.BitUtil.round(Double.valueOf(saveOptions2.getResolution().getDpiY()), 14), 1L));
                exif2.setResolutionUnit(2);
            } else {
                if (jfifHeader2 == null) {
                    jfifHeader2 = new JfifHeader();
                }

                jfifHeader2.setXDensity(com.aspose.barcode.internal.util.BitUtil.toShortDensity(Double.valueOf(saveOptions2.getResolution().getDpiX()), 14));
                jfifHeader2.setYDensity(com.aspose.barcode.internal.util.BitUtil.toShortDensity(Double.valueOf(saveOptions2.getResolution().getDpiY()), 14));
            }
        }

        // JFIF is written only when a header existed or was created above for the resolution.
        if (jfifHeader2 != null) {
            JfifHeader.write(jfifHeader2, writer);
        }

        writeExif(writer, exif2);

        writeXmp(writer, xmpData2);

        // The file name, when set, is stored as a comment segment.
        if ((saveOptions2 != null) && (!com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(saveOptions2.getFileName()))) {
            writeComment(writer, saveOptions2.getFileName());
        }

        if (saveOptions2.getChannels() == 2) {
        }
        // Channel code 3 is YccK: a profile is chosen and written into the output, followed by an
        // Adobe marker with transform 2, the Adobe code for YCCK.
        if (saveOptions2.getChannels() == 3) {
            com.aspose.barcode.internal.nnt.ByteStream outputStream;
            // This choice only selects the stream used to acquire the cache entry; the choice is
            // repeated inside the guarded block, where a source JpegImage's CMYK profile is also
            // considered.
            if (saveOptions2.getBackgroundColor() != null) {
                outputStream = saveOptions2.getBackgroundColor().getStream();
            } else {
                outputStream = IccProfiles.loadSwopProfile().getStream();
            }

            // The acquired entry is released in finally, so a failure while writing the profile
            // does not leave it held.
            RecoveringStream sourceStream = StreamSyncCache.getInstance().acquire(outputStream);

            try {
                synchronized (sourceStream.copy()) {
                    if (saveOptions2.getBackgroundColor() != null) {
                        outputStream = saveOptions2.getBackgroundColor().getStream();
                    } else {
                        JpegImage sourceImage = com.aspose.barcode.internal.util.BitUtil.tryCast(rasterImage2, JpegImage.class);
                        if (sourceImage != null && sourceImage.getCmykProfile() != null) {
                            outputStream = sourceImage.getCmykProfile().getStream();
                        } else {
                            outputStream = IccProfiles.loadSwopProfile().getStream();
                        }
                    }

                    // Writes the chosen profile into the output stream before the Adobe marker.
                    ScanCollector.writeChunks(outputStream, imageStream2);

                    AdobeMarker colorInfo = new AdobeMarker();
                    colorInfo.setVersion(100);
                    colorInfo.setFlags0(0);
                    colorInfo.setFlags1(0);
                    colorInfo.setTransform((byte) 2);
                    AdobeMarker.write(imageStream2, colorInfo);

                    // The profile actually written is stored back as the background-colour
                    // profile, and sRGB fills an empty foreground profile; both change the
                    // caller's options.
                    saveOptions2.setBackgroundColor(new com.aspose.barcode.internal.streamsource.ImageBuffer(outputStream));

                    if (saveOptions2.getForegroundColor() == null) {
                        saveOptions2.setForegroundColor(IccProfiles.loadSrgbProfile());
                    }
                }
            } finally {
                StreamSyncCache.getInstance().release(sourceStream);
            }
        } else if (saveOptions2.getChannels() == 4) {
            // Channel code 4 is RGB: the Adobe marker uses transform 0, telling readers the
            // components are not YCbCr-coded.
            AdobeMarker colorInfo2 = new AdobeMarker();
            colorInfo2.setVersion(100);
            colorInfo2.setFlags0(0);
            colorInfo2.setFlags1(0);
            colorInfo2.setTransform((byte) 0);
            AdobeMarker.write(imageStream2, colorInfo2);
        }

        // The coding mode is the offset copied from the codec kind in initFromHandler; any other
        // value throws ArgumentException, leaving the header segments already in the stream.
        switch (saveOptions2.getOffset()) {
            case 0:
            case 1:
                writeDct(rasterImage2, saveOptions2, writer, bounds2.copy());
                break;

            case 2:
                writeLossless(rasterImage2, saveOptions2, writer, bounds2.copy());
                break;

            case 3:
                writeJpegLs(rasterImage2, saveOptions2, writer, bounds2.copy());
                break;

            default:
                throw new com.aspose.barcode.internal.exceptions3.ArgumentException();
        }

        // EOI is written only after the pixel writer has returned.
        writeEoi(writer);
    }

    /**
     * Encodes the pixels as DCT scans in repeated passes: each pass builds a fresh JpegWriter and
     * FrameDecoder, feeds the clipped source through them, then uses the pass mode the decoder
     * reports to pick the next pass.
     */
    public static void writeDct(
            com.aspose.barcode.internal.imaging.RasterImage2 sourceImage,
            com.aspose.barcode.internal.model.SaveOptions options,
            com.aspose.barcode.internal.jpeg11.WordOutputStream output,
            com.aspose.barcode.internal.drawing3.Bounds bounds
    ) {
        com.aspose.barcode.internal.imaging.RawDataSettings dataSettings = new RawDataSettings();

        // Throws for depths other than 8 or 12 before any pass starts.
        PixelFormat pixelFormat = getDctPixelFormat(
                options.getChannels(),
                options.getBitDepth() & 0xff);

        // Scans are addressed from origin 0,0 with the requested size, while source pixels are
        // read from the clip region in image coordinates.
        Bounds scanBounds = new Bounds(0, 0, bounds.getWidth(), bounds.getHeight());
        // Carried between passes: tables collected after a mode-0 pass and the component chain
        // saved after a mode-2 pass; both are null on the first pass.
        ObjectList scanBuffer = null;
        ComponentSnapshot componentSnapshot = null;
        // The first pass runs in mode 2.
        int scanType = 2;
        // stays 1 until the decoder reports the last scan
        int scanCount = 1;
        while (scanCount != 0) {
            JpegWriter writer = new JpegWriter(scanBounds.copy(), options, output, pixelFormat, scanType, scanBuffer);

            try {
                FrameDecoder decoder = new FrameDecoder(output, options, scanBounds.copy(), pixelFormat, writer, scanType, componentSnapshot);
                dataSettings.setDataLayout(pixelFormat);
                // Only the overlap of the source and requested bounds is read; an empty overlap
                // skips the pixel transfer but still flushes the decoder and advances the pass.
                final Bounds clipRegion = Bounds.intersect(sourceImage.getBounds().copy(), bounds.copy()).copy();
                if (clipRegion.getWidth() > 0 && clipRegion.getHeight() > 0) {
                    // Raw rows are copied directly when the source is enabled, its native layout
                    // equals the target format and the output is not YccK; otherwise pixels are
                    // rendered and converted.
                    if (sourceImage.isEnabled()
                            && dataSettings.getDataLayout().equals(sourceImage.getDefaultPalette())
                            && options.getChannels() != 3) {
                        dataSettings.setFormat((ItemCollection) null);
                        dataSettings.setPalette(sourceImage.getColorType());
                        dataSettings.setColorMap(sourceImage.getFilter());
                        dataSettings.setWidth(sourceImage.getBitDepth());
                        // Line size is the requested width times the channel count, so a
                        // 100-pixel-wide three-channel region gives 300.
                        dataSettings.setLineSize(bounds.getWidth() * dataSettings.getDataLayout().getChannelCount());

                        // The row writer forwards rows to the decoder and is closed in finally
                        // even if writing fails.
                        InterlacedRowWriter proxy = new InterlacedRowWriter(sourceImage, dataSettings, bounds.copy(), decoder);
                        try {
                            sourceImage.writeRawDataClipped(clipRegion.copy(), clipRegion.copy(), dataSettings, proxy);
                        } finally {
                            if (proxy != null) {
                                proxy.close();
                            }
                        }
                    } else {
                        // Rendering path: a scan encoder for these options feeds the decoder, and
                        // an InterlacedRasterProcessor feeds the encoder.
                        ScanEncoder scanEncoder = ScanEncoder.create(decoder, options);

                        InterlacedRasterProcessor proxy = new InterlacedRasterProcessor(sourceImage, bounds.copy(), scanEncoder, sourceImage.getItemCollection());
                        try {
                            PixelRenderer renderer = proxy;
                            // Here the transparent colour is replaced by the background colour
                            // whenever a transparent colour is set, with no hasBackgroundColor
                            // check as in the other two writers.
                            if (sourceImage.hasTransparentColor()) {
                                renderer = new ReplacingColorFilter(
                                        sourceImage.getTransparentColor().toArgb(), sourceImage.getBackgroundColor().toArgb(), renderer);
                            }

                            // Alpha is blended onto the default background only when the options
                            // enable it; each wrapper takes the previous renderer, so the blender
                            // wraps the colour filter when both apply.
                            if (sourceImage.hasAlpha() && options.isEnabled()) {
                                renderer = new BackgroundBlender(ArgbColor.getDefaultBackground().toArgb(), renderer);
                            }

                            sourceImage.process(clipRegion.copy(), renderer);
                        } finally {
                            if (proxy != null) {
                                proxy.close();
                            }
                        }
                    }
                }

                if (decoder != null) {
                    // Flushing completes the pass before its mode is read back.
                    decoder.flushRows(true);
                    scanType = decoder.getPassMode();
                }

                // Order when the decoder reports the mode it ran: 2, then 0 if high precision is
                // required and 1 otherwise; after 0 the tables are collected and 1 follows; 1 ends
                // the loop, giving three passes or two.
                if (scanType == 2) {
                    componentSnapshot = decoder.getChain();
                    scanType = JpegWriter.requiresHighPrecision(options) ? 0 : 1;
                } else if (scanType == 0) {
                    scanBuffer = writer.collectTables();
                    scanType = 1;
                } else if (scanType == 1) {
                    scanCount = 0;
                }
            } finally {
                // The writer is closed after every pass, also when the pass throws.
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }

    /**
     * Single-pass lossless encode through a PngEncoder and ScanlineWriter, using the same raw-row
     * or rendering choice as writeDct.
     */
    public static void writeLossless(
            com.aspose.barcode.internal.imaging.RasterImage2 sourceImage,
            com.aspose.barcode.internal.model.SaveOptions options,
            com.aspose.barcode.internal.jpeg11.WordOutputStream output,
            com.aspose.barcode.internal.drawing3.Bounds bounds
    ) {
        RawDataSettings dataSettings = new RawDataSettings();
        // Accepts only 2 to 8 bits per channel; the check happens before the encoder is created.
        PixelFormat pixelFormat = getLosslessPixelFormat(options.getChannels(), options.getBitDepth());

        Bounds scanBounds = new Bounds(0, 0, bounds.getWidth(), bounds.getHeight());

        // The encoder is closed in finally after all rows are sent.
        PngEncoder encoder = new PngEncoder(scanBounds.copy(), options, output);
        try {
            ScanlineWriter painter = new ScanlineWriter(output, pixelFormat, encoder);
            dataSettings.setDataLayout(pixelFormat);
            // Same clip rule as writeDct: nothing is transferred when source and requested bounds
            // do not overlap.
            final Bounds clipRegion = Bounds.intersect(sourceImage.getBounds().copy(), bounds.copy()).copy();
            if (clipRegion.getWidth() > 0 && clipRegion.getHeight() > 0) {
                if (sourceImage.isEnabled()
                        && dataSettings.getDataLayout().equals(sourceImage.getDefaultPalette())
                        && options.getChannels() != 3) {

                    dataSettings.setFormat((ItemCollection) null);
                    dataSettings.setPalette(sourceImage.getColorType());
                    dataSettings.setColorMap(sourceImage.getFilter());
                    dataSettings.setWidth(sourceImage.getBitDepth());
                    dataSettings.setLineSize(bounds.getWidth() * dataSettings.getDataLayout().getChannelCount());

                    InterlacedRowWriter proxy = new InterlacedRowWriter(sourceImage, dataSettings, bounds.copy(), painter);
                    try {
                        sourceImage.writeRawDataClipped(clipRegion.copy(), clipRegion.copy(), dataSettings, proxy);
                    } finally {
                        if (proxy != null) {
                            proxy.close();
                        }
                    }
                } else {
                    ScanEncoder scanEncoder = ScanEncoder.create(painter, options);
                    InterlacedRasterProcessor proxy = new InterlacedRasterProcessor(sourceImage, bounds.copy(), scanEncoder, sourceImage.getItemCollection());
                    try {
                        PixelRenderer renderer = proxy;
                        // Replacement here needs both a transparent and a background colour.
                        if (sourceImage.hasTransparentColor() && sourceImage.hasBackgroundColor()) {
                            renderer = new ReplacingColorFilter(sourceImage.getTransparentColor().toArgb(), sourceImage.getBackgroundColor().toArgb(), renderer);
                        }

                        if (sourceImage.hasAlpha() && options.isEnabled()) {
                            renderer = new BackgroundBlender(ArgbColor.getDefaultBackground().toArgb(), renderer);
                        }

                        sourceImage.process(clipRegion.copy(), renderer);
                    } finally {
                        if (proxy != null) {
                            proxy.close();
                        }
                    }
                }
            }
        } finally {
            if (encoder != null) {
                encoder.close();
            }
        }
    }

    /**
     * JPEG-LS encode: a ChannelLayout built from the clip region and options drives a
     * ChannelWriter, fed the same way as the other writers.
     */
    public static void writeJpegLs(
            com.aspose.barcode.internal.imaging.RasterImage2 sourceImage,
            com.aspose.barcode.internal.model.SaveOptions options,
            com.aspose.barcode.internal.jpeg11.WordOutputStream output,
            com.aspose.barcode.internal.drawing3.Bounds bounds
    ) {
        PixelFormat pixelFormat = getJpegLsPixelFormat(options.getChannels(), options.getBitDepth());
        // Unlike the other writers, the layout size is the clipped overlap, so a 100x100 request
        // on an 80x60 image at 0,0 gives an 80x60 layout.
        Bounds scanBounds = Bounds.intersect(sourceImage.getBounds().copy(), bounds.copy()).copy();

        ChannelLayout layout = new ChannelLayout();
        layout.setWidth(scanBounds.getWidth());
        layout.setHeight(scanBounds.getHeight());
        // Tile size, filter and bit depth come straight from the options; the filter is the LSE
        // marker copied by initFromHandler for JPEG-LS sources.
        layout.setTileWidth(options.getTileWidth());
        layout.setTileHeight(options.getTileHeight());

        layout.setCompressionFilter(options.getCompressionFilter());
        layout.setBitDepth(options.getBitDepth() & 0xff);
        layout.setChannelCount(pixelFormat.getChannelCount());

        // Per-channel values come from the sampling factors saved by initFromHandler; a non-null
        // array needs at least one entry per channel.
        byte[] rangeLower = options.getHeader();
        byte[] rangeHigh = options.getTrailer();

        byte[] minBytes = new byte[layout.getChannelCount()];
        byte[] maxBytes = new byte[layout.getChannelCount()];

        // missing per-channel values default to 1
        for (int i = 0; i < layout.getChannelCount(); ++i) {
            minBytes[i] = (rangeLower == null) ? (byte) 1 : rangeLower[i];
            maxBytes[i] = (rangeHigh == null) ? (byte) 1 : rangeHigh[i];
        }

        layout.setHeader(minBytes);
        layout.setTrailer(maxBytes);

        // prepare runs after every layout field is set and before the writer is built from the
        // layout.
        layout.prepare();

        ChannelWriter encoder = new ChannelWriter(output, layout);

        RawDataSettings dataSettings = new RawDataSettings();
        dataSettings.setDataLayout(pixelFormat);

        // An empty overlap writes no pixels.
        if (scanBounds.getWidth() > 0 && scanBounds.getHeight() > 0) {
            if (sourceImage.isEnabled()
                    && dataSettings.getDataLayout().equals(sourceImage.getDefaultPalette())
                    && options.getChannels() != 3) {

                dataSettings.setFormat((ItemCollection) null);
                dataSettings.setPalette(sourceImage.getColorType());
                dataSettings.setColorMap(sourceImage.getFilter());
                dataSettings.setWidth(sourceImage.getBitDepth());
                dataSettings.setLineSize(bounds.getWidth() * dataSettings.getDataLayout().getChannelCount());

                InterlacedRowWriter proxy = new InterlacedRowWriter(sourceImage, dataSettings, bounds.copy(), encoder);
                try {
                    sourceImage.writeRawDataClipped(scanBounds.copy(), scanBounds.copy(), dataSettings, proxy);
                } finally {
                    if (proxy != null) {
                        proxy.close();
                    }
                }
            } else {
                ScanEncoder scanEncoder = ScanEncoder.create(encoder, options);

                InterlacedRasterProcessor proxy = new InterlacedRasterProcessor(sourceImage, bounds.copy(), scanEncoder, sourceImage.getItemCollection());
                try {
                    PixelRenderer renderer = proxy;
                    if (sourceImage.hasTransparentColor() && sourceImage.hasBackgroundColor()) {
                        renderer = new ReplacingColorFilter(sourceImage.getTransparentColor().toArgb(), sourceImage.getBackgroundColor().toArgb(), renderer);
                    }

                    if (sourceImage.hasAlpha() && options.isEnabled()) {
                        renderer = new BackgroundBlender(ArgbColor.getDefaultBackground().toArgb(), renderer);
                    }

                    sourceImage.process(scanBounds.copy(), renderer);
                } finally {
                    if (proxy != null) {
                        proxy.close();
                    }
                }
            }
        }
    }

    /**
     * Used by getDefaultPalette and writeDct; depth is checked first, so a bad depth throws
     * NotSupportedException even with a bad colour type.
     */
    public static PixelFormat getDctPixelFormat(int colorType, int bitsPerChannel) {
        if (bitsPerChannel != 8 && bitsPerChannel != 12) {
            throw new com.aspose.barcode.internal.exceptions3.NotSupportedException("Jpeg DCT supports only 8 or 12 bits per channel.");
        }

        PixelFormat pixelFormat;
        // Channel codes: 0 grayscale, 1 YCbCr, 2 CMYK, 3 YccK, 4 RGB; the lossless and JPEG-LS
        // variants use the same codes.
        switch (colorType) {
            case 0:
                pixelFormat = PixelFormat.ofGrayscale(bitsPerChannel);
                break;
            case 1:
                pixelFormat = PixelFormat.ofYCbCr(bitsPerChannel);
                break;
            case 2:
                pixelFormat = PixelFormat.ofCmyk(bitsPerChannel);
                break;
            case 3:
                pixelFormat = PixelFormat.ofYccK(bitsPerChannel);
                break;
            case 4:
                pixelFormat = PixelFormat.ofRgb(bitsPerChannel);
                break;
            default:
                throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("colorType");
        }

        return pixelFormat;
    }

    public static PixelFormat getLosslessPixelFormat(int colorType, byte bitsPerChannel) {
        // Masking reads the byte as 0 to 255, so (byte) 200 is 200 and falls outside; 9 to 16 pass
        // the first check but are refused, leaving 2 to 8 usable.
        if ((bitsPerChannel & 0xff) >= 2 && (bitsPerChannel & 0xff) <= 16) {
            if ((bitsPerChannel & 0xff) > 8) {
                throw new com.aspose.barcode.internal.exceptions3.NotSupportedException("More than 8 bits per channel is not supported yet.");
            }

            PixelFormat pixelFormat;
            switch (colorType) {
                case 0:
                    pixelFormat = PixelFormat.ofGrayscale(bitsPerChannel & 0xff);
                    break;
                case 1:
                    pixelFormat = PixelFormat.ofYCbCr(bitsPerChannel & 0xff);
                    break;
                case 2:
                    pixelFormat = PixelFormat.ofCmyk(bitsPerChannel & 0xff);
                    break;
                case 3:
                    pixelFormat = PixelFormat.ofYccK(bitsPerChannel & 0xff);
                    break;
                case 4:
                    pixelFormat = PixelFormat.ofRgb(bitsPerChannel & 0xff);
                    break;
                default:
                    throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("colorType");
            }

            return pixelFormat;
        }

        throw new com.aspose.barcode.internal.exceptions3.NotSupportedException("Lossless JPEG supports only 2 - 16 bits per channel");
    }

    public static PixelFormat getJpegLsPixelFormat(int colorType, byte bitsPerChannel) {
        // Same acceptance as the lossless variant: only 2 to 8 bits per channel get a format, and
        // everything else throws NotSupportedException.
        if ((bitsPerChannel & 0xff) >= 2 && (bitsPerChannel & 0xff) <= 16) {
            if ((bitsPerChannel & 0xff) > 8) {
                throw new com.aspose.barcode.internal.exceptions3.NotSupportedException("Only 2-8 bits per channel is supported in JPEG-LS at the moment.");
            }

            PixelFormat pixelFormat;
            switch (colorType) {
                case 0:
                    pixelFormat = PixelFormat.ofGrayscale(bitsPerChannel & 0xff);
                    break;
                case 1:
                    pixelFormat = PixelFormat.ofYCbCr(bitsPerChannel & 0xff);
                    break;
                case 2:
                    pixelFormat = PixelFormat.ofCmyk(bitsPerChannel & 0xff);
                    break;
                case 3:
                    pixelFormat = PixelFormat.ofYccK(bitsPerChannel & 0xff);
                    break;
                case 4:
                    pixelFormat = PixelFormat.ofRgb(bitsPerChannel & 0xff);
                    break;
                default:
                    throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("colorType");
            }

            return pixelFormat;
        }

        throw new com.aspose.barcode.internal.exceptions3.NotSupportedException("JPEG-LS supports only 2-16 bits per channel");
    }

    @Override
    protected void writeBody(com.aspose.barcode.internal.nnt.ByteStream stream) {
        // Metadata is refreshed first so the Exif time stamp is in place before writeImage
        // serializes it.
        updateMetadata();

        // This image is the pixel source and its own options object is passed, so the changes
        // writeImage makes to the options remain on this image.
        JpegImage.writeImage(this, stream, getJfif(), getExif(), getMetadata(), params, getBounds().copy());
    }

    @Override
    protected void drawAt(int width, int height) {
        // Only records the new size; no pixels are touched here.
        this.width = width;
        this.height = height;
    }

    public static void writeExif(
            OffsetStream destinationStream,
            com.aspose.barcode.internal.exif2.JpegDensityInfo exifData
    ) {
        // Null Exif writes nothing, so an image without Exif gets no Exif segment.
        if (exifData == null) {
            return;
        }


        // Size limits are enforced by getExifSegment, which throws before anything reaches the
        // destination.
        byte[] buff = JpegImage.getExifSegment(exifData);
        destinationStream.write(buff, 0, buff.length);
    }

    public static void writeXmp(OffsetStream destinationStream, com.aspose.barcode.internal.xmp6.XmpDocument xmpData) {
        // Null XMP writes nothing; getXmpSegment would throw on null.
        if (xmpData == null) {
            return;
        }

        byte[] stream = getXmpSegment(xmpData);

        destinationStream.write(stream, 0, stream.length);
    }

    public static void writeSoi(OffsetStream stream) {
        // 0xFF 0xD8 is the JPEG start-of-image marker and has to come first.
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xD8);
    }

    public static void writeEoi(WordOutputStream stream) {
        // 0xFF 0xD9 is the JPEG end-of-image marker.
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xD9);
    }

    public static void writeComment(OffsetStream stream, String str) {
        // Null or empty text writes no segment.
        if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(str)) {
            return;
        }

        byte[] utf8Bytes = com.aspose.barcode.internal.ms.System.Text.Encoding.getUTF8().getBytes(str);

        com.aspose.barcode.internal.nnt.ByteBuffer2 buffer = new com.aspose.barcode.internal.nnt.ByteBuffer2();
        byte[] buffer2;

        OffsetStream tmp = new OffsetStream(buffer, true);
        try {
            BigEndianWriter writer = new BigEndianWriter(tmp);

            writer.writeBytes(new byte[]{});
            // Length covers the UTF-8 bytes plus the 2-byte field itself, so "hi" gives 4; the
            // value is masked to 16 bits.
            writer.writeUnsignedShort((utf8Bytes.length + 2) & 0xFFFF);
            writer.writeBytes(utf8Bytes);
            // The segment is built in a temporary buffer and copied to the destination only after
            // that buffer is closed.
            buffer2 = tmp.toByteArray();
        } finally {
            if (tmp != null) {
                tmp.close();
            }
        }

        stream.write(buffer2, 0, buffer2.length);
    }

    public static JpegImage create(int width, int height, int pixelFormat, ProcessingHandler baseViaProcessingHandler) {
        // Factory for the private constructor; pixelFormat uses the codes mapped there, so 2 is
        // rejected.
        return new JpegImage(width, height, pixelFormat, baseViaProcessingHandler);
    }
}
