/*
 * Decides once per input whether the bitmap needs DataBarExpandedEncoder, and routes every query
 * through that decision. In that case the image is decoded during detection and cached, and size,
 * types and read all answer from that one image. Otherwise calls go to a JDK BMP reader created on
 * first use. setInput clears the cached decision so the next query detects again. Detection marks
 * and resets the stream, so later reading starts from an unchanged position.
 */
package com.aspose.barcode.internal.bitmap4;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.event.IIOReadProgressListener;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * ImageIO reader for BMP. 64-bit bitmaps, which the JDK reader cannot decode, are read by
 * DataBarExpandedEncoder; every other bitmap goes to the JDK BMP reader, whose progress is
 * reported as this reader's own.
 */
public class BmpImageReader extends ImageReader {
    /**
     * Created lazily and kept across setInput calls; it is repointed, not replaced.
     */
    private ImageReader delegate;
    /**
     * Null means the current input has not been checked yet.
     */
    private Boolean highColor;
    private BufferedImage highColorImage;

    public BmpImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
        super.setInput(input, seekForwardOnly, ignoreMetadata);
        highColor = null;
        highColorImage = null;
        // A delegate created for earlier input follows the new input with the same flags.
        if (delegate != null) {
            delegate.setInput(input, seekForwardOnly, ignoreMetadata);
        }
    }

    private ImageReader getDelegate() {
        if (delegate == null) {
            delegate = ImageIO.getImageReadersByFormatName("bmp").next();
            // Registered only when the delegate is created, so repeated setInput calls add no
            // duplicate listener.
            delegate.addIIOReadProgressListener(new ReadProgressForwarder(this));
            // Picks up input that was set before the delegate existed.
            delegate.setInput(input, seekForwardOnly, ignoreMetadata);
        }
        return delegate;
    }

    private boolean isHighColor() throws IOException {
        if (highColor == null) {
            // Requires the input to be an ImageInputStream; any other type throws
            // ClassCastException.
            ImageInputStream stream = (ImageInputStream) input;
            stream.mark();
            boolean result = DataBarExpandedEncoder.isHighColor(stream);
            stream.reset();
            if (result) {
                // The image is decoded inside its own mark and reset, so later queries answer from
                // memory.
                stream.mark();
                highColorImage = DataBarExpandedEncoder.read(stream, true);
                stream.reset();
            }
            // Set only after detection completes. If an IOException escapes, the field stays null
            // and the next call tries again.
            highColor = result;
        }
        return highColor;
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        // In the high-colour case there is one image, and every index answers from it.
        return isHighColor() ? 1 : getDelegate().getNumImages(allowSearch);
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        return isHighColor() ? highColorImage.getWidth() : getDelegate().getWidth(imageIndex);
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        return isHighColor() ? highColorImage.getHeight() : getDelegate().getHeight(imageIndex);
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        // The type is built from the decoded image, so it matches what read returns.
        return isHighColor() ? Collections.singletonList(new ImageTypeSpecifier(highColorImage)).iterator()
                : getDelegate().getImageTypes(imageIndex);
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return isHighColor() ? null : getDelegate().getStreamMetadata();
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        return isHighColor() ? null : getDelegate().getImageMetadata(imageIndex);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        // Returns the same cached instance on each call and does not consult param, so changes to
        // it are seen by later reads.
        return isHighColor() ? highColorImage : getDelegate().read(imageIndex, param);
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
    class ReadProgressAdapter implements IIOReadProgressListener {
        @Override
        public void sequenceStarted(ImageReader source, int minIndex) {
        }

        @Override
        public void sequenceComplete(ImageReader source) {
        }

        @Override
        public void imageStarted(ImageReader source, int imageIndex) {
        }

        @Override
        public void imageProgress(ImageReader source, float percentageDone) {
        }

        @Override
        public void imageComplete(ImageReader source) {
        }

        @Override
        public void thumbnailStarted(ImageReader source, int imageIndex, int thumbnailIndex) {
        }

        @Override
        public void thumbnailProgress(ImageReader source, float percentageDone) {
        }

        @Override
        public void thumbnailComplete(ImageReader source) {
        }

        @Override
        public void readAborted(ImageReader source) {
        }
    }
}
