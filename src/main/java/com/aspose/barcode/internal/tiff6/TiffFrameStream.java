/*
 * Decodes the pixels of one TIFF frame on demand from a shared byte stream. The constructor checks
 * its inputs, stores the options and size, and builds a long-lived codec chosen by the compression
 * value; setDataOptions and setCurrentFrame push later changes into that codec. Each process call
 * rewinds the stream under its sync root and builds a fresh codec from the current options, the
 * frame and that stored codec. It then decodes the requested bounds into the destination renderer.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.binaryio3.EndianStreamFactory;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RecoveringStream;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiffutils.AttributeApplier;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff3.CcittFaxDecoder;
import com.aspose.barcode.internal.tiff3.CodecTileReader;
import com.aspose.barcode.internal.tiff3.Fax3Codec;
import com.aspose.barcode.internal.tiff3.PackBitsReader;
import com.aspose.barcode.internal.tiff3.TiffFrameDecoder;
import com.aspose.barcode.internal.tiff3.TiffJpegImage;
import com.aspose.barcode.internal.tiff3.TiffStripDecoder;
import com.aspose.barcode.internal.tiffenums.CodecType;

/**
 * Represents a TIFF image frame stream.
 */
public class TiffFrameStream implements ProcessingHandler 
    {
        /**
         * The data stream.
         */
        private final ByteStream dataStream;

        /**
         * The frame width.
         */
        private final int width;

        /**
         * The frame height.
         */
        private final int height;

        /**
         * The data options.
         */
        private DataOptions dataOptions;

        /**
         * The decode options.
         */
        private final RenderState decodeOptions;

        /**
         * The frame codec.
         */
        private final AbstractStripImage codec;

        /**
         * The current frame.
         */
        private Palette currentFrame;

        /**
         * Initializes a new instance of the <see cref="TiffFrameStream"/> class.
         *
         * @param dataOptions The data options.
         * @param width The frame width.
         * @param height The frame height.
         * @param dataStream The data stream.
         * @param decodeOptions The decode options.
         */
        public TiffFrameStream(DataOptions dataOptions, int width, int height, ByteStream dataStream, RenderState decodeOptions) 
            {
            if (dataOptions == null) 
                {
                throw new ArgumentNullException("dataOptions");
                }
            
            if (dataStream == null) 
                {
                throw new ArgumentNullException("dataStream");
                }

            // Options, width and height must all be assigned before createCodec runs, because it
            // reads all three fields. An unsupported compression value makes the constructor
            // throw.
            this.storeDataOptions(dataOptions);
            this.dataStream = dataStream;
            this.width = width;
            this.height = height;
            // decodeOptions is not checked for null and is passed through to every codec that is
            // built.
            this.decodeOptions = decodeOptions;
            this.codec = createCodec(decodeOptions);
            }

        /**
         * Gets the data options.
         */
        public final DataOptions getDataOptions() {
            return this.dataOptions;
        }

        /**
         * Replaces the options and forwards them to the stored codec. Later process calls also
         * build their codec and their byte-order reader from these options.
         */
        final void setDataOptions(DataOptions value) {
            storeDataOptions(value);
            this.codec.setOptions(this.dataOptions);
        }

        @Override
        public final boolean isEnabled() {
            return false;
        }

        @Override
        public final RawDataSettings getStyle() {
            throw new NotImplementedException();
        }

        /**
         * Gets the current frame.
         *
         * @return The current frame.
         */
        public final Palette getCurrentFrame() {
            return currentFrame;
        }

        /**
         * Only a change of reference is forwarded to the codec, so setting the same frame again
         * does nothing.
         */
        public final void setCurrentFrame(Palette value) {
            if (this.currentFrame != value) 
                {
                this.currentFrame = value;
                this.codec.setTiffContext(value);
                }
        }

        /**
         * Gets the frame codec.
         *
         * @return The frame codec.
         */
        public final AbstractStripImage getCodec() {
            return codec;
        }

        @Override
        public final void process(Bounds bounds, PixelRenderer dest) {
            // The lock is taken on the stream's sync root, so callers sharing that stream cannot
            // move its position between the seek to the start and the decode.
            synchronized (RecoveringStream.getSyncRootOf(dataStream)) {
                boolean __inited = false;
                dataStream.seek(0L, 0);
                // The stream is wrapped before reading, and the reader's byte order comes from the
                // current data options.
                OffsetStream stream = new OffsetStream(dataStream);
                try {
                    EndianReader reader = EndianStreamFactory.createReader(stream, dataOptions.getByteOrder());
                    // A new codec is built for each call and given the current frame. The stored
                    // codec is handed to AttributeApplier together with it before any pixels are
                    // read.
                    AbstractStripImage codec = createCodec(decodeOptions);
                    codec.setTiffContext(currentFrame);
                    AttributeApplier.apply(codec, this.getCodec(), null, null);
                    codec.readPixels(reader, bounds.copy(), dest);
                    // Set only after readPixels returns, so a failure while creating the reader or
                    // the codec, or while decoding, leaves it false for the finally block.
                    __inited = true;
                }
                finally {
                    if (stream != null) {
                        if (!__inited) {
                            // The base stream stays open even if decoding failed, so later reads
                            // still work.
                            stream.setCloseBaseStream(false);
                        }
                        stream.close();
                    }
                }

            }
        }

        @Override
        public final void render(Bounds bounds, RawDataSettings dest, RasterPainter painter) {
            throw new NotImplementedException();
        }

        /**
         * Creates the codec.
         *
         * @param decodeOptions The decode options.
         * @return The created codec.
         */
        private AbstractStripImage createCodec(RenderState decodeOptions) {
            // Selects the decoder class from the compression value of the stored options, not from
            // a parameter. It builds the decoder with the stored width and height and the given
            // decode options.
            switch (this.dataOptions.getCompression()) {
                case 2:
                case 3:
                case 4:
                    return new CcittFaxDecoder(dataOptions, this.width, this.height, decodeOptions);
                case 6:
                    return new TiffJpegImage(dataOptions, this.width, this.height, decodeOptions);
                case 7:
                    return new TiffStripDecoder(dataOptions, this.width, this.height, decodeOptions);
                case 1:
                    return new TiffFrameDecoder(dataOptions, this.width, this.height, decodeOptions);
                case 8:
                case 32946:
                    // This reader and the two configured below each get the predictor, the samples
                    // per pixel as buffer size, the first bits-per-sample entry as sample format,
                    // and width times samples per pixel as rows per strip, so width 640 with 3
                    // samples gives 1920. The bits-per-sample array must hold at least one entry,
                    // or indexing it throws.
                    CodecTileReader c = new CodecTileReader(dataOptions, this.width, this.height, decodeOptions,true);
                    c.setPredictor(this.dataOptions.getPredictor());
                    c.setBufferSize(this.dataOptions.getSamplesPerPixel() & 0xffff);
                    c.setSampleFormat(this.dataOptions.getBitsPerSample()[0] & 0xffff);
                    c.setRowsPerStrip(this.width * (this.dataOptions.getSamplesPerPixel() & 0xffff));
                    return c;
                case 32773:
                    PackBitsReader packBits = new PackBitsReader(dataOptions, this.width, this.height, decodeOptions);
                    packBits.setPredictor(this.dataOptions.getPredictor());
                    packBits.setBufferSize(this.dataOptions.getSamplesPerPixel() & 0xffff);
                    packBits.setSampleFormat(this.dataOptions.getBitsPerSample()[0] & 0xffff);
                    packBits.setRowsPerStrip(this.width * (this.dataOptions.getSamplesPerPixel() & 0xffff));
                    return packBits;
                case 5:
                    Fax3Codec faxDecoder = new Fax3Codec(dataOptions, this.width, this.height, decodeOptions);
                    faxDecoder.setPredictor(this.dataOptions.getPredictor());
                    faxDecoder.setBufferSize(this.dataOptions.getSamplesPerPixel()&0xffff);               
                    faxDecoder.setSampleFormat(this.dataOptions.getBitsPerSample()[0] & 0xFFFF);
                    faxDecoder.setRowsPerStrip(this.width * (this.dataOptions.getSamplesPerPixel() & 0xffff));
                    // Only the Fax3Codec case also sets a bit order, always 8.
                    faxDecoder.setBitOrder(8);
                    return faxDecoder;
            }

            // Reached for any compression value without a case above; the message formats that
            // value through CodecType.
            throw new ArgumentOutOfRangeException(StringUtil.concat(new String[]{"codec not supported - Codec #", EnumUtil.format(CodecType.class, dataOptions.getCompression())}));
        }

        /**
         * Stores the data options.
         *
         * @param options The data options.
         */
        private void storeDataOptions(DataOptions options) {
            // Single assignment point for the options, shared by the constructor and
            // setDataOptions.
            dataOptions = options;
        }
    }
