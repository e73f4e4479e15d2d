/*
 * Writes image tiles as PNG image data through one DeflateEncoder, which is bound to the output
 * stream at the header's compression level. Non-interlaced images go through
 * AdaptiveFilterEncoder, first packed by BitPackingSink when samples are narrower than 8 bits.
 * Interlace method 1 goes through InterlaceDecoder instead. flush finishes that shared encoder, so
 * it belongs after the last process call.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.exceptions2.UnsupportedFormatException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.zlib.DeflateEncoder;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.png.AdaptiveFilterEncoder;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class PngEncoder implements TileProcessor {
    private final DeflateEncoder encoder;
    private final BitmapHeader header;

    public PngEncoder(BitmapStream stream, BitmapHeader header) {
        this.header = header;
        this.encoder = new DeflateEncoder(stream, header.getCompressionLevel());
    }

    public BitmapHeader getInfo() {
        return this.header;
    }

    public boolean isEnabled() {
        throw new NotImplementedException();
    }

    public ImageSettings getFrame() {
        throw new NotImplementedException();
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end) {
        switch (this.header.getInterlaceMethod()) {
            case 0: {
                // The filter is set up for the full image width's stride and the full image
                // height, and its bytes-per-pixel argument is raised to at least 1 even if the
                // header reports 0.
                AdaptiveFilterEncoder filterEncoder = new AdaptiveFilterEncoder(this.encoder, this.header.getStride(BitUtil.castToInt32(Long.valueOf(this.header.getWidth()), 10)), BitUtil.castToInt32(this.header.getHeight(), 10), Math.max(1, this.header.getBytesPerPixel()), this.header.getFilterMethod());
                // Samples below 8 bits are packed before filtering
                if (BitUtil.castToInt32(this.header.getBitDepth(), 6) < 8) {
                    (new BitPackingSink(this.header, filterEncoder)).process(rect.copy(), data, start.copy(), end.copy());
                    break;
                }

                filterEncoder.process(rect.copy(), data, start.copy(), end.copy());
                break;
            }
            case 1: {
                (new InterlaceDecoder(this.encoder, this.header)).process(rect.copy(), data, start.copy(), end.copy());
                break;
            }
            // Interlace methods other than 0 and 1 are rejected before anything is written.
            default:
                throw new UnsupportedFormatException("Unsupported png interlace mode.", new NotSupportedException());
        }

    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end, ColorSettings settings) {
        throw new NotImplementedException();
    }

    /**
     * Ends the deflate encoder that every process call writes into.
     */
    public void flush() {
        this.encoder.finish();
    }
}
