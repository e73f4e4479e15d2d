package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.imageformats.ImageInfo;
import com.aspose.barcode.internal.imageformats.JpegReader;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ByteWriter;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.QuantTable;
import com.aspose.barcode.internal.options.JpegLoadOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorTypeConverter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RegionProcessor;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.StripFrame;

/**
 * This class contain raw JPEG stream (from JPEG File Interchange Format).
 */
public class RawStripImage extends StripFrame {
    private byte[] data;

    /**
     * Initializes a new instance of the RawStripImage class.
     *
     * @param info   TIFF tags.
     * @param width  The width of this TIFF frame.
     * @param height The height of this TIFF frame.
     */
    public RawStripImage(TiffOptions info, int width, int height) {
        super(info, width, height);
    }

    /**
     * Gets or sets the JPEG stream to decode.
     *
     * @return The data
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * Gets or sets the JPEG stream to decode.
     *
     * @param value The data
     */
    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Reads the frame data into the specified pixel buffer.
     *
     * @param reader The reader.
     * @param input  The input.
     * @param pixels The pixels.
     */
    @Override
    public void decode(RapStreamReader reader, Rectangle2 input, RowRendererCallback pixels) {
        // The stored JPEG stream supplies only the shared Huffman and quantization tables; pixel
        // data is read from the strip offsets.
        StripLoader loader = new StripLoader(this, reader, pixels, this.data);
        // A copy is passed so the region processor cannot alter the caller's rectangle.
        RegionProcessor.process(input.copy(), loader);
    }

    private static class StripLoader implements Preparable {
        private final RapStreamReader source;
        private final RowRendererCallback pixelSink;
        private final long[] rowOffsets;
        private final byte[] rawData;
        private final int stride;

        public StripLoader(RawStripImage frame, RapStreamReader stream, RowRendererCallback pixelSink,
                           byte[] rawData) {
            this.source = stream;
            this.pixelSink = pixelSink;
            this.rawData = rawData;
            this.rowOffsets = frame.getOptions().getStripOffsets();
            this.stride = frame.getOptions().getPhotometric();
        }

        /**
         * Prepares data for reading.
         *
         * @param rect The input rectangle.
         */
        @Override
        public void prepare(Rectangle2 rect) {
            // Saved so the reader is returned to where it was after seeking through every strip.
            long streamPosition = this.source.getPosition();
            int offsetY = 0;
            // Strips are decoded top to bottom and stacked, so each one starts at the summed
            // height of those before it.
            for (int i = 0; i < this.rowOffsets.length; i++) {
                this.source.setPosition(this.rowOffsets[i]);
                JpegLoadOptions imageOptions = new JpegLoadOptions();
                // The photometric value picks the color type for every strip.
                imageOptions.setColorType(ColorTypeConverter.fromPhotometric(this.stride));
                if (this.rawData != null) {
                    // Each strip is a JPEG without its own tables, so the tables are parsed from
                    // the shared stream on every pass. Separate readers are used so that reading
                    // the Huffman tables does not move the position used for the quantization
                    // tables.
                    HuffmanTable[] hh = JpegDecoder.readHuffmanTables(new ByteWriter(new ByteBuffer2(this.rawData)));
                    QuantTable[] qt = JpegDecoder.readQuantTables(new ByteWriter(new ByteBuffer2(this.rawData)));
                    imageOptions.setHuffmanTables(hh);
                    imageOptions.setQuantTables(qt);
                }
                OffsetStream offsetStream = new OffsetStream(this.source.getBaseStream());
                try {

                    // Parsing starts at the strip offset set on the reader above.
                    ImageInfo header = JpegReader.parseJpegData(offsetStream, imageOptions);
                    Rectangle2 frame = new Rectangle2(0, offsetY, header.getWidth(), header.getHeight());
                    ColorAdapter callback = new ColorAdapter(new Point2(0, offsetY), this.pixelSink);
                    // Strips outside the requested region are parsed for their height but not
                    // decoded.
                    if (frame.intersects(rect.copy())) {
                        Rectangle2 intersectRect =
                                Rectangle2.intersect(frame.copy(), rect.copy()).copy();
                        // The intersection is turned into strip-local coordinates; for example,
                        // with offsetY 64 a region row of 70 becomes row 6 of this strip.
                        Rectangle2 r = new Rectangle2(
                                intersectRect.getX(),
                                intersectRect.getLocation().getY() - offsetY,
                                intersectRect.getWidth(),
                                intersectRect.getHeight());
                        header.getHeader().submit(r.copy(), callback);
                    }
                    // Advanced even for skipped strips so later strips keep their correct vertical
                    // position.
                    offsetY += header.getHeight();
                } finally {
                    if (offsetStream != null) {
                        offsetStream.dispose();
                    }
                }
            }

            // Runs only if every strip decoded; an exception leaves the reader at a strip offset.
            this.source.setPosition(streamPosition);
        }

        private static class ColorAdapter implements RowRendererCallback {
            private final RowRendererCallback sink;
            private final Point2 tileBuffer = new Point2();

            public ColorAdapter(Point2 tileLocation, RowRendererCallback sink) {
                // The location is copied so later changes to the caller's point do not move this
                // strip.
                tileLocation.copyTo(this.tileBuffer);
                this.sink = sink;
            }

            /**
             * Shifts the row by the tile location and passes it to the sink.
             *
             * @param rowRect The row rectangle.
             * @param p       The pixels.
             * @param min     The minimal point.
             * @param max     The maximal point.
             */
            @Override
            public void process(Rectangle2 rowRect, int[] p, Point2 min, Point2 max) {
                // Moves strip-local rows back into frame coordinates. The incoming min and max are
                // shifted by the strip origin as well.
                rowRect.offset(this.tileBuffer.copy());
                min.setLocation(new Point2(min.getX() + this.tileBuffer.getX(), min.getY() + this.tileBuffer.getY()));
                max.setLocation(new Point2(max.getX() + this.tileBuffer.getX(), max.getY() + this.tileBuffer.getY()));
                this.sink.process(rowRect.copy(), p, min.copy(), max.copy());
            }
        }
    }
}
