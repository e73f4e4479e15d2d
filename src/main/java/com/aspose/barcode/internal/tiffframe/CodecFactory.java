package com.aspose.barcode.internal.tiffframe;

import com.aspose.barcode.internal.tiff6.TiffRowDecoder;
import com.aspose.barcode.internal.raster4.RleCodec;
import com.aspose.barcode.internal.raster4.RleCodecAlt;
import com.aspose.barcode.internal.codec3.CcittFaxEncoder;
import com.aspose.barcode.internal.codec3.StripBufferedEncoder;
import com.aspose.barcode.internal.codec3.PackBitsEncoder;
import com.aspose.barcode.internal.codec3.TileProcessor;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.tiffenums.CodecType;

/**
 * Maps a codec type from DataOptions to a TiffRowDecoder, mirroring the switch in
 * ImageCodecWriter.createCodec's reader counterpart.
 */
public class CodecFactory {
    /**
     * Creates the codec.
     *
     * @param options     The options.
     * @param imageWidth  Width of the image.
     * @param imageHeight Height of the image.
     * @return codec
     */
    public static TiffRowDecoder createCodec(final com.aspose.barcode.internal.tiff8.DataOptions options, final int imageWidth, final int imageHeight) {
        TiffRowDecoder codec = null;
        switch (options.getCompression()) {
            case 1:
                codec = new RleCodec(options, imageWidth, imageHeight);
                break;
            case 2:
            case 3:
            case 4:
                codec = new CcittFaxEncoder(options, imageWidth, imageHeight);
                break;
            case 5: {
                final TileProcessor cd = new TileProcessor(options, imageWidth, imageHeight);
                // The option values are fed to differently named setters here: predictor, samples
                // per pixel, the first bits per sample and width times samples per pixel, with 8 as
                // the last value.
                cd.setOffsetX(options.getPredictor());
                cd.setOverlap(options.getSamplesPerPixel() & 0xFFFF);
                // Only the first BitsPerSample entry is used, masked to its unsigned low 16 bits.
                cd.setTileWidth(options.getBitsPerSample()[0] & 0xFFFF);
                cd.setOffsetY(imageWidth * (options.getSamplesPerPixel() & 0xFFFF));
                cd.setTileHeight(8);
                codec = cd;
                break;
            }

            case 6:
            // Codec types 6 and 7 share one encoder class here.
            case 7:
                codec = new StripBufferedEncoder(options, imageWidth, imageHeight);
                break;

            case 32773:
                codec = new PackBitsEncoder(options, imageWidth, imageHeight);
                break;
            case 8:
            case 32946: {
                boolean useRle = true;
                final RleCodecAlt rleCodec = new RleCodecAlt(options, imageWidth, imageHeight, useRle);
                rleCodec.setPosition(options.getSamplesPerPixel() & 0xFFFF);
                rleCodec.setOffset(options.getBitsPerSample()[0] & 0xFFFF);
                // Samples per row is width times samples per pixel, e.g. 50 pixels at 3 samples
                // gives 150.
                rleCodec.setCount(imageWidth * (options.getSamplesPerPixel() & 0xFFFF));

                codec = rleCodec;
                break;
            }
            default:
                // Any codec type not listed, including zero, is rejected.
                throw new ArgumentOutOfRangeException(StringUtil.concat(new String[]{"codec not supported - Codec #", EnumUtil.format(CodecType.class, options.getCompression())}));
        }
        return codec;
    }
}
