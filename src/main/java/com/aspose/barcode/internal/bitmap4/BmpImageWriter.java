/*
 * Writes BufferedImages as BMP through ImageIO, choosing a path for each image from its bit depth.
 * A depth of 32 or 64, taken from the image's "bitspPixel" property or else from its color model,
 * is written straight to the output stream by BmpWriter in little-endian order, with dpi read from
 * the image's properties. Every other depth goes to a delegate writer, as do image-metadata
 * defaults and conversion. The delegate is looked up once, and a WriteProgressForwarder reports
 * its progress events through this writer.
 */
package com.aspose.barcode.internal.bitmap4;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.event.IIOWriteProgressListener;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * ImageIO writer for BMP. 32- and 64-bit images are written by BmpWriter, keeping their alpha and
 * deep samples; every other image goes to the JDK BMP writer, whose progress is reported as this
 * writer's own.
 */
public class BmpImageWriter extends ImageWriter {
    private ImageWriter delegate;

    public BmpImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    private ImageWriter getDelegate() {
        if (delegate == null) {
            // The first writer ImageIO returns for the "bmp" format becomes the delegate, and
            // next() throws NoSuchElementException if none is registered. The progress listener is
            // added only here, so it is attached once per delegate.
            delegate = ImageIO.getImageWritersByFormatName("bmp").next();
            delegate.addIIOWriteProgressListener(new WriteProgressForwarder(this));
        }
        return delegate;
    }

    @Override
    public ImageWriteParam getDefaultWriteParam() {
        return new BmpWriteParam(getLocale());
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        // No stream metadata is offered, and convertStreamMetadata also returns null.
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return getDelegate().getDefaultImageMetadata(imageType, param);
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return getDelegate().convertImageMetadata(inData, imageType, param);
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        // Only BufferedImage input is accepted; any other RenderedImage fails with
        // ClassCastException here.
        BufferedImage source = (BufferedImage) image.getRenderedImage();
        Object bits = source.getProperty("bitspPixel");
        // A property that is missing or not an Integer falls back to the color model's pixel size.
        // Example: an 8-bit indexed image with no property gives 8 and goes to the delegate.
        int bitsPerPixel = bits instanceof Integer ? (Integer) bits : source.getColorModel().getPixelSize();
        if (bitsPerPixel != 32 && bitsPerPixel != 64) {
            ImageWriter writer = getDelegate();
            // The delegate's output is set again on every write, so it always follows this
            // writer's current output.
            writer.setOutput(output);
            writer.write(streamMetadata, image, param);
            return;
        }

        // The direct path needs the output to be an ImageOutputStream.
        ImageOutputStream stream = (ImageOutputStream) output;
        ByteOrder order = stream.getByteOrder();
        // The caller's byte order is saved first and restored in finally, so it is put back even
        // when BmpWriter throws.
        stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        try {
            int dpiX = dpi(source.getProperty("dpiX"));
            int dpiY = dpi(source.getProperty("dpiY"));
            if (bitsPerPixel == 64) {
                BmpWriter.writeBitmapRaw(source, dpiX, dpiY, stream);
            } else {
                BmpWriter.writeBitmap(source, dpiX, dpiY, stream);
            }
            stream.flush();
        } finally {
            stream.setByteOrder(order);
        }
    }

    private static int dpi(Object property) {
        // Example: a Float property of 95.6 gives 96. A property that is absent or not a Float
        // gives 0.
        return property instanceof Float ? Math.round((Float) property) : 0;
    }

    /**
     * Widened to package access so the progress forwarder can report through this instance.
     */
    @Override
    protected void processImageProgress(float percentageDone) {
        super.processImageProgress(percentageDone);
    }

    @Override
    public void dispose() {
        if (delegate != null) {
            delegate.dispose();
        }
    }

    /**
     * Listener with empty handlers, for subclasses that handle only some events.
     */
    class WriteProgressAdapter implements IIOWriteProgressListener {
        @Override
        public void imageStarted(ImageWriter source, int imageIndex) {
        }

        @Override
        public void imageProgress(ImageWriter source, float percentageDone) {
        }

        @Override
        public void imageComplete(ImageWriter source) {
        }

        @Override
        public void thumbnailStarted(ImageWriter source, int imageIndex, int thumbnailIndex) {
        }

        @Override
        public void thumbnailProgress(ImageWriter source, float percentageDone) {
        }

        @Override
        public void thumbnailComplete(ImageWriter source) {
        }

        @Override
        public void writeAborted(ImageWriter source) {
        }
    }
}
