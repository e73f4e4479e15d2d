/*
 * Produces an ImageBuffer holding a rectangular region of a bitmap in a target pixel format,
 * identified by getTop(). toRaster validates the region and format with checkParams and allocates
 * paddedWidth*height bytes. It then fills them either by a direct row copy (writeRows) when the
 * source type equals the target, or by per-pixel conversion (writeConverted). Conversion reads
 * each pixel through the image's color model as ARGB, passes it through convertSample and emits it
 * with writePixel; subclasses supply these three steps.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster3.BlockWalker;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster.RasterConverter;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class BufferedPixelWriter extends RasterConverter implements PixelDataSource {
    protected BufferedPixelWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    public ImageBuffer toRaster(boolean dry) {
        this.checkParams();
        // paddedWidth is the output row size in bytes, so the buffer holds height padded rows.
        byte[] result = new byte[this.paddedWidth * this.height];
        // A dry call returns the buffer without filling in pixel data.
        if (!dry) {
            // When the source and target types are the same, bytes are moved without passing
            // through ARGB.
            if (this.getSourceType() == this.getTop()) {
                this.writeRows(result);
            } else {
                this.writeConverted(result);
            }
        }

        return new ImageBuffer(this.width, this.height, this.getTop(), this.paddedWidth, 0, result);
    }

    protected abstract void writeRows(byte[] destination);

    protected void writeConverted(byte[] dst) {
        final BufferedImage image = this.getImage();
        final ColorModel colorModel = image.getColorModel();
        final WritableRaster raster = image.getRaster();
        // One scanline buffer is created up front and passed to every getDataElements call.
        final Object buffer = this.createScanlineBuffer(raster);
        BlockWalker walker = this.createBitmap(dst);
        walker.forEachBlock(new BlockWalker.BlockVisitor() {
            @Override
            public void visit(int x, int y, int i, int j, ByteStream stream) {
                // i and j are the coordinates read from the image raster. The converted value goes
                // to the stream the walker supplies for that block.
                int argb = colorModel.getRGB(raster.getDataElements(i, j, buffer));
                int converted = BufferedPixelWriter.this.convertSample(argb);
                BufferedPixelWriter.this.writePixel(converted, stream);
            }
        });
    }

    protected abstract void writePixel(int argb, ByteStream dst);

    protected abstract int convertSample(int argb);

    protected void checkParams() {
        // The requested region must be non-empty and lie within the source.
        if (this.offsetX >= 0 && this.offsetY >= 0 && this.width >= 1 && this.height >= 1 && this.offsetX + this.width <= this.source.getWidth3() && this.offsetY + this.height <= this.source.getHeight3()) {
            int result = this.getTop();
            // A target of format 1052676 is refused when the source type differs and getLeft() has
            // its alpha bit set.
            if (this.getSourceType() != 1052676 && result == 1052676 && hasAlphaBit(this.getLeft())) {
                this.throwInvalidFormat();
            }

            if (this.getLeft() == 4) {
                this.throwInvalidFormat();
            }

            // These target codes are refused outright, whatever the region.
            if (result == 131072 || result == 2097152 || result == 262144 || result == 0 || result == 1048576 || result == 65536 || result == 15 || result == 524288) {
                this.throwInvalidFormat();
            }
        } else {
            this.throwInvalidFormat();
        }
    }

    private void throwInvalidFormat() {
        throw new ArgumentException("Parameter 'format' is not valid");
    }
}
