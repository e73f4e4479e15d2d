/*
 * Decodes a supplied pixel buffer into a region of a Java image through finish(). finish()
 * validates the buffer against the source image and skips all work unless needsConversion holds.
 * It then calls the subclass's decode() when getSourceType() equals getTop(), and decodeGeneric
 * otherwise, which converts pixel by pixel through readPixel and mapIndex.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.AccessViolationException;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster.RasterConverter;
import com.aspose.barcode.internal.raster3.BlockWalker;
import com.aspose.barcode.internal.raster3.ByteStream;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class AbstractPixelDecoder extends RasterConverter implements Finishable
{
    /**
     * Holds the buffer being decoded; readBytes takes its scan0 array and validate compares its
     * width and height to the source image.
     */
    protected ImageBuffer format;
    
    protected AbstractPixelDecoder(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion);
        this.format = format;
    }
    
    @Override
    public void finish()
    {
        validate(this.format);
        if (!needsConversion())
        {
            return;
        }
        
        if (getSourceType() == getTop())
        {
            decode();
        }
        else
        {
            decodeGeneric();
        }
    }
    
    protected abstract void decode();
    
    /**
     * getDataElements reads each mapIndex result as a default-model ARGB int and fills the reused
     * buffer, which setDataElements stores at the block's image coordinates.
     */
    protected void decodeGeneric()
    {
        BufferedImage img = getImage();
        
        final WritableRaster raster = this.getRaster2();
        ColorModel colorModel = img.getColorModel();
        Object buffer = this.createScanlineBuffer(raster);
        BlockWalker walker = createBitmap(this.readBytes());
        
        walker.forEachBlock(new BlockWalker.BlockVisitor()
        {
            @Override
            public void visit(int x, int y, int imgX, int imgY, ByteStream block)
            {
                int px = readPixel(block);
                int i = mapIndex(px);
                raster.setDataElements(imgX, imgY, colorModel.getDataElements(i, buffer));
            }
        });
    }
    
    /**
     * Bytes are sign-extended, so 0xC8 yields -56; index-based mapIndex overrides must mask, as
     * IndexedCopyDecoder does.
     */
    protected int readPixel(ByteStream bitmap)
    {
        return bitmap.readByte();
    }
    
    protected abstract int mapIndex(int index);
    
    protected byte[] readBytes()
    {
        return (byte[]) this.format.getScan0().getBuffer().getArray();
    }
    
    /**
     * Rejects a buffer larger than the source when the mask bit of getLeft() is set; width is
     * exempt when the source pixel format is 0x30402.
     */
    private void validate(ImageBuffer format)
    {
        if (hasMaskBit(this.getLeft()) &&
                ((format.getWidth() > source.getWidth3() && source.getPixelFormat() != 0x30402) ||
                        format.getHeight() > source.getHeight3()))
        {
            throw new AccessViolationException();
        }
        
        if (this.getTop() == 0x101004)
        {
            if (getSourceType() != getTop() && hasMaskBit(this.getLeft()))
            {
                throw new ArgumentException("Parameter 'format' is not valid");
            }
        }
    }
    
    /**
     * False only when the mask bit is clear and the types differ, so finish() leaves the image
     * untouched.
     */
    private boolean needsConversion()
    {
        int requested = this.getLeft();
        return (hasMaskBit(requested) || getSourceType() == this.getTop());
    }
}
