/*
 * Decodes the pixels of a PNG image from its image-data chunks and delivers a rectangle of them to
 * a tile processor. The constructor keeps only the DataChunk entries, in their given order. submit
 * picks a pixel decoder by colour type and calls begin. begin adds a TransformingSink when the
 * requested format differs from the native one, then inflates the joined chunks with
 * readImageData, sized by getDecompressedSize. Non-interlaced data is run through PngFilterEncoder
 * and any unpacker, then cropped to the rectangle; interlaced data goes whole to
 * Adam7Deinterlacer. getState describes the native format that begin compares against.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.png5.PngChunk;
import com.aspose.barcode.internal.png5.DataChunk;
import com.aspose.barcode.internal.exceptions2.UnsupportedFormatException;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.compression.ZlibInflater;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.pixelconvert.Gray16Decoder;
import com.aspose.barcode.internal.pixelconvert.GrayDecoder;
import com.aspose.barcode.internal.pixelconvert.LookupDecoder;
import com.aspose.barcode.internal.pixelconvert.AbstractPixelDecoder;
import com.aspose.barcode.internal.pixelconvert.Rgb24Decoder;
import com.aspose.barcode.internal.pixelconvert.Rgba32Decoder;
import com.aspose.barcode.internal.pixelconvert2.PixelConverter;
import com.aspose.barcode.internal.pixelconvert2.PixelConverterFactory;
import com.aspose.barcode.internal.png.PngFilterEncoder;
import com.aspose.barcode.internal.rendercallbacks.BlockTransformer;
import com.aspose.barcode.internal.rendercallbacks.ChannelMerger;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

public class PngImageCodec implements RowSubmitter {
    private final BitmapHeader header;
    private final ColorSettings colorSettings;
    private final ObjectList<DataChunk> chunks;
    private boolean decodeIncomplete;

    @Override
    public boolean isReady() {
        return false;
    }

    public BitmapHeader getInfo() {
        return this.header;
    }

    @Override
    public ImageSettings getState() {
        // Built fresh on each call: setPixelFormat receives the palette and setDpiY the stride of
        // the full width, while buffer and colour map are null and setDpiX is zero.
        ImageSettings settings = new ImageSettings();
        settings.setPixelFormat(this.getInfo().getPalette());
        settings.setBuffer((BlockTransformer) null);
        settings.setDpiX(0);
        settings.setColorMap((ChannelMerger) null);
        settings.setDpiY(this.getInfo().getStride(BitUtil.castToInt32(Long.valueOf(this.header.getWidth()), 10)));
        // Colour types 0, 2, 3, 4 and 6 map to grayscale, RGB, 8-bit indexed, gray with alpha, and
        // RGBA formats, and any other value throws FormatException.
        switch (this.getInfo().getColorType()) {
            case 0:
                settings.setEncoder(PixelFormat.grayscale());
                break;
            case 2:
                settings.setEncoder(PixelFormat.rgb24BppAlt());
                break;
            case 3:
                settings.setEncoder(PixelFormat.rgbIndexed8Bpp());
                break;
            case 4:
                settings.setEncoder(PixelFormat.grayscaleAlpha16Bpp());
                break;
            case 6:
                settings.setEncoder(PixelFormat.rgba32Bpp());
                break;
            default:
                throw new FormatException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        return settings;
    }

    public BitmapHeader getHeader() {
        return this.header;
    }

    public PngImageCodec(BitmapHeader header, PngChunk[] blocks, ColorSettings colorSettings) {
        this.header = header;
        this.colorSettings = colorSettings;
        this.chunks = new ObjectList<>();
        PngChunk[] blockArray = blocks;
        int count = blocks.length;

        // Array order is kept because readImageData joins the chunks in list order; non-DataChunk
        // blocks are ignored.
        for (int index = 0; index < count; ++index) {
            PngChunk block = blockArray[index];
            if (BitUtil.isInstanceOf(block, DataChunk.class)) {
                this.chunks.add(BitUtil.cast(block, DataChunk.class));
            }
        }

    }

    @Override
    public void submit(Rectangle2 rect, RowRendererCallback callback) {
        AbstractPixelDecoder decoder;
        // Accepts the same colour types as getState, so both throw on the same values.
        switch (this.getInfo().getColorType()) {
            case 0:
                decoder = new GrayDecoder(callback, this.header);
                break;
            case 2:
                decoder = new Rgb24Decoder(callback, this.header);
                break;
            case 3:
                decoder = new LookupDecoder(callback, this.getInfo().getPalette(), this.header);
                break;
            case 4:
                decoder = new Gray16Decoder(callback, this.header);
                break;
            case 6:
                decoder = new Rgba32Decoder(callback, this.header);
                break;
            default:
                throw new FormatException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        // Passing this codec's own state makes begin's format check match, so no converter is
        // added and the decoder gets the pixels directly.
        this.begin(rect.copy(), this.getState(), decoder);
    }

    @Override
    public void begin(Rectangle2 rect, ImageSettings settings, TileProcessor processor) {
        ImageSettings state = this.getState();
        TileProcessor sink;
        // Convert pixels only when the requested format differs from the native one
        if (state.getEncoder().getColorModelId() == settings.getEncoder().getColorModelId() && state.getEncoder().getBitsPerPixel() == settings.getEncoder().getBitsPerPixel() && state.getEncoder().getChannelCount() == settings.getEncoder().getChannelCount()) {
            sink = processor;
        } else {
            // The converter reads from the full image's size, stride and native format, and writes
            // rows of rect.getWidth() × bits-per-pixel / 8 bytes in the requested format.
            PixelConverter converter = PixelConverterFactory.createConverter(BitUtil.castToInt32(this.getInfo().getWidth(), 10), BitUtil.castToInt32(this.getInfo().getHeight(), 10), this.header.getStride(BitUtil.castToInt32(Long.valueOf(this.header.getWidth()), 10)), this.getInfo().getPalette(), state.getEncoder(), rect.copy(), settings.getPixelFormat(), settings.getEncoder(), rect.getWidth() * settings.getEncoder().getBitsPerPixel() / 8, settings.getWidth(), settings.getColorMap(), settings.getBuffer(), settings.getDpiX());
            sink = new TransformingSink(converter, processor);
        }

        // All chunks are read and inflated again on every begin call, because nothing is kept
        // between calls.
        ByteBuffer2 imageData = new ByteBuffer2(this.readImageData());
        byte[] pixels;
        PixelUnpacker unpacker;
        switch (this.getInfo().getInterlaceMethod()) {
            case 0:
                // The cropping below reads the result as pixel rows with no filter byte, each
                // width × bytesPerPixel bytes long.
                pixels = (new PngFilterEncoder(this.header.getStride(BitUtil.castToInt32(Long.valueOf(this.getInfo().getWidth()), 10)), BitUtil.castToInt32(this.getInfo().getBitDepth(), 6), this.header.getBytesPerPixel())).encode(imageData.toArray());
                // For 8-bit data the factory returns null and the rows are used as they are.
                unpacker = PixelPackerFactory.create(BitUtil.castToInt32(this.header.getBitDepth(), 6), BitUtil.castToInt32(this.header.getWidth(), 10), BitUtil.castToInt32(this.header.getHeight(), 10), this.header.getColorType() == 3);
                if (unpacker != null) {
                    pixels = unpacker.unpack(pixels);
                }

                // A rectangle covering the whole image from (0, 0) is passed on without copying,
                // through the overload that also takes the colour settings.
                if (rect.getHeight() == BitUtil.castToUInt32(Long.valueOf(this.header.getHeight()), 10) && rect.getWidth() == BitUtil.castToUInt32(Long.valueOf(this.header.getWidth()), 10) && rect.getX() == 0 && rect.getY() == 0) {
                    sink.process(rect.copy(), pixels, new Point2(rect.getX(), rect.getY()), new Point2(rect.getRight(), rect.getBottom()), this.colorSettings);
                } else {
                    // Copy the requested region row by row
                    byte[] region = MemoryUtils.allocateBytes((long) (rect.getHeight() * rect.getWidth() * this.header.getBytesPerPixel()));
                    // Byte offset of the rectangle's top-left pixel: for width 10, 3 bytes per
                    // pixel and a rectangle at (2, 1), this is 3 × 2 + 1 × 10 × 3 = 36.
                    int sourceOffset = BitUtil.castToInt32(this.header.getBytesPerPixel() * rect.getX() + rect.getY() * BitUtil.castToInt64(this.header.getWidth(), 10) * this.header.getBytesPerPixel(), 11);
                    int targetOffset = 0;

                    // For a rectangle 4 pixels wide, each row copies 12 bytes, then the source
                    // moves on a full image row (30 bytes) while the target moves only 12.
                    for (int row = 0; row < rect.getHeight(); ++row) {
                        System.arraycopy(pixels, sourceOffset, region, targetOffset, this.header.getBytesPerPixel() * rect.getWidth());
                        sourceOffset += BitUtil.castToInt32(this.header.getWidth(), 10) * this.header.getBytesPerPixel();
                        targetOffset += this.header.getBytesPerPixel() * rect.getWidth();
                    }

                    sink.process(rect.copy(), region, new Point2(rect.getX(), rect.getY()), new Point2(rect.getRight(), rect.getBottom()));
                }
                break;
            case 1:
                // The deinterlacer gets the data of all passes and does its own cropping to rect.
                Adam7Deinterlacer deinterlacer = new Adam7Deinterlacer(sink, this.getInfo());
                deinterlacer.process(rect.copy(), imageData.toArray(), rect.getLocation().copy(), new Point2(rect.getRight(), rect.getBottom()));
                break;
            default:
                throw new UnsupportedFormatException(StringUtil.format("This interlace {0} method is not supported yet.", new Object[]{BitUtil.box(this.header.getInterlaceMethod())}), new NotSupportedException());
        }

    }

    // Size of the filtered image data: each row (of each pass when interlaced) has a filter byte
    private int getDecompressedSize() {
        if (BitUtil.castToInt32(Byte.valueOf(this.getInfo().getInterlaceMethod()), 6) == 0) {
            // The product is formed as a 64-bit value before it is narrowed to int.
            return BitUtil.castToInt32(BitUtil.castToUInt32(BitUtil.castToInt64(this.getInfo().getHeight(), 10) * (this.header.getStride(BitUtil.castToInt32(Long.valueOf(this.header.getWidth()), 10)) + 1), 11), 11);
        } else if (BitUtil.castToInt32(Byte.valueOf(this.getInfo().getInterlaceMethod()), 6) == 1) {
            int size = 0;

            // Adds up rows × (stride of the pass width + 1) for each pass, and a pass with no
            // columns or rows adds nothing. For a 10 × 10 image, the passes are 2×2, 1×2, 3×1,
            // 2×3, 5×2, 5×5 and 10×5 (columns × rows), 100 pixels in all.
            for (int pass = 0; pass < 7; ++pass) {
                int passWidth = Adam7Deinterlacer.passOffset(BitUtil.castToInt32(Long.valueOf(this.getInfo().getWidth()), 10), pass);
                size += Adam7Deinterlacer.passStep(BitUtil.castToInt32(Long.valueOf(this.getInfo().getHeight()), 10), pass) * (this.header.getStride(passWidth) + 1);
            }

            return size;
        } else {
            throw new UnsupportedFormatException("Interlace not supported.", new FormatException(StringUtil.format("Interlace {0} method is not supported.", new Object[]{BitUtil.box(this.getInfo().getInterlaceMethod())})));
        }
    }

    // Joins the data of all image chunks and inflates it.
    private byte[] readImageData() {
        ByteBuffer2 compressed = new ByteBuffer2();
        int index = 0;

        // Each chunk is read from its own stream after seeking to its offset, and only the bytes
        // that read reports are appended.
        while (index < this.chunks.size()) {
            DataChunk chunk = this.chunks.get(index);
            ByteStream stream = chunk.getEncoder();
            stream.seek(chunk.getOffset(), 0);
            byte[] chunkData = new byte[chunk.getSize()];
            compressed.write(chunkData, 0, stream.read(chunkData, 0, chunk.getSize()));
            ++index;
        }

        compressed.seek(0L, 0);
        ByteBuffer2 result = new ByteBuffer2();
        // The buffer is sized to the expected filtered data, so inflation is asked for at most
        // that many bytes.
        int size = this.getDecompressedSize();
        ZlibInflater inflater = new ZlibInflater(new ByteArrayImageSource(compressed.toArray()), true);
        byte[] buffer = new byte[size];
        ImageOptions readResult = inflater.decode(buffer, 0, buffer.length);
        this.decodeIncomplete = !readResult.enabled;
        // If enabled is set, only the first level bytes are kept; otherwise the whole buffer of
        // size bytes is returned.
        result.write(buffer, 0, readResult.enabled ? readResult.level : size);
        return result.toArray();
    }
}
