/*
 * Writes one TIFF frame, a directory followed by its strip data, and also supplies the frame's
 * default palette and a data provider built from raw bytes. writeFrame works on a copy of the
 * options. It fills in size, strip and compression tags, adds EXIF entries and an XMP packet, then
 * builds the directory and measures its length. The strip writer from createFrame writes the
 * pixels just past that space, by a raw CMYK or RGB path or by a filtered general path. The
 * directory then gets the real strip offsets and counts, plus the JPEG offset and length for
 * compression 6, and is written back at the start position.
 */
package com.aspose.barcode.internal.tiffframe;

import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exif2.ExifMetadata;
import com.aspose.barcode.internal.ids.IdListSource;
import com.aspose.barcode.internal.imaging.BackgroundBlender;
import com.aspose.barcode.internal.imaging.InterlacedRasterProcessor;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.ReplacingColorFilter;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.pixels.PixelImage;
import com.aspose.barcode.internal.pixelsource.PixelSource;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.tiff2.TiffTagDispatcher;
import com.aspose.barcode.internal.tiff6.ImageFileDirectory;
import com.aspose.barcode.internal.tiff6.Palette;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffcodec.IdListSourceFactory;
import com.aspose.barcode.internal.tiffcodec.PixelSourceFactory;
import com.aspose.barcode.internal.tiffvalue.ByteArrayField;
import com.aspose.barcode.internal.tiffvalue.LongArrayValue;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp6.XmpDocument;

public class TiffFrameWriter extends Palette {
    public TiffFrameWriter(DataOptions options, int width, int height) {
        super(options, width, height);
    }

    /**
     * Wraps the bytes as the raw data of a PixelImage that shares this frame's item collection and
     * is bound to this palette, then attaches that image as the data provider.
     */
    public void writeBytes(final byte[] bytes) {
        final PixelImage image = new PixelImage(this.getItemCollection());
        image.setRawData(bytes);
        this.attachDataProvider(image.withPalette(this));
    }

    @Override
    public PixelFormat getDefaultPalette() {
        // Photometric 5 yields the CMYK format; every other value falls back to the Palette
        // default.
        switch (this.getOptions().getPhotometric()) {
            case 5:
                return PixelFormat.getCmyk();
            default:
                return super.getDefaultPalette();
        }
    }

    /**
     * frameBounds is read and written: an empty one is overwritten with the image bounds. The
     * writer must sit where the directory should start, because the strips are written after the
     * space reserved for it.
     */
    public static void writeFrame(final RasterImage2 image, final EndianWriter writer, final boolean identifyDevice, final DataOptions options, final ExifMetadata exifMetadata, final XmpDocument xmpDocument, final Bounds frameBounds) {
        DataOptions options2;
        // The caller's options are only copied, under a lock on them; every change below goes to
        // the copy, which is closed at the end.
        synchronized (options) {
            options2 = new DataOptions(options);
        }
        try {
            options2.clearFlags();
            if (frameBounds.isEmpty()) {
                // The caller's Bounds object itself receives the image bounds.
                image.getBounds().copyTo(frameBounds);
            }
            // The int size is widened as an unsigned 32-bit value.
            options2.setImageWidth(frameBounds.getWidth() & 0xFFFFFFFFL);
            options2.setImageLength(frameBounds.getHeight() & 0xFFFFFFFFL);
            // The all-ones 32-bit value marks rows-per-strip as unset, and the whole frame then
            // becomes one strip; a 300-row frame gets 300 rows per strip.
            if (options2.getRowsPerStrip() == 4294967295L) {
                options2.setRowsPerStrip(frameBounds.getHeight() & 0xFFFFFFFFL);
            } else {
                options2.setRowsPerStrip(options2.getRowsPerStrip());
            }
            // Compression 7 always uses one strip. When the caller set none, YCbCr subsampling
            // (tag 530) defaults to 2x2 for photometric 6 and 1x1 otherwise, and planar
            // configuration (tag 284) defaults to 1.
            if (options2.getCompression() == 7) {
                options2.setRowsPerStrip(frameBounds.getHeight() & 0xFFFFFFFFL);
                if (options2.getPhotometric() == 6) {
                    if (!options2.hasTag(530)) {
                        options2.setYCbCrSubsampling(new int[]{2, 2});
                    }
                } else if (!options2.hasTag(530)) {
                    options2.setYCbCrSubsampling(new int[]{1, 1});
                }
                if (!options2.hasTag(284)) {
                    options2.setPlanarConfiguration(1);
                }
            }
            // Compression 6 also uses one strip and adds tags 513 and 514 holding zero, so the
            // directory length counts them; their real values are set after the strips are
            // written.
            if (options2.getCompression() == 6) {
                options2.setRowsPerStrip(frameBounds.getHeight() & 0xFFFFFFFFL);
                LongArrayValue jpegTag = new LongArrayValue(513);
                jpegTag.setValues(new long[]{0L});
                options2.addTag(jpegTag);
                jpegTag = new LongArrayValue(514);
                jpegTag.setValues(new long[]{0L});
                options2.addTag(jpegTag);
            }
            if (options2.getPhotometric() == 6 && !options2.hasTag(530)) {
                options2.setYCbCrSubsampling(new int[]{2, 2});
            }
            // Single zero offset and byte-count entries make these tags present when the directory
            // is sized; the strip writer's values replace them afterwards.
            options2.setStripOffsets(new long[]{0L});
            options2.setStripByteCounts(new long[]{0L});
            if (!options2.hasTag(278)) {
                options2.setRowsPerStrip(4294967295L);
            }
            // The id list and the pixel source come from the finished options. Their tags are
            // applied and added before the directory is built, so its length includes them.
            final IdListSource idListSource = IdListSourceFactory.create(options2);
            final PixelSource source = PixelSourceFactory.create(options2, image, frameBounds.copy());
            TiffTagDispatcher tiffTagDispatcher = new TiffTagDispatcher(source, idListSource, true);
            tiffTagDispatcher.apply(options2);
            options2.addTags(source.selectEntries(false).toArray(new TiffDataType[0]));
            TiffDataType[] array = null;
            TiffDataType[] array2 = null;
            if (exifMetadata != null) {
                array = exifMetadata.getIfdEntries1();
                array2 = exifMetadata.getIfdEntries2();
            }
            TiffDataType[] xmpTags = null;
            // The serialized XMP packet is stored as UTF-8 bytes in a byte field with tag 700.
            if (xmpDocument != null) {
                ByteArrayField xmpField = new ByteArrayField(700);
                String xmpText = xmpDocument.serialize();
                xmpField.setValues(Encoding.getUTF8().getBytes(xmpText));
                xmpTags = new TiffDataType[]{xmpField};
            }
            final ImageFileDirectory imageFileDirectory = new ImageFileDirectory(options2.getTags(), array, array2, xmpTags);
            // The directory comes first and the strips follow it: with the writer at offset 8 and
            // a 200-byte directory, strip data starts at 208, and the sum is kept to 32 bits.
            final long startOffset = writer.getPosition();
            final long length = imageFileDirectory.getLength();
            final FrameRenderer stripWriter = createFrame(options2, startOffset + length & 0xFFFFFFFFL, writer, frameBounds.getWidth(), frameBounds.getHeight());

            try {
                // Only the overlap of the frame and the image carries pixels. With no overlap
                // nothing is rendered, but pending rows are still flushed and the directory is
                // still written.
                final Bounds clippedBounds = Bounds.intersect(frameBounds.copy(), image.getBounds().copy()).copy();
                final InterlacedRasterProcessor interlacedRasterProcessor = new InterlacedRasterProcessor(image, frameBounds.copy(), stripWriter, image.getItemCollection(), true);
                try {
                    if (clippedBounds.getWidth() > 0 && clippedBounds.getHeight() > 0) {
                        // Raw CMYK path: an enabled, caching image whose default format is CMYK or
                        // CMYK5, going into a photometric 5 frame, is rendered straight as bytes.
                        // Each line is channel count times clipped width bytes, e.g. 4 channels
                        // over 100 pixels give 400 bytes.
                        if (image.isEnabled() && image.isCaching() && options2.getPhotometric() == 5 && image.getDefaultPalette() != null && (PixelFormat.equivalent(image.getDefaultPalette(), PixelFormat.getCmyk5()) || PixelFormat.equivalent(image.getDefaultPalette(), PixelFormat.getCmyk()))) {
                            RawDataSettings rawDataSettings = new RawDataSettings();
                            rawDataSettings.setDataLayout(PixelFormat.getCmyk());
                            rawDataSettings.setLineSize(rawDataSettings.getDataLayout().getChannelCount() * clippedBounds.getWidth());
                            image.render(clippedBounds.copy(), rawDataSettings, new RawPixelLoader(stripWriter, rawDataSettings));
                        } else if (image.isEnabled() && image.isCaching() && options2.getPhotometric() == 2) {
                            RawDataSettings rawDataSettings = new RawDataSettings();
                            rawDataSettings.setDataLayout(PixelFormat.ofRgb(16));
                            rawDataSettings.setLineSize(rawDataSettings.getDataLayout().getChannelCount() * image.getWidth());
                            image.render(image.getBounds().copy(), rawDataSettings, new RawPixelLoader(stripWriter, rawDataSettings));
                        } else {
                            // General path: when both filters apply, the blender is outermost.
                            // Pixels are first blended onto the options background, then the
                            // transparent colour is replaced with the image background, and then
                            // they reach the interlaced processor. The blender is used only when
                            // the frame declares no extra samples.
                            PixelRenderer rasterPainter = interlacedRasterProcessor;
                            if (image.hasTransparentColor()) {
                                rasterPainter = new ReplacingColorFilter(image.getTransparentColor().toArgb(), image.getBackgroundColor().toArgb(), rasterPainter);
                            }
                            if (image.hasAlpha() && options2.getExtraSamplesCount() == 0) {
                                rasterPainter = new BackgroundBlender(options2.getBackgroundColor().toArgb(), rasterPainter);
                            }
                            image.process(clippedBounds.copy(), rasterPainter);
                        }
                    }
                    // Writes the rows the processor still holds; close follows in every case.
                    interlacedRasterProcessor.flushPending();
                } finally {
                    if (interlacedRasterProcessor != null) {
                        interlacedRasterProcessor.close();
                    }
                }
                options2.setStripOffsets(stripWriter.getStripOffsets());
                options2.setStripByteCounts(stripWriter.getStripByteCounts());
                options2.setRowsPerStrip(stripWriter.getSink().getRowsPerStrip());
                // In the already sized directory, only the strip tags (278, 279, 273) and, for
                // compression 6, the JPEG pair are replaced.
                final ObjectList<TiffDataType> objectList = new ObjectList<TiffDataType>();
                objectList.add(options2.getTag(278));
                objectList.add(options2.getTag(279));
                objectList.add(options2.getTag(273));
                if (options2.getCompression() == 6) {
                    final long jpegOffset = (startOffset + length) & 0xFFFFFFFFL;
                    final LongArrayValue longArrayValue = BitUtil.tryCast(options2.getTag(513), LongArrayValue.class);
                    if (longArrayValue != null && longArrayValue.getValues() != null) {
                        longArrayValue.getValues()[0] = jpegOffset;
                    }
                    final LongArrayValue longArrayValue2 = BitUtil.tryCast(options2.getTag(514), LongArrayValue.class);
                    // Example: JPEG data at 208 and a first strip at 300 with 1000 bytes give 300
                    // - 208 + 1000 = 1092, with each step masked to 32 bits.
                    if (longArrayValue2 != null && longArrayValue2.getValues() != null) {
                        // JPEG stream length: from its start to the end of the first strip
                        longArrayValue2.getValues()[0] = (((options2.getStripOffsets()[0] & 0xFFFFFFFFL) - (jpegOffset & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (options2.getStripByteCounts()[0] & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                    }
                    objectList.add(longArrayValue);
                    objectList.add(longArrayValue2);
                }
                imageFileDirectory.replaceEntries(objectList.toArray(new TiffDataType[0]));
                // The sink's current offset, the end of the data written for this frame, is passed
                // to the directory write.
                final long nextOffset = stripWriter.getSink().getCurrentOffset();
                synchronized (writer.copy()) {
                    // Seeks back to the reserved space in front of the strips and writes the final
                    // directory there.
                    writer.seek(startOffset);
                    imageFileDirectory.write(writer, nextOffset & 0xFFFFFFFFL, identifyDevice);
                }
            } finally {
                // The strip writer is closed even if rendering or the directory write throws.
                if (stripWriter != null) {
                    stripWriter.close();
                }
            }
        } finally {
            if (options2 != null) {
                options2.close();
            }
        }
    }

    /**
     * Passes raw rendered lines unchanged to the strip writer, in the layout writeFrame chose.
     * Only the CMYK, CMYK5 and PixelFormat.ofRgb(16) layouts are accepted; any other layout throws
     * NotSupportedException.
     */
    private static class RawPixelLoader implements RasterPainter
    {
        private final Palette.FrameRenderer frame;
        private final RawDataSettings format;

        public RawPixelLoader(final Palette.FrameRenderer frame, final RawDataSettings format) {
            this.frame = frame;
            this.format = format;
        }

        @Override
        public final void paint(final Bounds rectangle, final byte[] pixels, final IntPoint workingStartPoint, final IntPoint workingEndPoint) {
            // Without a render state, the call goes to the five-argument form with null.
            paint(rectangle.copy(), pixels, workingStartPoint.copy(), workingEndPoint.copy(), null);
        }

        @Override
        public final void paint(final Bounds rectangle, final byte[] pixels, final IntPoint workingStartPoint, final IntPoint workingEndPoint, final RenderState renderState) {
            if (PixelFormat.equivalent(this.format.getDataLayout(), PixelFormat.getCmyk()) || PixelFormat.equivalent(this.format.getDataLayout(), PixelFormat.getCmyk5())) {
                this.frame.writeRaw(rectangle.copy(), pixels, this.format, workingStartPoint.copy(), workingEndPoint.copy());
            } else {
                if (!PixelFormat.equivalent(this.format.getDataLayout(), PixelFormat.ofRgb(16))) {
                    throw new NotSupportedException(StringUtil.format("PixelDataFormat {0} not supported the raw loader", new Object[]{this.format.getDataLayout()}));
                }
                this.frame.writeRaw(rectangle.copy(), pixels, this.format, workingStartPoint.copy(), workingEndPoint.copy());
            }
        }
    }
}
