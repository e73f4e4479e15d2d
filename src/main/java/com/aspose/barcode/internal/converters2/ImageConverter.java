/*
 * Base class for the converters in this package. It turns decoded component planes into pixels of
 * a BufferedImage and paints the result through a RasterPainter. Subclasses fill the planes and
 * then call encodeBuffers. That method derives the row stride from the frame width and the maximum
 * horizontal sampling, and picks a PixelConverter by the colour type of the source data layout. It
 * then converts the planes and paints targetRect. clipRect and targetRect are mutable, so a
 * subclass may reset them before each encodeBuffers call. colorConvert and profile are fixed at
 * construction and decide whether the ICC-table converters are used.
 */
package com.aspose.barcode.internal.converters2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.jpeg9.ImageContext;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.pixelconvert3.CmykYccConverter;
import com.aspose.barcode.internal.pixelconvert3.GrayPlaneWriter;
import com.aspose.barcode.internal.pixelconvert3.IndexedPaletteConverter;
import com.aspose.barcode.internal.pixelconvert3.InvertedCmykWriter;
import com.aspose.barcode.internal.pixelconvert3.PixelConverter;
import com.aspose.barcode.internal.pixelconvert3.PlanarCmykTransformConverter;
import com.aspose.barcode.internal.pixelconvert3.PlanarToPackedRgbConverter;
import com.aspose.barcode.internal.pixelconvert3.RgbToBgrConverter;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.image.BufferedImage;

public class ImageConverter<T extends ImageContext> {
    private final JpegImage options;
    private final BufferedImage image;
    /**
     * This is the MCU-aligned band of the decode buffer. TiledConverter replaces it for each strip
     * and filters planes to its size.
     */
    protected Bounds clipRect;
    /**
     * This is the part of the image the current planes paint to. It is also the size given to the
     * pixel converter.
     */
    protected Bounds targetRect;
    protected final boolean colorConvert;
    protected final T source;
    protected final RasterPainter output;
    protected final RasterImageHolder context;
    protected final RawDataSettings profile;

    ImageConverter(T source, RasterPainter output, RawDataSettings profile, RasterImageHolder context,
                   RenderState renderState, JpegImage options, BufferedImage image) {
        this.targetRect = new Bounds();
        this.clipRect = new Bounds();
        this.source = source;
        this.output = output;
        this.context = context;
        // When no profile is given, the source's own settings are used, so profile is never null
        // after construction.
        this.profile = profile != null ? profile : this.source.getSource();
        // This is true only when a profile was supplied and its colour type differs from the
        // source's. With a null profile it is always false.
        this.colorConvert = profile != null &&
                this.source.getSource().getDataLayout().getColorType() != profile.getDataLayout().getColorType();
        this.options = options;
        this.image = image;
    }

    protected void encodeBuffers(byte[][] bitmap32Byte) {
        this.targetRect.copy().offset(-this.clipRect.getX(), -this.clipRect.getY());
        PixelFormat pixelFormat = this.source.getSource().getDataLayout();
        int imageWidth = BitUtil.castToInt(this.source.getHeader().getFrame().getImageWidth(), 8);
        int maxHorizontalSampling = this.source.getHeader().getFrame().getMaxHorizontalSampling();
        int mcuWidth = 8 * maxHorizontalSampling;
        // The stride is the image width rounded up to whole MCUs. For example, a width of 100 with
        // maximum horizontal sampling 2 gives an MCU width of 16 and a stride of 112.
        int stride = IntMath.alignUp(imageWidth, mcuWidth);
        // The converter is sized to targetRect, not to the buffer. The stride is passed separately
        // so rows are addressed at the aligned buffer width.
        PixelConverter converter = this.createPixelConverter(this.targetRect.getWidth(), this.targetRect.getHeight(),
                pixelFormat);
        converter.convert(bitmap32Byte, stride);
        this.output.paint(this.targetRect.copy(), new byte[0], this.targetRect.getLocation().copy(),
                new IntPoint(this.targetRect.getRight(), this.targetRect.getBottom()));
    }

    private PixelConverter createPixelConverter(int width, int height, PixelFormat pixelFormat) {
        // For colour types 5 and 4, profile-based converters are chosen only when colorConvert is
        // set. Otherwise both types fall back to InvertedCmykWriter.
        if (pixelFormat.getColorType() == 5) {
            if (this.colorConvert) {
                // Each call wraps newly obtained profile streams in OffsetStream instances, one
                // for the primary table and one for the secondary table.
                return new CmykYccConverter(width, height, new OffsetStream(this.getPrimaryTable()),
                        new OffsetStream(this.getSecondaryTable()), this.image);
            } else {
                return new InvertedCmykWriter(width, height, this.image);
            }
        } else if (pixelFormat.getColorType() == 4) {
            if (this.colorConvert) {
                return new PlanarCmykTransformConverter(width, height, new OffsetStream(this.getPrimaryTable()),
                        new OffsetStream(this.getSecondaryTable()), this.image);
            } else {
                return new InvertedCmykWriter(width, height, this.image);
            }
        } else if (pixelFormat.getColorType() == 1) {
            return new PlanarToPackedRgbConverter(width, height, this.image);
        } else if (pixelFormat.getColorType() == 2) {
            return new RgbToBgrConverter(width, height, this.image);
        } else if (pixelFormat.getColorType() == 0) {
            return new GrayPlaneWriter(width, height, this.image);
        } else if (pixelFormat.getColorType() == 3) {
            return new IndexedPaletteConverter(width, height, this.image);
        } else {
            // Any colour type other than 0 to 5 ends conversion with a NotImplementedException
            // that names the format.
            throw new NotImplementedException(StringUtil.format("Cannot perform conversion for {0} format.",
                    new Object[]{pixelFormat}));
        }
    }

    /**
     * The stream from getCmykProfile is used only when it exists and isDirty3 is false; otherwise the
     * built-in SWOP profile stream is used.
     */
    private ByteStream getPrimaryTable() {
        return this.options.getCmykProfile() != null && !this.options.isDirty3() ?
                this.options.getCmykProfile().getStream() :
                IccProfiles.loadSwopProfile().getStream();
    }

    /**
     * The stream from getRgbProfile is used only when it exists and isDirty3 is false; otherwise
     * the built-in sRGB profile stream is used.
     */
    private ByteStream getSecondaryTable() {
        return this.options.getRgbProfile() != null && !this.options.isDirty3() ?
                this.options.getRgbProfile().getStream() :
                IccProfiles.loadSrgbProfile().getStream();
    }
}
