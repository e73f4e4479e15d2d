package com.aspose.barcode.internal.tiffexport;

import com.aspose.barcode.internal.binaryio3.EndianStreamFactory;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.rendering3.StageEmitter;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff6.Palette;
import com.aspose.barcode.internal.tiff6.TiffImage;
import com.aspose.barcode.internal.util.BitUtil;

class TiffExporter implements StageEmitter {
    /**
     Convert image contained in buffer to the specified format
     and writes the result to the stream.

     @param image      The image.
     @param stream     The stream where the file will be written.
     @param optionsBase The options.
     */
    @Override
    public final void emit(RasterImage image, ByteStream stream, ImageOptionsBase optionsBase) {
        // With no region given, an empty rectangle is passed on; each frame writer decides what an
        // empty rectangle means.
        emit(image, stream, optionsBase, Bounds.EMPTY.copy());
    }

    /**
     Convert image contained in buffer to the specified format
     and writes the result to the stream.

     @param image      The image.
     @param stream     The stream where the file will be written.
     @param optionsBase The options.
     @param rectangle  The rectangle.
     */
    @Override
    public final void emit(RasterImage image, ByteStream stream, ImageOptionsBase optionsBase, Bounds rectangle) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (optionsBase == null) {
            throw new ArgumentNullException("optionsBase");
        }

        // Arguments are checked before the stream is wrapped, so a bad call writes nothing to the
        // stream.
        RasterImage2 source = BitUtil.tryCast(image, RasterImage2.class);
        if (source == null) {
            throw new ArgumentException("Cannot export non raster images.", "image");
        }

        DataOptions options = BitUtil.tryCast(optionsBase, DataOptions.class);
        if (options == null) {
            throw new ArgumentException("Expected TiffOptions.", "optionsBase");
        }

        // The wrapper is closed in the finally block, so it is released even when a header write
        // or a frame write throws.
        OffsetStream offsetStream = new OffsetStream(stream);
        try {
            EndianWriter writer = EndianStreamFactory.createWriter(offsetStream, options.getByteOrder());

            // TIFF header: byte order mark followed by the magic number 42
            short[] tag = new short[]{(short) options.getByteOrder(), 42};
            writer.writeShorts(tag);

            // The first directory is placed right after the 8-byte header: 2 bytes of byte order,
            // 2 bytes of magic number and 4 bytes of this offset.
            long offset = 8;
            writer.writeLong(offset);

            // A multi-page TIFF source writes every page, and only the last page is flagged as
            // last; any other raster goes out as a single frame flagged last.
            if (BitUtil.isInstance(image, TiffImage.class)) {
                Palette[] pages = ((TiffImage) image).getFrames();
                for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
                    Palette page = pages[pageIndex];
                    boolean lastPage = pageIndex == pages.length - 1;
                    // Each page gets its own copy of the rectangle, so a frame writer that changes
                    // its bounds cannot affect later pages.
                    Palette.writeFrame(page, writer, lastPage, options, page.getExif(), page.getMetadata(), rectangle.copy());
                }
            } else {
                Palette.writeFrame(source, writer, true, options, null, null, rectangle.copy());
            }
        } finally {
            if (offsetStream != null) {
                offsetStream.close();
            }
        }
    }
}
