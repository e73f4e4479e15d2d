/*
 * Adapts the ImageIO reader interface by forwarding every query, decode and dispose to a second
 * reader obtained for the TIFF format. setInput hands the input to both this reader and the
 * delegate, so the forwarded calls read from the same source that getInput reports.
 */
package com.aspose.barcode.internal.tiff;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;

/**
 * ImageIO reader for TIFF pages, decoded through the JDK TIFF reader.
 */
public class TiffImageReader extends ImageReader {
    /**
     * Picked once per instance as the first reader ImageIO lists for "tiff"; if none is
     * registered, next() throws NoSuchElementException and construction fails.
     */
    private final ImageReader delegate = ImageIO.getImageReadersByFormatName("tiff").next();

    public TiffImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
        // The base call records the input for getInput and throws IllegalArgumentException if the
        // provider's input types do not accept it, before the delegate sees it.
        super.setInput(input, seekForwardOnly, ignoreMetadata);
        delegate.setInput(input, seekForwardOnly, ignoreMetadata);
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        return delegate.getNumImages(allowSearch);
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        return delegate.getWidth(imageIndex);
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        return delegate.getHeight(imageIndex);
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        return delegate.getImageTypes(imageIndex);
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return delegate.getStreamMetadata();
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        return delegate.getImageMetadata(imageIndex);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        return delegate.read(imageIndex, param);
    }

    @Override
    public void dispose() {
        // Releases only the delegate; the base dispose is not called.
        delegate.dispose();
    }
}
