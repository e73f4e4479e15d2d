/*
 * Turns the compression code in a TiffOptions object into a strip decoder and uses it to deliver
 * decoded image rows to a row callback. The constructor checks the options and the stream, stores
 * width, height, stream and color settings, then builds the decoder once. Every later submit call
 * reuses that decoder. submit repositions the byte stream and wraps it in a reader that follows
 * the options' byte order. It then asks the decoder to decode the requested rectangle for the
 * given provider.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.rowpattern.model.RapReaderFactory;
import com.aspose.barcode.internal.fax.CcittDecoder;
import com.aspose.barcode.internal.fax.FaxDecoder;
import com.aspose.barcode.internal.fax.FaxStripDecoder;
import com.aspose.barcode.internal.fax.IndexedStripImage;
import com.aspose.barcode.internal.fax.JpegThumbnailDecoder;
import com.aspose.barcode.internal.fax.PackBitsStripDecoder;
import com.aspose.barcode.internal.fax.RawStripImage;
import com.aspose.barcode.internal.tiffenums.CodecType;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;

public class TiffImageWriter implements RowSubmitter {
    /**
     * Source of the compression code, predictor, sample layout and byte order, used both for
     * choosing the decoder and for reading.
     */
    private final com.aspose.barcode.internal.tiff4.TiffOptions dataOptions;
    /**
     * Shared by all submit calls; each call repositions it before decoding.
     */
    private final ByteStream dataStream;
    private final int height;
    /**
     * Handed to the decoders that take color settings; the JPEG thumbnail and raw strip decoders
     * are built without it.
     */
    private final ColorSettings imageData;
    private final int width;
    private final StripFrame codec;

    public TiffImageWriter(com.aspose.barcode.internal.tiff4.TiffOptions dataOptions, int width, int height, ByteStream dataStream, ColorSettings imageData) {
        if (dataOptions == null) {
            throw new ArgumentNullException("dataOptions");
        } else if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        } else {
            this.dataOptions = dataOptions;
            this.dataStream = dataStream;
            this.width = width;
            this.height = height;
            this.imageData = imageData;
            // Must come last, because createCodec reads dataOptions, width, height and imageData,
            // so they must already be assigned.
            this.codec = createCodec();
        }
    }

    @Override // com.aspose.barcode.internal.rendercallbacks.RowSubmitter
    public boolean isReady() {
        return false;
    }

    @Override // com.aspose.barcode.internal.rendercallbacks.RowSubmitter
    public ImageSettings getState() {
        throw new NotImplementedException();
    }

    /**
     * Returns the decoder built in the constructor; submit reaches it through this getter.
     */
    public StripFrame getCodec() {
        return this.codec;
    }

    @Override // com.aspose.barcode.internal.rendercallbacks.RowSubmitter
    public void submit(Rectangle2 rectangle, RowRendererCallback provider) {
        // seek(0L, 0) runs before every decode, so each call reads from the same position wherever
        // an earlier call left the stream.
        this.dataStream.seek(0L, 0);
        // The reader uses the byte order from the options, and the decoder receives
        // rectangle.copy() together with the caller's provider.
        getCodec().decode(RapReaderFactory.create(this.dataStream, this.dataOptions.getByteOrder()), rectangle.copy(), provider);
    }

    @Override // com.aspose.barcode.internal.rendercallbacks.RowSubmitter
    public void begin(Rectangle2 source, ImageSettings image, TileProcessor tileProcessor) {
        throw new NotImplementedException();
    }

    /**
     * Chooses a decoder class by the compression value. Values 2 to 4 share CcittDecoder, and 8
     * and 32946 share FaxStripDecoder. Any other value throws ArgumentOutOfRangeException.
     */
    private StripFrame createCodec() {
        StripFrame decoder;
        switch (this.dataOptions.getCompression()) {
            case 1:
                decoder = new IndexedStripImage(this.dataOptions, this.width, this.height, this.imageData);
                break;
            case 2:
            case 3:
            case 4:
                decoder = new CcittDecoder(this.dataOptions, this.width, this.height, this.imageData);
                break;
            case 5:
                FaxDecoder faxDecoder = new FaxDecoder(this.dataOptions, this.width, this.height, this.imageData);
                // The setters take option values as they stand: the predictor goes to
                // setCompression, samples per pixel to setFillOrder, and the first bits-per-sample
                // entry to setBitDepth. setPhotometric gets width times samples per pixel, so
                // width 100 with 3 samples gives 300.
                faxDecoder.setCompression(this.dataOptions.getPredictor());
                faxDecoder.setFillOrder( BitUtil.toInt(Integer.valueOf(this.dataOptions.getSamplesPerPixel()), 8));
                // Indexing [0] requires at least one bits-per-sample entry; an empty array throws
                // ArrayIndexOutOfBoundsException.
                faxDecoder.setBitDepth( BitUtil.toInt(Integer.valueOf(this.dataOptions.getBitsPerSample()[0]), 8));
                faxDecoder.setPhotometric(this.width *  BitUtil.toInt(Integer.valueOf(this.dataOptions.getSamplesPerPixel()), 8));
                // Only this decoder gets setMode; the strip and PackBits decoders below receive
                // just the other four settings.
                faxDecoder.setMode(8);
                decoder = faxDecoder;
                break;
            case 6:
                decoder = new JpegThumbnailDecoder(this.dataOptions, this.width, this.height);
                break;
            case 7:
                decoder = new RawStripImage(this.dataOptions, this.width, this.height);
                break;
            case 8:
            case 32946:
                // The cache flag goes to the FaxStripDecoder constructor and is always true.
                boolean useCache = true;
                FaxStripDecoder faxStripDecoder = new FaxStripDecoder(this.dataOptions, this.width, this.height, this.imageData, useCache);
                // Same four settings as in the FaxDecoder case, with the same sources.
                faxStripDecoder.setCompression(this.dataOptions.getPredictor());
                faxStripDecoder.setFillOrder( BitUtil.toInt(Integer.valueOf(this.dataOptions.getSamplesPerPixel()), 8));
                faxStripDecoder.setBitDepth( BitUtil.toInt(Integer.valueOf(this.dataOptions.getBitsPerSample()[0]), 8));
                faxStripDecoder.setPhotometric(this.width *  BitUtil.toInt(Integer.valueOf(this.dataOptions.getSamplesPerPixel()), 8));
                decoder = faxStripDecoder;
                break;
            case 32773:
                // Configured exactly like the FaxStripDecoder above, without a cache flag.
                PackBitsStripDecoder packBitsDecoder = new PackBitsStripDecoder(this.dataOptions, this.width, this.height, this.imageData);
                packBitsDecoder.setCompression(this.dataOptions.getPredictor());
                packBitsDecoder.setFillOrder( BitUtil.toInt(Integer.valueOf(this.dataOptions.getSamplesPerPixel()), 8));
                packBitsDecoder.setBitDepth( BitUtil.toInt(Integer.valueOf(this.dataOptions.getBitsPerSample()[0]), 8));
                packBitsDecoder.setPhotometric(this.width *  BitUtil.toInt(Integer.valueOf(this.dataOptions.getSamplesPerPixel()), 8));
                decoder = packBitsDecoder;
                break;
            default:
                // EnumBase.getName supplies the CodecType name of the rejected value for the
                // message.
                throw new ArgumentOutOfRangeException(StringUtil.concat(new String[]{"codec not supported - Codec #", EnumBase.getName(CodecType.class, this.dataOptions.getCompression())}));
        }
        return decoder;
    }

    public com.aspose.barcode.internal.tiff4.TiffOptions getDataOptions() {
        return this.dataOptions;
    }
}
