/*
 * Writes one-bit-per-pixel raw data into a region of the image. When the region starts on a byte
 * boundary, copyPacked copies packed rows straight into the image's byte buffer and merges the
 * partial last byte of each row with the bits already there. Otherwise a BlockWalker reads values
 * from a BitStream over the raw bytes and sets them one sample at a time. mapIndex maps 0 to
 * opaque black and any other index to opaque white.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster3.BitStream;
import com.aspose.barcode.internal.raster3.BlockWalker;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class MonochromePackedWriter extends AbstractPixelDecoder {
    /**
     * These are the opaque black and white ARGB values, built once in the static initializer.
     */
    private static final int blackPixel;
    private static final int whitePixel;

    public MonochromePackedWriter(BitmapImage bitmap, BitmapRegion bounds, ImageBuffer raw) {
        super(bitmap, bounds, raw);
    }

    @Override
    protected void decode() {
        byte[] result = this.readBytes();
        // Byte-aligned regions are copied directly; others are written sample by sample.
        if (this.offsetX % 8 == 0) {
            this.copyPacked(result);
        } else {
            WritableRaster raster = this.getRaster2();
            ByteStream src = this.createRaster(result);
            BlockWalker walker = new BlockWalker(this.offsetX, this.offsetY, this.width, this.height, src);
            walker.forEachBlock(new BlockWalker.BlockVisitor() {
                @Override
                public void visit(int x, int y, int i, int j, ByteStream src) {
                    byte index = src.readByte();
                    // Each value read is stored unchanged in band 0 at image position (i, j).
                    raster.setSample(i, j, 0, index);
                }
            });
        }

    }

    private void copyPacked(byte[] result) {
        byte[] destination = ((DataBufferByte)this.getDataBuffer2()).getData();
        // Image rows are packed into whole bytes, so an image width of 13 gives 2 bytes per row.
        int rowBytes = (int)Math.ceil(this.getImage().getWidth() / 8.0F);
        int length = (int)Math.ceil(this.width / 8.0F);
        // For a region width of 13, length is 2 and shift is 5, meaning the last byte has five
        // used bits.
        int shift = this.width % 8;
        // offsetX is a multiple of 8 on this path, so offsetX / 8 is exact.
        int dstPos = this.offsetX / 8 + this.offsetY * rowBytes;
        int srcPos = 0;

        for(int i = 0; i < this.height; ++i) {
            if (shift == 0) {
                System.arraycopy(result, srcPos, destination, dstPos, length);
            } else {
                // Keep only the used high bits of the last byte in the row.
                System.arraycopy(result, srcPos, destination, dstPos, length - 1);
                // For shift 5 the mask is 255 << 3 & 255, taking the top five bits from the source
                // and keeping the three unused ones from the destination.
                destination[dstPos + length - 1] = (byte)((result[srcPos + length - 1] & (255 << 8 - shift & 255))
                        | (destination[dstPos + length - 1] & (255 >> shift)));
            }

            dstPos += rowBytes;
            // Raw rows are length bytes plus stride padding bytes.
            srcPos += this.stride + length;
        }

    }

    @Override
    protected ByteStream createRaster(byte[] result) {
        return new BitStream(this.width, this.stride, result);
    }

    @Override
    protected int mapIndex(int index) {
        // Any nonzero index maps to white.
        return index == 0 ? blackPixel : whitePixel;
    }

    static {
        blackPixel = ArgbColor.fromArgb(255, 0, 0, 0).toArgb();
        whitePixel = ArgbColor.fromArgb(255, 255, 255, 255).toArgb();
    }
}
