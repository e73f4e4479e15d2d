/*
 * Turns a tile's packed pixel bytes into ARGB integers and passes them, together with copy()
 * results of the bounds and both points, to the row callback given at construction. Each subclass
 * supplies toPixels for its own byte layout. The overload that takes color settings uses
 * toPixelsWithOptions when settings are present, and that method throws unless a subclass
 * overrides it. The header given at construction is stored but never read in this class.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public abstract class AbstractPixelDecoder implements TileProcessor {

    private RowRendererCallback sink = null;
    private BitmapHeader settings = null;

    public AbstractPixelDecoder(final RowRendererCallback sink, final BitmapHeader settings) {
        this.sink = sink;
        this.settings = settings;
    }

    @Override
    public void process(final Rectangle2 bounds, final byte[] rgb, final Point2 previousPoint, final Point2 currentPoint) {

        // The conversion runs before the sink call, so the sink always receives ARGB integers and
        // never the raw bytes.
        int[] argb = toPixels(rgb);
        this.sink.process(bounds.copy(), argb, previousPoint.copy(), currentPoint.copy());
    }

    @Override
    public void process(final Rectangle2 bounds, final byte[] rgb, final Point2 previousPoint, final Point2 currentPoint, final ColorSettings colorSettings) {

        int[] argb;
        // Null settings fall back to the plain conversion, so decoders that do not override
        // toPixelsWithOptions still work when no settings are given.
        if (colorSettings == null) {
            argb = toPixels(rgb);
        } else {
            argb = toPixelsWithOptions(rgb, colorSettings);
        }

        this.sink.process(bounds.copy(), argb, previousPoint.copy(), currentPoint.copy());
    }

    protected abstract int[] toPixels(byte[] pixels);

    /**
     * A subclass must override this to accept non-null color settings; LookupDecoder does.
     */
    protected int[] toPixelsWithOptions(final byte[] pixels, final ColorSettings colorSettings) {
        throw new NotImplementedException();
    }

    /**
     * Expects an even-length array of big-endian 16-bit samples and rescales each from 0..65535 to
     * 0..255 with rounding. For example, bytes 0x80 0x00 give 32768, and 32768*255/65535 + 0.5 ≈
     * 128.002 floors to 128.
     */
    private byte[] scale16To8Bit(final byte[] bytes) {
        ByteBuffer2 byteStream = new ByteBuffer2();

        for (int i = 0; i < bytes.length; i += 2) {

            int color = bytes[i] & 0xFF;
            int color2 = bytes[i + 1] & 0xFF;

            int val = (color << 8) | color2;

            int sc = (val & 0xFFFF) & 0xFFFF;

            sc = (int) MathUtil.floor((sc * 255.0) / 65535.0 + 0.5);

            byteStream.writeByte((byte) sc);
        }

        return byteStream.toArray();
    }
}
