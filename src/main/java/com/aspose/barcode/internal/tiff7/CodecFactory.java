/*
 * Picks and builds the pixel filter that encodes a frame's rows, based on the compression value in
 * the options. Some encoders are then configured from the options before being returned. One
 * branch also adds tags to the options, so the object passed in is changed as a side effect. Any
 * value without a case raises an out-of-range error naming the codec type.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.compression3.CcittCodec;
import com.aspose.barcode.internal.compression3.DeflateCodec;
import com.aspose.barcode.internal.compression3.PackBitsCodec;
import com.aspose.barcode.internal.compression3.RawCodec;
import com.aspose.barcode.internal.compression3.TiffStripEncoder;
import com.aspose.barcode.internal.compression3.ZlibCodec;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiffenums.CodecType;
import com.aspose.barcode.internal.tiffvalue2.ShortArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UShortArrayValue;
import com.aspose.barcode.internal.util.BitUtil;

class CodecFactory {
    /**
     * Returns a new filter sized to width and height, which the caller feeds pixel rows. Values 2,
     * 3 and 4 share the CCITT codec, and 8 and 32946 share the zlib codec.
     */
    public static PixelFilter create(TiffOptions options, int width, int height) {
        PixelFilter codec;
        switch(options.getCompression()) {
            case 1:
                codec = new RawCodec(options, width, height);
                break;
            case 2:
            case 3:
            case 4:
                codec = new CcittCodec(options, width, height);
                break;
            case 5:
                TiffStripEncoder encLzw = new TiffStripEncoder(options, width, height);
                encLzw.setStripRows(options.getPredictor());
                encLzw.setDataLength(BitUtil.toInt(options.getSamplesPerPixel(), 8));
                encLzw.setWidth(BitUtil.toInt(options.getBitsPerSample()[0], 8));
                encLzw.setStripOffset(width * BitUtil.toInt(options.getSamplesPerPixel(), 8));
                encLzw.setHeight(8);
                codec = encLzw;
                break;
            case 7:
                // Derives rows per strip from the full height so the data forms one strip, then
                // adds two tags to the options before the codec is built from them.
                options.setRowsPerStrip(BitUtil.toLong(height, 9));
                ShortArrayValue predictor = new ShortArrayValue(530);
                predictor.setValues(new short[]{2, 2});
                UShortArrayValue extraSamples = new UShortArrayValue(284);
                extraSamples.setValues(new int[]{1});
                options.addTag(predictor);
                options.addTag(extraSamples);
                codec = new DeflateCodec(options, width, height);
                break;
            case 8:
            case 32946:
                ZlibCodec zlib = new ZlibCodec(options, width, height, true);
                zlib.setLineBits(options.getSamplesPerPixel());
                zlib.setPendingRows(options.getBitsPerSample()[0]);
                zlib.setOutputOffset(width * options.getSamplesPerPixel());
                codec = zlib;
                break;
            case 32773:
                codec = new PackBitsCodec(options, width, height);
                break;
            // Unknown values fail here rather than falling back to raw output.
            default:
                throw new ArgumentOutOfRangeException(StringUtil.concat(new String[]{"codec not supported - Codec #", EnumBase.getName(CodecType.class, options.getCompression())}));
        }

        return codec;
    }
}
