/*
 * Encodes a raster image region into a JPEG-style byte stream. renderBarcode first writes the
 * start marker and the resolution, either into the EXIF density block or into a JFIF header. It
 * then writes EXIF, XMP, an optional comment holding the file name and, for some channel modes, an
 * ICC profile and an Adobe marker. Next it picks one of three encoders from options.getOffset()
 * and ends with the end marker. Each encoder clips the image to the requested area, then either
 * copies raw rows when the image's bit layout matches the target format or converts pixels through
 * a ColorTransform with optional transparency and alpha handling.
 */
package com.aspose.barcode.internal.render5;

import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.quantization.ComponentSnapshot;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.color2.ColorTransform;
import com.aspose.barcode.internal.color2.PackedArgbTransform;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.imaging.BackgroundBlender;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.InterlacedRasterProcessor;
import com.aspose.barcode.internal.imaging.InterlacedRowWriter;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RecoveringStream;
import com.aspose.barcode.internal.imaging.ReplacingColorFilter;
import com.aspose.barcode.internal.imaging.StreamSyncCache;
import com.aspose.barcode.internal.jpeg11.AdobeMarker;
import com.aspose.barcode.internal.jpeg11.ChannelLayout;
import com.aspose.barcode.internal.jpeg11.ChannelWriter;
import com.aspose.barcode.internal.jpeg11.FrameDecoder;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg11.ScanCollector;
import com.aspose.barcode.internal.jpeg11.ScanlineWriter;
import com.aspose.barcode.internal.jpeg11.WordOutputStream;
import com.aspose.barcode.internal.jpeg9.JpegWriter;
import com.aspose.barcode.internal.jpeg9.PngEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.support3.Disposer;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

public class DrawingHelper {

    public static void renderBarcode(RasterImage2 source, ByteStream stream, JfifHeader header, JpegDensityInfo densityInfo, XmpDocument xmpDocument, SaveOptions options, Bounds area) {
        // Markers and most segments go through this wrapper, while the profile and Adobe marker
        // below are written to the raw stream; the wrapper is disposed in the finally block even
        // when encoding throws.
        WordOutputStream output = new WordOutputStream(stream);
        try {
            JpegImage.writeSoi(output);
            // options must be non-null here because its resolution is read at once. With a
            // resolution set, an existing density block receives it and the JFIF header is left as
            // passed; only without a density block is a header created or updated.
            if (options.getResolution() != null) {
                if (densityInfo != null) {
                    densityInfo.setXResolution(new Rational(BitUtil.roundToPrecision(options.getResolution().getDpiX(), 14), 1L));
                    densityInfo.setYResolution(new Rational(BitUtil.roundToPrecision(options.getResolution().getDpiY(), 14), 1L));
                    densityInfo.setResolutionUnit(2);
                } else {
                    // A null header is replaced here, so whenever a resolution is given and no
                    // density block exists, a JFIF header is always written below.
                    if (header == null) {
                        header = new JfifHeader();
                    }

                    header.setXDensity(BitUtil.toShortDensity(options.getResolution().getDpiX(), 14));
                    header.setYDensity(BitUtil.toShortDensity(options.getResolution().getDpiY(), 14));
                }
            }

            // Without a resolution, a header is written only if the caller passed one.
            if (header != null) {
                JfifHeader.write(header, output);
            }

            JpegImage.writeExif(output, densityInfo);
            JpegImage.writeXmp(output, xmpDocument);
            // A null or empty file name writes no comment segment.
            if (options != null && !StringUtil.isNullOrEmpty(options.getFileName())) {
                JpegImage.writeComment(output, options.getFileName());
            }

            if (options.getChannels() == 2) {
            }

            // Channel mode 3 embeds a CMYK profile and an Adobe marker, mode 4 writes only an
            // Adobe marker, and other modes add neither.
            if (options.getChannels() == 3) {
                // This stream only keys the shared cache entry; the profile actually written is
                // chosen again inside the lock and can differ when no foreground profile is set.
                ByteStream profileStream = options.getForegroundColor() != null ? options.getForegroundColor().getStream() : IccProfiles.loadSwopProfile().getStream();
                // acquire here is paired with release in the finally block, so the cache entry is
                // returned even when writing the profile fails.
                RecoveringStream cache = StreamSyncCache.getInstance().acquire(profileStream);
                try {
                    synchronized (cache.copy()) {
                        ByteStream profile;
                        if (options.getForegroundColor() != null) {
                            profile = options.getForegroundColor().getStream();
                        } else {
                            // Without a foreground profile, the CMYK profile of the JpegImage
                            // found by findOfType is preferred when one is present; otherwise the
                            // SWOP profile is used.
                            JpegImage jpegSource = BitUtil.findOfType(source, JpegImage.class);
                            profile = jpegSource != null && jpegSource.getCmykProfile() != null ? jpegSource.getCmykProfile().getStream() : IccProfiles.loadSwopProfile().getStream();
                        }
                        ScanCollector.writeChunks(profile, stream);
                        AdobeMarker adobeMarker = new AdobeMarker();
                        adobeMarker.setVersion(100);
                        adobeMarker.setFlags0(0);
                        adobeMarker.setFlags1(0);
                        adobeMarker.setTransform((byte) 2);
                        AdobeMarker.write(stream, adobeMarker);
                        // options is changed in place: afterwards the foreground holds the profile
                        // just written and a missing background becomes the sRGB profile, and
                        // later calls with the same options see these values.
                        options.setForegroundColor(new ImageBuffer(profile));
                        if (options.getBackgroundColor() == null) {
                            options.setBackgroundColor(IccProfiles.loadSrgbProfile());
                        }
                    }
                } finally {
                    StreamSyncCache.getInstance().release(cache);
                }
            } else if (options.getChannels() == 4) {
                AdobeMarker adobeMarker = new AdobeMarker();
                adobeMarker.setVersion(100);
                adobeMarker.setFlags0(0);
                adobeMarker.setFlags1(0);
                adobeMarker.setTransform((byte) 0);
                AdobeMarker.write(stream, adobeMarker);
            }

            // Encoder choice: offsets 0 and 1 share the multi-pass path, 2 takes the direct path
            // and 3 the per-channel path. Any other value throws after the header segments are
            // already in the stream, and then no end marker is written.
            switch (options.getOffset()) {
                case 0:
                case 1:
                    drawIterative(source, options, output, area.copy());
                    break;
                case 2:
                    drawDirect(source, options, output, area.copy());
                    break;
                case 3:
                    drawMatrix(source, options, output, area.copy());
                    break;
                default:
                    throw new ArgumentException();
            }

            JpegImage.writeEoi(output);
        } finally {
            Disposer.dispose(output);
        }
    }

    /**
     * Writes the image in successive passes. Each pass builds a fresh JpegWriter and FrameDecoder,
     * feeds the clipped pixels, flushes, then advances passMode. Data from one pass feeds the
     * next: the decoder's chain after mode 2 and the writer's tables after mode 0.
     */
    private static void drawIterative(RasterImage2 image, SaveOptions options, WordOutputStream stream, Bounds bounds) {
        // Every encode starts in mode 2, with no chain and no tables yet.
        int passMode = 2;
        RawDataSettings settings = new RawDataSettings();
        // Masking with 0xff keeps the bit depth in 0..255; a byte value of -1 would become 255.
        PixelFormat pixelFormat = JpegImage.getDctPixelFormat(options.getChannels(), options.getBitDepth() & 0xff);
        ComponentSnapshot chain = null;
        ObjectList tables = null;
        // The encoders see a frame of the area's size at origin 0,0, while pixel reading uses the
        // clipped area at its real position.
        Bounds fullBounds = new Bounds(0, 0, bounds.getWidth(), bounds.getHeight());
        ColorTransform transform = null;
        boolean hasMorePasses = true;
        try {
            // runs one pass per mode until the final pass (mode 1) is written
            while (hasMorePasses) {
                JpegWriter writer = new JpegWriter(fullBounds.copy(), options, stream, pixelFormat, passMode, tables);
                try {
                    FrameDecoder decoder = new FrameDecoder(stream, options, fullBounds.copy(), pixelFormat, writer, passMode, chain);
                    settings.setDataLayout(pixelFormat);
                    // Only the part of the area that overlaps the image is read; with no overlap
                    // no pixels are fed, but the pass still flushes and advances.
                    Bounds clipped = Bounds.intersect(image.getBounds().copy(), bounds.copy()).copy();
                    if (clipped.getWidth() > 0 && clipped.getHeight() > 0) {
                        // Raw path: taken when the image reports isEnabled and its default palette
                        // has the same bits per pixel as the target layout, so rows are copied
                        // without per-pixel conversion.
                        if (image.isEnabled() && settings.getDataLayout().getBitsPerPixel() == image.getDefaultPalette().getBitsPerPixel()) {
                            settings.setFormat(null);
                            settings.setColorMap((image.getFilter()));
                            settings.setWidth(image.getBitDepth());
                            settings.setPalette((image.getColorType()));
                            // Row size follows the full area width: an area 640 wide with 3
                            // channels gives 1920 bytes.
                            settings.setLineSize(bounds.getWidth() * settings.getDataLayout().getChannelCount());
                            InterlacedRowWriter interlacedRowWriter = new InterlacedRowWriter(image, settings, bounds.copy(), decoder);
                            try {
                                image.writeRawDataClipped(clipped.copy(), clipped.copy(), settings, interlacedRowWriter);
                            } finally {
                                if (interlacedRowWriter != null) {
                                    interlacedRowWriter.close();
                                }
                            }
                        } else {
                            // The first pass creates the transform aimed at its own decoder; later
                            // passes only retarget it with setNext, so one transform serves the
                            // whole encode.
                            if (transform == null) {
                                transform = createColorTransform(decoder, image, options);
                            } else {
                                transform.setNext(decoder);
                            }

                            InterlacedRasterProcessor rasterClient = new InterlacedRasterProcessor(image, bounds.copy(), transform, image.getItemCollection());
                            try {
                                PixelRenderer renderer = rasterClient;
                                // ReplacingColorFilter receives the transparent and background
                                // ARGB values; here every indexed image gets it, while the other
                                // two paths also require isAnimated.
                                if (image.isIndexed()) {
                                    renderer = new ReplacingColorFilter(image.getTransparentColor().getArgb(), image.getBackgroundColor().getArgb(), renderer);
                                }

                                // With alpha present and options.isEnabled(), a BackgroundBlender
                                // with the default colour is wrapped last, making it the outermost
                                // renderer that image.process calls.
                                if (image.hasAlpha() && options.isEnabled()) {
                                    renderer = new BackgroundBlender(ArgbColor.defaultColor().getArgb(), renderer);
                                }

                                image.process(clipped.copy(), renderer);
                            } finally {
                                if (rasterClient != null) {
                                    rasterClient.close();
                                }
                            }
                        }
                    }

                    if (decoder != null) {
                        // Flushing completes the pass; the mode the decoder reports, not the one
                        // it was built with, drives the transition below.
                        decoder.flushRows(true);
                        passMode = decoder.getPassMode();
                    }

                    // Mode 2 moves to 0 when JpegWriter.requiresHighPrecision holds and otherwise
                    // to 1; mode 0 moves to 1; mode 1 stops. A high-precision encode whose decoder
                    // echoes its mode therefore runs 2, 0, 1, and any other runs 2, 1.
                    if (passMode == 2) {
                        chain = decoder.getChain();
                        passMode = JpegWriter.requiresHighPrecision(options) ? 0 : 1;
                    } else if (passMode == 0) {
                        // Tables gathered in mode 0 are handed to the next pass's JpegWriter.
                        tables = writer.collectTables();
                        passMode = 1;
                    } else if (passMode == 1) {
                        hasMorePasses = false;
                    }
                } finally {
                    // Each pass closes its writer before the next one is built.
                    if (writer != null) {
                        writer.close();
                    }
                }
            }
        } finally {
            // The shared transform is reset only once, after the last pass or on failure.
            if (transform != null) {
                transform.reset();
            }
        }
    }

    /**
     * Single-pass variant using the lossless pixel format: pixels flow through a ScanlineWriter
     * into a PngEncoder built over an area-sized frame at 0,0, and the encoder is closed at the
     * end.
     */
    private static void drawDirect(RasterImage2 image, SaveOptions options, WordOutputStream stream, Bounds bounds) {
        RawDataSettings settings = new RawDataSettings();
        // Unlike the multi-pass path, the bit depth is passed here without masking.
        PixelFormat pixelFormat = JpegImage.getLosslessPixelFormat(options.getChannels(), options.getBitDepth());
        Bounds fullBounds = new Bounds(0, 0, bounds.getWidth(), bounds.getHeight());
        PngEncoder encoder = new PngEncoder(fullBounds.copy(), options, stream);
        try {
            ScanlineWriter scanlineWriter = new ScanlineWriter(stream, pixelFormat, encoder);
            settings.setDataLayout(pixelFormat);
            Bounds clipped = Bounds.intersect(image.getBounds().copy(), bounds.copy()).copy();
            if (clipped.getWidth() > 0 && clipped.getHeight() > 0) {
                if (image.isEnabled() && settings.getDataLayout().getBitsPerPixel() == image.getDefaultPalette().getBitsPerPixel()) {
                    settings.setFormat(null);
                    settings.setColorMap((image.getFilter()));
                    settings.setWidth(image.getBitDepth());
                    settings.setPalette((image.getColorType()));
                    // As in the multi-pass path, the row size uses the full area width times the
                    // channel count.
                    settings.setLineSize(bounds.getWidth() * settings.getDataLayout().getChannelCount());
                    InterlacedRowWriter interlacedRowWriter = new InterlacedRowWriter(image, settings, bounds.copy(), scanlineWriter);
                    try {
                        image.writeRawDataClipped(clipped.copy(), clipped.copy(), settings, interlacedRowWriter);
                    } finally {
                        if (interlacedRowWriter != null) {
                            interlacedRowWriter.close();
                        }
                    }
                } else {
                    // This transform belongs to this call alone and is reset in the finally block
                    // below, after the processor closes.
                    ColorTransform transform = createColorTransform(scanlineWriter, image, options);
                    InterlacedRasterProcessor rasterClient = new InterlacedRasterProcessor(image, bounds.copy(), transform, image.getItemCollection());
                    try {
                        PixelRenderer renderer = rasterClient;
                        // The replacement filter here is applied only to indexed images that are
                        // also animated.
                        if (image.isIndexed() && image.isAnimated()) {
                            renderer = new ReplacingColorFilter(image.getTransparentColor().getArgb(), image.getBackgroundColor().getArgb(), renderer);
                        }

                        if (image.hasAlpha() && options.isEnabled()) {
                            renderer = new BackgroundBlender(ArgbColor.defaultColor().getArgb(), renderer);
                        }

                        image.process(clipped.copy(), renderer);
                    } finally {
                        if (rasterClient != null) {
                            rasterClient.close();
                        }

                        if (transform != null) {
                            transform.reset();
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
     * Per-channel encoder using the JPEG-LS pixel format: it describes the output in a
     * ChannelLayout, prepares it, then writes pixels through a ChannelWriter on the stream.
     */
    private static void drawMatrix(RasterImage2 image, SaveOptions options, WordOutputStream stream, Bounds bounds) {
        PixelFormat pixelFormat = JpegImage.getJpegLsPixelFormat(options.getChannels(), options.getBitDepth());
        Bounds clipped = Bounds.intersect(image.getBounds().copy(), bounds.copy()).copy();
        ChannelLayout channelLayout = new ChannelLayout();
        // Unlike the other paths, the layout is sized to the clipped overlap rather than to the
        // requested area.
        channelLayout.setWidth(clipped.getWidth());
        channelLayout.setHeight(clipped.getHeight());
        channelLayout.setTileWidth(options.getTileWidth());
        channelLayout.setTileHeight(options.getTileHeight());
        channelLayout.setCompressionFilter(options.getCompressionFilter());
        // Masking with 255 keeps the bit depth in 0..255.
        channelLayout.setBitDepth(options.getBitDepth() & 255);
        channelLayout.setChannelCount(pixelFormat.getChannelCount());
        byte[] headerBytes = options.getHeader();
        byte[] trailerBytes = options.getTrailer();
        byte[] channelHeaders = new byte[channelLayout.getChannelCount()];
        byte[] channelTrailers = new byte[channelLayout.getChannelCount()];
        // Each channel gets one header byte and one trailer byte, which default to 1 when options
        // supply no array. A supplied array must hold at least one entry per channel or indexing
        // throws; for example, 3 channels and a null trailer array give trailer bytes 1, 1, 1.
        for (int channel = 0; channel < channelLayout.getChannelCount(); ++channel) {
            channelHeaders[channel] = (headerBytes == null ? 1 : headerBytes[channel]);
            channelTrailers[channel] = (trailerBytes == null ? 1 : trailerBytes[channel]);
        }

        channelLayout.setHeader(channelHeaders);
        channelLayout.setTrailer(channelTrailers);
        // prepare runs after every layout field is set and before the ChannelWriter is built on
        // the layout.
        channelLayout.prepare();
        ChannelWriter channelWriter = new ChannelWriter(stream, channelLayout);
        RawDataSettings settings = new RawDataSettings();
        settings.setDataLayout(pixelFormat);
        // With an empty overlap no pixels are written, although the layout has already been
        // prepared and the writer created.
        if (clipped.getWidth() > 0 && clipped.getHeight() > 0) {
            if (image.isEnabled() && settings.getDataLayout().getBitsPerPixel() == image.getDefaultPalette().getBitsPerPixel()) {
                settings.setFormat(null);
                settings.setColorMap((image.getFilter()));
                settings.setWidth(image.getBitDepth());
                settings.setPalette((image.getColorType()));
                settings.setLineSize(bounds.getWidth() * settings.getDataLayout().getChannelCount());
                InterlacedRowWriter interlacedRowWriter = new InterlacedRowWriter(image, settings, bounds.copy(), channelWriter);
                try {
                    image.writeRawDataClipped(clipped.copy(), clipped.copy(), settings, interlacedRowWriter);
                } finally {
                    if (interlacedRowWriter != null) {
                        interlacedRowWriter.close();
                    }
                }
            } else {
                // As in the direct path, the transform is created per call and reset in the
                // finally block below.
                ColorTransform transform = createColorTransform(channelWriter, image, options);
                InterlacedRasterProcessor rasterClient = new InterlacedRasterProcessor(image, bounds.copy(), transform, image.getItemCollection());
                try {
                    PixelRenderer renderer = rasterClient;
                    if (image.isIndexed() && image.isAnimated()) {
                        renderer = new ReplacingColorFilter(image.getTransparentColor().getArgb(), image.getBackgroundColor().getArgb(), renderer);
                    }

                    if (image.hasAlpha() && options.isEnabled()) {
                        renderer = new BackgroundBlender(ArgbColor.defaultColor().getArgb(), renderer);
                    }

                    image.process(clipped.copy(), renderer);
                } finally {
                    if (rasterClient != null) {
                        rasterClient.close();
                    }

                    if (transform != null) {
                        transform.reset();
                    }
                }
            }
        }
    }

    /**
     * Packed CMYK or YCCK output is chosen from the given save options only when the
     * environment supports pure CMYK.
     */
    private static ColorTransform createColorTransform(RasterPainter writer, RasterImage2 image, SaveOptions options) {
        // Mode 2 is tested first; since a mode cannot be both 2 and 3, at most one packed
        // transform applies, and without environment support every mode reaches
        // ColorTransform.create.
        if (supportsPureCmyk(options)) {
            return new PackedArgbTransform(writer, PixelFormat.getCmyk());
        }

        if (supportsPureCmykAlt(options)) {
            return new PackedArgbTransform(writer, PixelFormat.getYccK());
        }

        return ColorTransform.create(writer, options);
    }

    /**
     * True only with environment support and channel mode 2; renderBarcode embeds no profile for
     * this mode.
     */
    public static boolean supportsPureCmyk(SaveOptions info) {
        return JavaImageHelper.isEnvSupportPureCmyk() && info.getChannels() == 2;
    }

    /**
     * True only with environment support and channel mode 3, the mode for which renderBarcode
     * embeds a CMYK profile and an Adobe marker.
     */
    public static boolean supportsPureCmykAlt(SaveOptions info) {
        return JavaImageHelper.isEnvSupportPureCmyk() && info.getChannels() == 3;
    }
}
