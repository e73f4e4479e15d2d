/*
 * Decodes JPEG-compressed TIFF image data laid out as strips or tiles and forwards the decoded
 * pixels to a PixelRenderer. readPixels picks a strip or tile initializer from the tiled flag and
 * hands it to AreaProcessor with the requested bounds. Both paths build a JfifInfo for each
 * segment: a color space from the photometric value, Huffman and quantization tables parsed from
 * the shared jpegTables when present, and a tag from the render state. They then load the JPEG
 * data found at that segment's offset. Strips are stacked by adding up the decoded heights, tiles
 * are placed by column and row, and small sink classes shift segment-local coordinates into image
 * coordinates.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorTypeConverter;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jfif.JfifInfo;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.QuantizationTable;
import com.aspose.barcode.internal.jpeg11.WordOutputStream;
import com.aspose.barcode.internal.jpeg9.JpegScanDecoder;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.tiff.WriterContext;
import com.aspose.barcode.internal.tiff.JpegLoader;
import com.aspose.barcode.internal.tiff6.AbstractStripImage;
import com.aspose.barcode.internal.tiling.TileProcessor;
import com.aspose.barcode.internal.tiling.TileSource;

/**
 * Strip image whose segments are JPEG streams; the shared table bytes must be set before
 * readPixels for them to be applied.
 */
public class TiffStripDecoder extends AbstractStripImage {
    /**
     * Supplies the tag copied into every JfifInfo; it may be null, in which case the tag stays
     * null.
     */
    private final RenderState renderState;
    /**
     * Shared JPEG table bytes; when null, no Huffman or quantization tables are preset on the
     * JfifInfo.
     */
    private byte[] jpegTables;

    public TiffStripDecoder(DataOptions options, int width, int height, RenderState renderState) {
        super(options, width, height);
        this.renderState = renderState;
    }

    public final byte[] getJpegTables() {
        return this.jpegTables;
    }

    public final void setJpegTables(byte[] jpegTables) {
        this.jpegTables = jpegTables;
    }

    @Override
    public void readPixels(EndianReader reader, Bounds bounds, PixelRenderer renderer) {
        // Both initializers receive the same reader, renderer and table bytes, so the layout flag
        // alone decides how segments are positioned.
        Initializer initializer = this.tiled ? new TileDecoder(this, reader, renderer, this.jpegTables) : new StripDecoder(this, reader, renderer, this.jpegTables);
        AreaProcessor.process(bounds.copy(), initializer);
    }

    private static class StripDecoder implements Initializer {
        private final PixelRenderer renderer;
        private final EndianReader reader;
        private final byte[] jpegTables;
        private final int bitsPerSample;
        private final TiffStripDecoder owner;

        public StripDecoder(TiffStripDecoder owner, EndianReader reader, PixelRenderer renderer, byte[] jpegTables) {
            this.reader = reader;
            this.renderer = renderer;
            this.jpegTables = jpegTables;
            // Stores the photometric value from the options, later mapped to a color space code
            // for each strip.
            this.bitsPerSample = owner.getOptions().getPhotometric();
            this.owner = owner;
        }

        @Override
        public final void initialize(Bounds area) {
            // Running y of the current strip in image coordinates, grown by each decoded strip's
            // height, so every strip is decoded in order even when it lies outside the area.
            int top = 0;

            for (int index = 0; index < this.owner.stripOffsets.length; index++) {
                // offsets are stored as unsigned 32-bit values
                long offset = this.owner.stripOffsets[index] & 4294967295L;
                JfifInfo info = new JfifInfo();
                info.setColorSpaceCode(ColorTypeConverter.fromPhotometric(this.bitsPerSample));
                if (this.jpegTables != null) {
                    // The Huffman and quantization readers each get their own stream over the same
                    // bytes, so reading one set of tables does not move the position the other
                    // starts from.
                    WordOutputStream huffmanStream = new WordOutputStream(new ByteBuffer2(this.jpegTables), true);

                    try {
                        WordOutputStream quantStream = new WordOutputStream(new ByteBuffer2(this.jpegTables), true);

                        try {
                            HuffmanTable[] huffmanTables = JpegScanDecoder.readHuffmanTables(huffmanStream);
                            QuantizationTable[] quantizationTables = JpegScanDecoder.readQuantTables(quantStream);
                            info.setHuffmanTables(huffmanTables);
                            info.setQuantizationTables(quantizationTables);
                        } finally {
                            if (quantStream != null) {
                                quantStream.dispose();
                            }

                        }
                    } finally {
                        if (huffmanStream != null) {
                            huffmanStream.dispose();
                        }

                    }
                }

                // Opens a stream at the masked offset; a stored int of -1 becomes position
                // 4294967295 rather than a negative value.
                OffsetStream stream = this.reader.slice(offset);

                try {
                    synchronized (stream.copy()) {
                        Object tag = null;
                        // Without a render state the tag stays null.
                        if (this.owner.renderState != null) {
                            tag = this.owner.renderState.getTag();
                        }

                        info.setTag(tag);
                        WriterContext image = JpegLoader.readJpegData(stream, info);

                        try {
                            // Rejects a strip when its color space kind is 2 and the planar
                            // configuration is 2, the case the exception message describes.
                            if (image.getColorSpace().getKind() == 2 && this.owner.getOptions().getPlanarConfiguration() == 2) {
                                throw new NotSupportedException("Separate planar configuration is not supported for strips compressed with lossless JPEG.");
                            }

                            // Places the decoded strip at the running top; for example, if the
                            // first strip is 16 rows high, the second starts at y 16.
                            Bounds stripBounds = new Bounds(0, top, image.getWidth(), image.getHeight());
                            // The sink's origin carries the strip's top so that pixels rendered in
                            // strip-local rows land on the right image rows.
                            TiffStripDecoder.StripDecoder.StripRegionSink sink = new TiffStripDecoder.StripDecoder.StripRegionSink(new IntPoint(0, top), this.renderer);
                            // only strips overlapping the requested area are decoded
                            if (stripBounds.intersectsWith(area.copy())) {
                                // Only the part of the strip inside the requested area is
                                // processed.
                                Bounds visible = Bounds.intersect(stripBounds.copy(), area.copy()).copy();
                                // Converts the visible part back to strip-local rows; with visible
                                // y 20 and top 16 the local y is 4.
                                Bounds local = new Bounds(visible.getX(), visible.getLocation().getY() - top, visible.getWidth(), visible.getHeight());
                                image.getColorSpace().process(local.copy(), sink);
                            }
                        } finally {
                            // Raster and thumbnail images are closed whether or not processing
                            // succeeded.
                            if (image.getMetadata() != null && image.getMetadata().getRasterImage() != null) {
                                image.getMetadata().getRasterImage().close();
                            }

                            if (image.getOptions() != null && image.getOptions().getThumbnail() != null) {
                                image.getOptions().getThumbnail().close();
                            }
                        }

                        // Advances top even for strips outside the area, since the next strip's
                        // position depends on this height.
                        top += image.getHeight();
                    }
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            }

        }

        /**
         * Shifts strip-local rendering coordinates by the strip origin (0, top) before forwarding
         * them.
         */
        private static class StripRegionSink implements PixelRenderer {
            private final IntPoint origin = new IntPoint();
            private final PixelRenderer renderer;

            public StripRegionSink(IntPoint origin, PixelRenderer renderer) {
                // Copies the origin into its own point, so later changes to the caller's point do
                // not move this sink.
                origin.copyTo(this.origin);
                this.renderer = renderer;
            }

            @Override
            public final void render(Bounds bounds, int[] pixels, IntPoint start, IntPoint end) {
                // shift strip-local coordinates into image coordinates
                bounds.offset(this.origin.copy());
                // Start and end are shifted in place as well, so the caller's points change before
                // copies are forwarded.
                start.addTo(this.origin.copy());
                end.addTo(this.origin.copy());
                this.renderer.render(bounds.copy(), pixels, start.copy(), end.copy());
            }
        }
    }

    /**
     * Tile path: a TileProcessor walks the requested area and calls fetchTileRow for each tile it
     * needs.
     */
    private static class TileDecoder implements TileSource, Initializer {
        private final PixelRenderer renderer;
        private final EndianReader reader;
        private final long[] offsets;
        private final byte[] jpegTables;
        private final int bitsPerSample;
        private final int tileCount;
        private final int tileWidth;
        private final int tileHeight;
        private final TiffStripDecoder owner;

        public TileDecoder(TiffStripDecoder owner, EndianReader reader, PixelRenderer renderer, byte[] jpegTables) {
            this.reader = reader;
            this.renderer = renderer;
            this.jpegTables = jpegTables;
            this.offsets = owner.stripOffsets;
            // The count handed to the TileProcessor is taken from the owner's width.
            this.tileCount = owner.getWidth();
            this.tileWidth = owner.tileWidth;
            this.tileHeight = owner.tileHeight;
            this.bitsPerSample = owner.getOptions().getPhotometric();
            this.owner = owner;
        }

        @Override
        public final void initialize(Bounds area) {
            TileProcessor processor = new TileProcessor(this.tileCount, this.tileWidth, this.tileHeight, this.renderer);
            // Passes this decoder as the tile source, so the processor drives decoding through
            // fetchTileRow.
            processor.encodeTiles(area.copy(), this);
        }

        @Override
        public final int[] fetchTileRow(int index, int column, int row, Bounds area) {
            // Converts grid position to pixels; column 2 with a tile width of 256 gives left 512.
            int left = column * this.tileWidth;
            int top = row * this.tileHeight;
            JfifInfo info = new JfifInfo();
            info.setColorSpaceCode(ColorTypeConverter.fromPhotometric(this.bitsPerSample));
            if (this.jpegTables != null) {
                WordOutputStream huffmanStream = new WordOutputStream(new ByteBuffer2(this.jpegTables), true);

                try {
                    WordOutputStream quantStream = new WordOutputStream(new ByteBuffer2(this.jpegTables), true);

                    try {
                        HuffmanTable[] huffmanTables = JpegScanDecoder.readHuffmanTables(huffmanStream);
                        QuantizationTable[] quantizationTables = JpegScanDecoder.readQuantTables(quantStream);
                        info.setHuffmanTables(huffmanTables);
                        info.setQuantizationTables(quantizationTables);
                    } finally {
                        if (quantStream != null) {
                            quantStream.dispose();
                        }

                    }
                } finally {
                    if (huffmanStream != null) {
                        huffmanStream.dispose();
                    }

                }
            }

            // offsets are stored as unsigned 32-bit values
            long offset = this.offsets[index] & 4294967295L;
            OffsetStream stream = this.reader.slice(offset);

            try {
                Object tag = null;
                if (this.owner.renderState != null) {
                    tag = this.owner.renderState.getTag();
                }

                info.setTag(tag);
                WriterContext image = JpegLoader.readJpegData(stream, info);

                try {
                    // Registers the owning image as the color space sink before processing.
                    image.getColorSpace().setSink(this.owner);
                    // The sink's origin is the tile's top-left corner in image coordinates.
                    TiffStripDecoder.TileDecoder.TileRegionSink sink = new TiffStripDecoder.TileDecoder.TileRegionSink(new IntPoint(left, top), area.copy(), this.renderer);
                    // The whole area given by the processor is processed, with no intersection
                    // test like the strip path's.
                    image.getColorSpace().process(area.copy(), sink);
                } finally {
                    if (image.getMetadata() != null && image.getMetadata().getRasterImage() != null) {
                        image.getMetadata().getRasterImage().close();
                    }

                    if (image.getOptions() != null && image.getOptions().getThumbnail() != null) {
                        image.getOptions().getThumbnail().close();
                    }

                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }

            }

            // Pixels reach the renderer through the sink, so no array is returned.
            return null;
        }

        /**
         * Shifts tile-local coordinates by the tile origin before forwarding them to the renderer.
         */
        private static class TileRegionSink implements PixelRenderer {
            private final IntPoint origin = new IntPoint();
            private final PixelRenderer renderer;
            private Bounds area = new Bounds();

            public TileRegionSink(IntPoint origin, Bounds area, PixelRenderer renderer) {
                origin.copyTo(this.origin);
                this.renderer = renderer;
                // Keeps its own copy of the area passed in.
                area.copyTo(this.area);
            }

            @Override
            public final void render(Bounds bounds, int[] pixels, IntPoint start, IntPoint end) {
                // Bounds, start and end are all moved by the same origin, so the region and its
                // end points stay consistent.
                bounds.offset(this.origin.copy());
                start.addTo(this.origin.copy());
                end.addTo(this.origin.copy());
                this.renderer.render(bounds.copy(), pixels, start.copy(), end.copy());
            }
        }
    }
}
