/*
 * Decodes one LZW-compressed, palette-indexed frame from a stream into rows of int colors for a
 * row callback. submit wraps the callback in PixelDataSink and calls decodeFrame, which seeks to
 * the stored data offset and walks the frame from row 0 down to the requested bottom through
 * RegionProcessor. For each chunk, PixelRowReader pulls width×height indices from one shared
 * LzwDecoder and passes the part inside the requested bounds to PixelDataSink. That sink masks the
 * transparent palette entry when a graphic control block asks for it, and IndexedRowConverter then
 * maps indices to colors for the callback.
 */
package com.aspose.barcode.internal.gif;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RegionProcessor;

public class GifFrame implements com.aspose.barcode.internal.rendercallbacks.RowSubmitter
{

    private final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream stream;
    private final com.aspose.barcode.internal.rendercallbacks.GeometryInfo palette;
    private final int width;
    private final int height;
    private final int bitCount;
    private final boolean interlaced;
    /**
     * Stream position where the frame's LZW data starts; decodeFrame seeks here on every call, so
     * the same frame can be decoded more than once.
     */
    private final long offset;
    /**
     * Optional and set after construction; read only by PixelDataSink to find the transparent
     * index, and when null no palette entry is masked.
     */
    private com.aspose.barcode.internal.gifblocks.GifImageBlock graphicControl;

    /**
     * Stores the stream, palette and geometry without reading anything; the stream and palette
     * must be non-null, while width, height and bitCount are taken as given.
     */
    public GifFrame(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream loadPixelsDataStream, long startByteOffset, boolean interlaced, com.aspose.barcode.internal.rendercallbacks.GeometryInfo palette, int width, int height, int bitCount)
    {
        if (loadPixelsDataStream == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("loadPixelsDataStream");
        }

        if (palette == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("pixelsPalette");
        }

        this.offset = startByteOffset;
        this.stream = loadPixelsDataStream;
        this.palette = palette;
        this.width = width;
        this.height = height;
        this.bitCount = bitCount;
        this.interlaced = interlaced;
    }

    @Override
    public boolean isReady()
    {
        return false ;
    }

    @Override
    public com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings getState()
    {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    public com.aspose.barcode.internal.rendercallbacks.GeometryInfo getPalette()
    {
        return this.palette;
    }

    @Override
    public void begin(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 info, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings settings,  com.aspose.barcode.internal.rendercallbacks.TileProcessor sink)
    {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    /**
     * May be set before or between submits, since each PixelDataSink.process call reads the
     * current value.
     */
    public void setGraphicControl( com.aspose.barcode.internal.gifblocks.GifImageBlock graphicControl)
    {
        this.graphicControl = graphicControl;
    }

    /**
     * Copies of dataBounds are passed so the caller's rectangle is never altered; the sink keeps
     * the requested bounds for clipping while decodeFrame widens its own copy.
     */
    @Override
    public void submit(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 dataBounds, com.aspose.barcode.internal.rendercallbacks.RowRendererCallback pixelsSink)
    {
        PixelDataSink sink = new PixelDataSink(dataBounds.copy(), this, pixelsSink) ;
        this.decodeFrame(dataBounds.copy(), sink);
    }

    public void decodeFrame(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 dataBounds, com.aspose.barcode.internal.rendercallbacks.TileProcessor sink)
    {
        // Origin 0 makes the seek absolute; without it a second decode would continue from
        // wherever the previous one stopped reading.
        this.stream.seek(this.offset, 0);
        com.aspose.barcode.internal.compression.LzwDecoder decoder = new com.aspose.barcode.internal.compression.LzwDecoder(this.stream, this.bitCount);
        decoder.reset();
        // The reader gets the requested bounds before dataBounds is widened below, so it can drop
        // rows that lie outside the request.
        PixelRowReader reader = new PixelRowReader(decoder, sink, dataBounds.copy());
        // rows are decoded from the top of the frame
        Rectangle2.fromLTRB(0, 0, this.width & 0xFFFF, dataBounds.getBottom()).copyTo(dataBounds);
        // LZW data can only be read from its start, so the region now runs from (0,0) over the
        // full width to the requested bottom; a request for rows 40 to 60 of a 100-pixel-wide
        // frame becomes 0,0 to 100,60. Interlaced frames go through processPartial, which also
        // gets the full width and height; the & 0xFFFF keeps the low 16 bits of each.
        if (this.interlaced)
        {
            RegionProcessor.processPartial(dataBounds.copy(), this.width & 0xFFFF, this.height & 0xFFFF, reader);
        }
        else
        {
            RegionProcessor.process(dataBounds.copy(), reader);
        }
    }

    /**
     * Receives blocks of palette indices from PixelRowReader and converts them to colors, clipped
     * to the bounds given to submit.
     */
    private static class PixelDataSink implements com.aspose.barcode.internal.rendercallbacks.TileProcessor
    {
        private final com.aspose.barcode.internal.rendercallbacks.RowRendererCallback rowSink;
        private final GifFrame frame;
        /**
         * Copy of the bounds requested in submit; each incoming block is converted only where it
         * overlaps them.
         */
        private final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 bounds = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2();
        private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings pixelBuffer;
        public PixelDataSink(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 bounds, GifFrame frame, com.aspose.barcode.internal.rendercallbacks.RowRendererCallback rowSink)
        {
            bounds.copyTo(this.bounds) ;
            this.frame = frame;
            this.rowSink = rowSink;
        }

        @Override
        public void process(Rectangle2 dataBounds, byte[] data, Point2 location, Point2 size)
        {
            // The masking below changes the array returned here; applying it again on later calls
            // changes nothing further.
            int[] colors = frame.palette.getValues() ;
            // transparency
            if (frame.graphicControl != null)
            {
                com.aspose.barcode.internal.gifblocks.GraphicControlExtension gce =  frame.graphicControl.getGraphicControl(); ;
                if (gce != null && gce.isTransparentFlag())
                {
                    // mask transparent color
                    int transindex = gce.getTransparentIndex() & 255;
                    // The & 255 already keeps the index in 0..255, so the upper check is the one
                    // that matters: with a 16-color palette an index of 200 is ignored instead of
                    // indexing past the array.
                    if (transindex >= 0 && transindex < colors.length)
                    {
                        // Keeps only the low 24 bits and clears the top byte, so an entry of
                        // 0xFF336699 becomes 0x00336699.
                        colors[transindex] &= 0xFFFFFF;
                    }
                }
            }

            // dataBounds is the absolute rectangle of the decoded block, letting the converter
            // locate each row of data, while RegionProcessor walks the requested bounds so only
            // the overlap is emitted.
            IndexedRowConverter converter = new IndexedRowConverter(data, dataBounds.copy(), colors, rowSink) ;
            RegionProcessor.process(this.bounds.copy(), converter);
        }

        @Override
        public void process(Rectangle2 dataBounds, byte[] data, Point2 location, Point2 size, ColorSettings pixelBuffer)
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Turns rows of int colors back into one-byte palette indices and forwards them to a
     * TileProcessor with the same geometry.
     */
    private static class PaletteIndexSink implements  com.aspose.barcode.internal.rendercallbacks.RowRendererCallback
    {
        private final com.aspose.barcode.internal.rendercallbacks.TileProcessor sink;
        private final com.aspose.barcode.internal.rendercallbacks.GeometryInfo palette;
        private final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache colorLookup;
        private final int[] colorMap;
        private final byte transparentIndex;
        private final int transparentColor;
        /**
         * False when no colorMap is given; the constructor sets it once.
         */
        private boolean useColorMap = true;

        public PaletteIndexSink( com.aspose.barcode.internal.rendercallbacks.TileProcessor sink,  com.aspose.barcode.internal.rendercallbacks.GeometryInfo palette, int[] colorMap, byte transparentIndex, int transparentColor)
        {
            this.sink = sink;
            this.palette = palette;
            // Maps a color value to a palette index; built once per sink from the given palette.
            this.colorLookup = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache(palette);
            this.colorMap = colorMap;
            this.transparentIndex = transparentIndex;
            this.transparentColor = transparentColor;

            if (this.colorMap  == null)
            {
                useColorMap = false;
            }
        }

        @Override
        public void process(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 info, int[] pixels, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2 location, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2 size)
        {
            // One output byte per input pixel, so the block keeps its size when passed on.
            byte[] pixels8bpp =  new byte[pixels.length] ;
            // A color exactly equal to transparentColor is written as transparentIndex with no
            // lookup; any other color is looked up in the palette and the index is translated
            // through colorMap, e.g. lookup index 5 with colorMap[5] = 2 gives 2.
            if (useColorMap)
            {
                // conversion to 8 bpp
                for (int i = 0; i < pixels.length; i++)
                {
                    if (pixels[i] == transparentColor)
                    {
                        pixels8bpp[i] = transparentIndex;
                    }
                    else
                    {
                        pixels8bpp[i] = (byte) this.colorMap[colorLookup.getValueAt(pixels[i])];
                    }
                }
            }
            else
            {
                // conversion to 8 bpp
                for (int i = 0; i < pixels.length; i++)
                {
                    // Without a colorMap the looked-up index itself is stored and there is no
                    // transparency substitution.
                    pixels8bpp[i] = (byte) colorLookup.getValueAt(pixels[i]);
                }
            }

            this.sink.process(info.copy(), pixels8bpp, location.copy(), size.copy());
        }
    }

    /**
     * Pulls palette indices from the LZW decoder chunk by chunk and passes the part of each chunk
     * inside the requested bounds to the sink.
     */
    private static class PixelRowReader implements com.aspose.barcode.internal.rendercallbacks.Preparable
    {
        /**
         * Shared across all prepare calls, each of which continues where the previous one left
         * off, so chunks must arrive in stream order.
         */
        private final com.aspose.barcode.internal.compression.LzwDecoder reader;
        private final com.aspose.barcode.internal.rendercallbacks.TileProcessor sink;
        private final com.aspose.barcode.internal.rendercallbacks.GeometryInfo palette = null ;
        private final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette colorModel = null ;
        private final int[] colorMap = null;
        private final byte transparentIndex = 0;
        private final int transparentColor = 0 ;
        private final int colorDepth = 0 ;
        private final boolean interlacedRows = false ;
        /**
         * Requested bounds, fixed at construction; decoded data outside them is read and dropped.
         */
        private final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 bounds = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2();

        public PixelRowReader( com.aspose.barcode.internal.compression.LzwDecoder reader,  com.aspose.barcode.internal.rendercallbacks.TileProcessor sink, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 bounds)
        {
            bounds.copyTo(this.bounds) ;
            this.reader = reader;
            this.sink = sink;
        }

        @Override
        public void prepare(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 bounds)
        {
            int width = bounds.getWidth();
            int height = bounds.getHeight();
            // Every index of the chunk is decoded, visible or not, to keep the decoder in step; a
            // 100×40 chunk needs 4000 bytes.
            int bufferedLength = width * height;
            // A limit of zero or less means no limit; otherwise a chunk larger than the limit
            // fails before any buffer is allocated.
            if (com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils.getLimit() > 0 && bufferedLength > com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils.getLimit())
            {
                throw new com.aspose.barcode.internal.exceptions3.InsufficientMemoryException();
            }

            // Part of the chunk inside the requested bounds; rows above the request, decoded only
            // to advance the stream, give an empty intersection and nothing is sent.
            com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 visibleRect = Rectangle2.intersect(bounds.copy(), this.bounds.copy()).copy() ;
            byte[] buffer =  new byte[bufferedLength];
            byte[] visibleData = null ;
            // A separate buffer for the visible part is allocated only when part of the chunk is
            // visible and that part is not the whole chunk; otherwise visibleData stays null.
            if (visibleRect.getWidth() > 0 && visibleRect.getHeight() > 0 && !visibleRect.equals(BitUtil.toBounds(bounds)))
            {
                visibleData = new byte[visibleRect.getWidth() * visibleRect.getHeight()];
            }

            com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions options = this.reader.decode(buffer, buffer.length) ;
            int codesDecoded = options.level;
            // The chunk is accepted only if options.level equals the buffer length and
            // options.enabled is true; otherwise a ValidationException is thrown, so truncated
            // data never reaches the sink.
            if (buffer.length != codesDecoded || !options.enabled)
            {
                throw new com.aspose.barcode.internal.exceptions.ValidationException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }

            if (visibleRect.getWidth() > 0 && visibleRect.getHeight() > 0)
            {
                // visibleContent starts relative to the chunk's top-left: a chunk at (0,30) and a
                // visible rect at (10,40) give (10,10). After the copy it is shifted back by the
                // chunk location, so the sink gets absolute coordinates.
                com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 visibleContent = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2(visibleRect.getLeft() - bounds.getLeft(), visibleRect.getTop() - bounds.getTop(), visibleRect.getWidth(), visibleRect.getHeight());
                byte[] visibleBuffer = MemoryUtils.copyRect(buffer, width, height, visibleData, visibleContent.copy(), false);
                visibleContent.offset(bounds.getLocation().copy());
                // The last argument holds the right and bottom edges, not a width and height.
                this.sink.process(visibleContent.copy(), visibleBuffer, visibleContent.getLocation().copy(), new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2(visibleContent.getRight(), visibleContent.getBottom()));
            }
        }
    }

    /**
     * Turns a block of palette indices into int colors, row by row, for the part of a region that
     * overlaps the block.
     */
    private static class IndexedRowConverter implements com.aspose.barcode.internal.rendercallbacks.Preparable
    {
        private final byte[] indices;
        private final com.aspose.barcode.internal.rendercallbacks.RowRendererCallback sink;
        private final int[] colors;
        /**
         * Absolute rectangle covered by indices, stored row after row with frameBounds width bytes
         * per row.
         */
        private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 frameBounds = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2();

        public IndexedRowConverter(byte[] indices, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 frameBounds, int[] colors, com.aspose.barcode.internal.rendercallbacks.RowRendererCallback sink)
        {
            this.colors = colors;
            this.indices = indices;
            frameBounds.copyTo(this.frameBounds) ;
            this.sink = sink;
        }

        @Override
        public void prepare(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 bounds)
        {
            com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2 frameRegion = Rectangle2.intersect(frameBounds.copy(), bounds.copy()).copy() ;
            // Regions that do not touch the block are skipped with no call to the sink.
            if (!frameRegion.isEmpty())
            {
                int[] pixels =  new int[frameRegion.getWidth() * frameRegion.getHeight()];
                for (int y = frameRegion.getTop(); y < frameRegion.getBottom(); y++)
                {
                    // fStride is where row y begins in the index block and sStride where it begins
                    // in the output; with frameBounds top 10 and width 50, row y = 13 begins at
                    // index 150.
                    int fStride = (y - frameBounds.getTop()) * frameBounds.getWidth();
                    int sStride = (y - frameRegion.getTop()) * frameRegion.getWidth();
                    for (int x = 0; x < frameRegion.getWidth(); x++)
                    {
                        // & 255 reads the byte as an unsigned index, so byte -1 selects palette
                        // entry 255.
                        pixels[x + sStride] = colors[indices[x + fStride] & 255];
                    }
                }

                // The callback receives the overlap rectangle, its top-left corner and a point
                // holding its right and bottom edges.
                this.sink.process(frameRegion.copy(), pixels, frameRegion.getLocation().copy(), new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2(frameRegion.getRight(), frameRegion.getBottom()));
            }
        }
    }
}
