package com.aspose.barcode.internal.tiffframe;

import com.aspose.barcode.internal.imaging.RecoveringStream;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.tiff3.CcittFaxDecoder;
import com.aspose.barcode.internal.tiff3.CodecTileReader;
import com.aspose.barcode.internal.tiff3.Fax3Codec;
import com.aspose.barcode.internal.tiff3.TiffFrameDecoder;
import com.aspose.barcode.internal.tiff3.PackBitsReader;
import com.aspose.barcode.internal.tiff3.TiffJpegImage;
import com.aspose.barcode.internal.tiff3.TiffStripDecoder;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff6.Palette;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.tiffenums.CodecType;

/// Reads raw image data from a stream and passes the decoded pixels on,
/// using the codec selected by the data options.
public class ImageCodecWriter implements ProcessingHandler {
    /// The width.
    private final int width;

    /// Image height
    private final int height;

    /// Encoder data options
    private com.aspose.barcode.internal.tiff8.DataOptions options;

    /// Data stream for source data
    private final ByteStream dataStream;

    /// Stream factory
    private final RenderState streamFactory;

    /// Internal pixel encoder
    private final com.aspose.barcode.internal.tiff6.AbstractStripImage encoder;

    /// Source palette
    private Palette palette;

    /// <summary>
    /// Initializes a new instance of the <see cref="T:ImageCodecWriter"/> class.
    /// </summary>
    /// <param name="dataOptions">The data options.</param>
    /// <param name="imageWidth">Width of the image.</param>
    /// <param name="imageHeight">Height of the image.</param>
    /// <param name="rawData">The raw data.</param>
    /// <param name="targetFactory">The target factory.</param>
    /// <exception cref="T:ArgumentNullException">
    /// The data options or the raw data are null.
    /// </exception>
    /// <exception cref="T:ArgumentOutOfRangeException">
    /// The codec of the data options is not supported.
    /// </exception>
    public ImageCodecWriter(final com.aspose.barcode.internal.tiff8.DataOptions dataOptions, final int imageWidth, final int imageHeight, final ByteStream rawData, final RenderState targetFactory) {
        // Both null checks run before any field is set, so a rejected call leaves no half-built
        // instance behind.
        if (dataOptions == null) {
            throw new ArgumentNullException("dataOptions");
        }
        if (rawData == null) {
            // The reported parameter name is "dataStream", not "rawData", so callers matching on
            // the name must use that string.
            throw new ArgumentNullException("dataStream");
        }
        // Options must be stored before createEncoder runs, because the codec switch reads them
        // from the field.
        setOptions(dataOptions);
        dataStream = rawData;
        width = imageWidth;
        height = imageHeight;
        streamFactory = targetFactory;
        // Width, height and streamFactory must already be assigned here, since createEncoder
        // passes the fields, not the constructor arguments, to the codec.
        encoder = createEncoder(targetFactory);
    }

    /// <summary>
    /// Gets the codec options.
    /// </summary>
    /// <value>The options.</value>
    public final com.aspose.barcode.internal.tiff8.DataOptions getOptions() {
        return options;
    }

    /// <summary>
    /// Resets the options of the encoder.<p/>
    /// </summary>
    /// <param name="dataOptions">The data options.</param>
    final void resetOptions(final com.aspose.barcode.internal.tiff8.DataOptions dataOptions) {
        // The local field and the long-lived encoder are updated together so that later process
        // calls copy attributes from an encoder that matches the current options.
        setOptions(dataOptions);
        encoder.setOptions(dataOptions);
    }

    /// <summary>
    /// Always <c>false</c> for this handler.
    /// </summary>
    @Override
    public final boolean isEnabled() {
        return false;
    }

    /// <summary>
    /// Not supported.
    /// </summary>
    @Override
    public final RawDataSettings getStyle() {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Gets the color palette.
    /// </summary>
    /// <value>The palette.</value>
    public final Palette getPalette() {
        return palette;
    }

    /// <summary>
    /// Sets the color palette, if it differs from the current one.
    /// </summary>
    /// <value>The palette.</value>
    public final void setPalette(final Palette value) {
        // The comparison is by reference, so an equal but distinct palette is still passed on to
        // the encoder.
        if (palette != value) {
            palette = value;
            encoder.setTiffContext(palette);
        }
    }

    /// <summary>
    /// Gets the internal encoder instance.
    /// </summary>
    /// <value>The encoder.</value>
    public final com.aspose.barcode.internal.tiff6.AbstractStripImage getEncoder() {
        return encoder;
    }

    @Override
    public final void process(final Bounds imageBounds, final PixelRenderer fiber) {
        // The lock is taken on the sync root of the shared source stream, so concurrent process
        // calls on the same data never interleave their seek and read positions.
        synchronized (RecoveringStream.getSyncRootOf(dataStream)) {
            boolean flag = false;
            // Every call rereads from offset zero, so the reader never depends on where an earlier
            // call left the stream.
            dataStream.seek(0L, 0);
            OffsetStream readStream = new OffsetStream(dataStream);
            try {
                EndianReader rawStream = com.aspose.barcode.internal.binaryio3.EndianStreamFactory.createReader(readStream, options.getByteOrder());
                // A fresh encoder per call keeps decoding state out of the shared encoder; it gets
                // the current palette and then the attributes of getEncoder().
                com.aspose.barcode.internal.tiff6.AbstractStripImage internalEncoder = createEncoder(streamFactory);
                internalEncoder.setTiffContext(palette);
                com.aspose.barcode.internal.tiffutils.AttributeApplier.apply(internalEncoder, getEncoder(), null, null);
                internalEncoder.readPixels(rawStream, imageBounds.copy(), fiber);
                // The flag is set only after readPixels returns normally.
                flag = true;
            } finally {
                if (readStream != null) {
                    // Only the wrapper is closed, even on failure, so dataStream stays open for the
                    // next call.
                    if (!flag) {
                        readStream.setCloseBaseStream(false);
                    }
                    readStream.close();
                }
            }
        }
    }

    /// <summary>
    /// Not supported.
    /// </summary>
    /// <param name="imageBounds"></param>
    /// <param name="options"></param>
    /// <param name="fiber">The item.</param>
    @Override
    public final void render(final Bounds imageBounds, final RawDataSettings options, final RasterPainter fiber) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Creates initialized encoder.
    /// </summary>
    /// <param name="renderState">State of the render.</param>
    /// <returns></returns>
    private com.aspose.barcode.internal.tiff6.AbstractStripImage createEncoder(final RenderState renderState) {

        com.aspose.barcode.internal.tiff6.AbstractStripImage enc = null;

        // Numeric cases are codec type values; an unknown value throws ArgumentOutOfRangeException
        // naming the CodecType.
        switch (options.getCompression()) {
            case 1:
                enc = new TiffFrameDecoder(options, width, height, streamFactory);
                break;

            case 2:
            case 3:
            case 4:
                enc = new CcittFaxDecoder(options, width, height, streamFactory);
                break;
            case 5:
                // For this codec the strip parameters are copied from the options after
                // construction; bit order is fixed at 8.
                final Fax3Codec rawtiffCodec = new Fax3Codec(options, width, height, streamFactory);
                rawtiffCodec.setPredictor(options.getPredictor());
                rawtiffCodec.setSampleFormat(options.getBitsPerSample()[0] & 0xFFFF);
                // Rows per strip come from the RowsPerStrip tag.
                rawtiffCodec.setRowsPerStrip((int) options.getRowsPerStrip());
                // Row bytes is width times bits per sample, e.g. 100 pixels at 8 bits gives 800,
                // with no division by 8.
                rawtiffCodec.setBufferSize(width * (options.getBitsPerSample()[0] & 0xFFFF));
                rawtiffCodec.setBitOrder(8);
                enc = rawtiffCodec;
                break;
            case 6:
                // This case and case 7 pass the renderState argument, while the others use the
                // streamFactory field.
                enc = new TiffJpegImage(options, width, height, renderState);
                break;

            case 32773:
                enc = new PackBitsReader(options, width, height, streamFactory);
                final PackBitsReader codec = (PackBitsReader) enc;
                codec.setPredictor(options.getPredictor());
                codec.setSampleFormat(options.getBitsPerSample()[0] & 0xFFFF);
                codec.setRowsPerStrip((int) options.getRowsPerStrip());
                codec.setBufferSize(width * (options.getBitsPerSample()[0] & 0xFFFF));
                enc = codec;
                break;

            case 7:
                enc = new TiffStripDecoder(options, width, height, renderState);
                break;

            case 8:
            case 32946: {
                boolean useRle = true;
                final CodecTileReader tileReader = new CodecTileReader(options, width, height, streamFactory, useRle);
                tileReader.setPredictor(options.getPredictor());
                tileReader.setSampleFormat(options.getBitsPerSample()[0] & 0xFFFF);
                tileReader.setRowsPerStrip((int) options.getRowsPerStrip());
                tileReader.setBufferSize(width * (options.getBitsPerSample()[0] & 0xFFFF));
                enc = tileReader;
                break;
            }
            default:
                throw new ArgumentOutOfRangeException(StringUtil.concat(new String[]{"codec not supported - Codec #", EnumUtil.format(CodecType.class, options.getCompression())}));
        }
        return enc;
    }

    /// <summary>
    /// Sets the data options of object.<p/>
    /// </summary>
    private void setOptions(final com.aspose.barcode.internal.tiff8.DataOptions value) {
        options = value;
    }
}
