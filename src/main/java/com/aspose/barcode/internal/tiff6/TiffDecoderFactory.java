/*
 * Picks and builds a TiffRowDecoder for a frame from the compression value in DataOptions, passing
 * the options and frame size to each constructor. Some cases also set extra values on the new
 * object from the same options before returning it. An unknown compression value ends in an
 * exception, never a null.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.codec3.BufferedEncoder;
import com.aspose.barcode.internal.codec3.CcittFaxEncoder;
import com.aspose.barcode.internal.codec3.CcittStripEncoder;
import com.aspose.barcode.internal.codec3.PackBitsEncoder;
import com.aspose.barcode.internal.codec3.StripBufferedEncoder;
import com.aspose.barcode.internal.codec3.TileProcessor;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiffenums.CodecType;

class TiffDecoderFactory
    {
    public static TiffRowDecoder createDecoder(DataOptions dataOptions, int width, int height)
        {
        TiffRowDecoder codec;
        switch (dataOptions.getCompression())
            {
            case 1:
                codec = new BufferedEncoder(dataOptions, width, height);
                break;
            case 2:
            case 3:
            case 4:
                codec = new CcittFaxEncoder(dataOptions, width, height);
                break;
            case 5:
                // The tile processor gets the predictor, the samples per pixel, the first
                // bits-per-sample entry, and the samples in one row, computed as width times
                // samples per pixel, so width 100 with 3 samples gives 300. The & 0xffff keeps
                // only the low 16 bits as a non-negative int.
                TileProcessor c = new TileProcessor(dataOptions, width, height);
                c.setOffsetX(dataOptions.getPredictor());
                c.setOverlap(dataOptions.getSamplesPerPixel() & 0xffff);
                c.setTileWidth(dataOptions.getBitsPerSample()[0] & 0xffff);
                c.setOffsetY(width * (dataOptions.getSamplesPerPixel() & 0xffff));
                c.setTileHeight(8);
                codec = c;
                break;
            case 6:
            case 7:
                codec = new StripBufferedEncoder(dataOptions, width, height);
                break;
            case 8:
            case 32946:
                // The strip encoder is always built with this flag set to true. It then gets the
                // same samples, bits and row-size values as the tile processor case, but no
                // predictor.
                boolean isTag323 = true;
                CcittStripEncoder r = new CcittStripEncoder(dataOptions, width, height, isTag323);
                r.setBitOffset(dataOptions.getSamplesPerPixel() & 0xffff);
                r.setRefOffset(dataOptions.getBitsPerSample()[0] & 0xffff);
                r.setCodingOffset(width * (dataOptions.getSamplesPerPixel() & 0xffff));
                codec = r;
                break;
            case 32773:
                codec = new PackBitsEncoder(dataOptions, width, height);
                break;
            default:
                // Formats the compression value through CodecType for the message.
                throw new ArgumentOutOfRangeException(StringUtil.concat(new String[]{"codec not supported - Codec #", EnumUtil.format(CodecType.class, dataOptions.getCompression())}));
            }

        return codec;
        }
    }
