/*
 * Receives interleaved pixel bytes through the RasterPainter paint callback and splits each
 * channel into the per-channel short planes held by a PngEncoder. It then pads those planes and
 * hands the output stream on. Row pitch and plane height come from the pixel source's frame
 * header, rounded by the maximum sampling factors when there is more than one channel. Samples
 * narrower than 8 bits are reduced according to the metadata flags. Every paint call replicates
 * edge pixels out to the padded size, may write the frame header, and passes the shared
 * WordOutputStream to the pixel source, so each call finishes a frame.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.jpeg9.PngEncoder;
import com.aspose.barcode.internal.model.JpegMetadataWrapper;
import com.aspose.barcode.internal.rendering3.RasterPainter;

public class ScanlineWriter implements RasterPainter {
    public ScanlineWriter(WordOutputStream stream, PixelFormat pf, PngEncoder f) {
        out = stream;
        options = pf;
        pixelSource = f;
    }

    private final WordOutputStream out;
    /**
     * Supplies the channel count and per-channel bit depths; the second paint reads this field,
     * because it has no RenderState parameter to shadow it.
     */
    private final PixelFormat options;
    /**
     * Supplies the frame header, the metadata and the per-channel planes that paint fills.
     */
    private PngEncoder pixelSource;

    /**
     * The RenderState variant is not supported and always throws.
     */
    @Override
    public final void paint(Bounds imagePoint, byte[] imageSize, IntPoint borders,
                            IntPoint padding, RenderState options) {
        throw new NotImplementedException();
    }

    @Override
    public final void paint(Bounds imageBounds, byte[] imageData, IntPoint borders, IntPoint padding) {
        // When the buffer holds exactly width × height × channels bytes, the bounds are replaced
        // by a box at the origin with the same width and height. For example, bounds at left 5,
        // top 10, sized 4 by 2, with 3 channels and a 24-byte buffer are moved to start at 0,0.
        if (imageData.length == imageBounds.getWidth() * imageBounds.getHeight() * options.getChannelCount())
            imageBounds = new Bounds(0, 0, imageBounds.getWidth(), imageBounds.getHeight());

        // More than one channel selects sampling-aligned dimensions; single-channel output uses
        // the raw width and height.
        boolean mcu = options.getChannelCount() > 1;
        // stride is the row pitch used in every plane, passed through IntMath.alignUp with the
        // maximum horizontal sampling; height is treated the same way with the vertical maximum.
        // Both must fit within the plane arrays the pixel source provides.
        int stride =
                mcu ? IntMath.alignUp(pixelSource.getFrameInfo().getHeader().getImageWidth() & 0xffff,
                        pixelSource.getFrameInfo().getHeader().getMaxHorizontalSampling()) :
                        pixelSource.getFrameInfo().getHeader().getImageWidth() & 0xffff;
        int height =
                mcu ? IntMath.alignUp(pixelSource.getFrameInfo().getHeader().getImageHeight() & 0xffff,
                        pixelSource.getFrameInfo().getHeader().getMaxVerticalSampling()) :
                        pixelSource.getFrameInfo().getHeader().getImageHeight() & 0xffff;
        // pixelOffset is the start of the current row in every plane, while inputPosition walks
        // imageData continuously because samples are interleaved channel by channel within each
        // pixel.
        int pixelOffset = imageBounds.getTop() * stride, inputPosition = 0;

        // The metadata flags choose how samples narrower than 8 bits are reduced.
        int colorModel = pixelSource.getFrameInfo().getMetadata().getFlags();

        for (int y = imageBounds.getTop(); y < imageBounds.getBottom(); y++) {

            for (int x = imageBounds.getLeft(); x < imageBounds.getRight(); x++) {
                for (int i = 0; i < options.getChannelCount(); i++) {
                    int bits = options.getChannelBits()[i];
                    short[] plane = pixelSource.getPixelData()[i];
                    byte color = imageData[inputPosition];
                    // Normalize by color model
                    if (bits < 8) {
                        // Example with 4 bits and input 0xB7: flag 0 keeps the high bits, giving
                        // 0x0B, and flag 1 masks the low bits, giving 0x07. Any other flag throws,
                        // but only for channels under 8 bits, so 8-bit data never checks the
                        // flags.
                        switch (colorModel) {
                            case 0: // keep the high bits
                                color = (byte) ((color & 0xff) >> (8 - bits));
                                break;
                            case 1: // keep the low bits
                                color = (byte) (color & 0xff & ((1 << bits) - 1));
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                    }
                    // x is an absolute column, so the sample lands at column x of the current row.
                    plane[pixelOffset + x] = (short) (color & 0xff);
                    inputPosition++;
                }
            }
            // Repeat last scanline pixel to the right
            int lai = pixelOffset + (imageBounds.getRight() - 1);
            for (int x = imageBounds.getRight(); x < imageBounds.getLeft() + stride; x++) {
                for (int i = 0; i < options.getChannelCount(); i++) {
                    short[] plane = pixelSource.getPixelData()[i];
                    plane[pixelOffset + x] = plane[lai];
                }
            }
            pixelOffset += stride;
        }
        // Repeat bottom scanline
        int sl = (imageBounds.getBottom() - 1) * stride;
        int tl = imageBounds.getBottom() * stride;
        for (int y = imageBounds.getBottom(); y < imageBounds.getTop() + height; y++) {
            for (int i = 0; i < options.getChannelCount(); i++) {
                short[] plane = pixelSource.getPixelData()[i];
                System.arraycopy(plane, sl, plane, tl, stride);
            }
            tl += stride;
        }

        // Padding has to be finished before this call, because finishFrame passes the stream to
        // the pixel source straight away.
        finishFrame();
    }

    /**
     * Writes the frame header for style 0 or 1, then hands the output stream to the pixel source.
     */
    private void finishFrame() {
        JpegMetadataWrapper params = pixelSource.getFrameInfo().getMetadata();
        // Other style values skip the header; when it is written, it reaches out before
        // pixelSource.decode is given the same stream.
        if (params.getStyleIndex() == 0 || params.getStyleIndex() == 1)
            FrameHeader.write(out, pixelSource.getFrameInfo().getHeader());
        pixelSource.decode(out);
    }
}
