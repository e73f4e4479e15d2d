/*
 * An ImageIO reader that decodes JPEG input once with JpegDecoder and then passes every query and
 * read to a delegate reader. setInput must come first: it buffers the input into a ByteStream,
 * wraps it in an OffsetStream, decodes the image and picks the delegate from the decoded CMYK
 * profile and channel value. The delegate is either the library's imageio JpegImageReader or a
 * reader built by reflection, and each creation rewinds the shared stream to zero. If the
 * reflected reader fails during read, the default reader takes over once.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg3.JpegDecoder;
import com.aspose.barcode.internal.imageio.JpegImageMetadata;
import com.aspose.barcode.internal.imageio.JpegImageUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.support3.Disposer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

public class JpegImageReader extends ImageReader {

    /**
     * Buffered input shared by decoding and every delegate; each consumer seeks it to zero before
     * reading.
     */
    private ByteStream stream;
    private OffsetStream msStream;
    private JpegImage jpegImage;
    /**
     * Null until setInput succeeds, so every query and read method requires setInput to have been
     * called first.
     */
    private ImageReader delegate;

    public JpegImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
        msStream = null;
    }

    @Override
    public void setInput(Object input) {
        // A ByteStream is used as is, and an ImageInputStream is copied into memory. An
        // IOException during that copy leaves stream null, so the check below throws. Any other
        // type leaves stream as it was, so it throws only when no earlier input was set.
        if (input instanceof ByteStream) {
            stream = (ByteStream) input;
        } else if (input instanceof ImageInputStream) {
            try {
                stream = JavaImageHelper.imageInputStreamToMsMemoryStream((ImageInputStream) input);
            } catch (IOException e) {
                stream = null;
            }
        }

        if (stream == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }

        msStream = new OffsetStream(stream);

        loadImage();
    }

    @Override
    public void dispose() {
        if (msStream != null)
            Disposer.dispose(msStream);

        if (jpegImage != null) {
            jpegImage.close();
        }

        if (delegate != null) {
            delegate.dispose();
            delegate = null;
        }
    }

    private void loadImage() {
        // Rewinds the underlying stream before JpegDecoder reads through msStream, since an
        // earlier decode or delegate may have moved its position.
        stream.seek(0L, 0);
        jpegImage = JpegDecoder.loadImage(msStream, null);

        if (jpegImage == null) {
            throw new IOException2("Unable to read jpeg Image");
        }

        jpegImage.getSaveOptions().setQuality(100);

        delegate = selectReader(jpegImage);

    }

    /**
     * An image with a CMYK profile always uses the default reader. Compression 0, 2 and 3 also use the
     * default reader, while 1 and 4 try the native reader. Any other value throws
     * ArgumentException.
     */
    private ImageReader selectReader(JpegImage image) {
        if (image.getCmykProfile() != null) {
            return createDefaultReader();
        }

        switch (image.getSaveOptions().getChannels()) {
            case 0:
            case 2:
            case 3:
                return createDefaultReader();

            case 1:
            case 4:
                return createNativeReader();

            default:
                throw new ArgumentException(StringUtil.format("Jpeg Compression {0} is not supported", new Object[]{Integer.valueOf(image.getSaveOptions().getChannels())}));
        }
    }

    /**
     * A failure to load, construct or prime the reflected reader yields the default reader instead
     * of propagating. This covers IOException from header parsing, reflection exceptions and the
     * two linkage errors listed.
     */
    private ImageReader createNativeReader() {
        try {
            return createReflectedReader();
        } catch (IOException e) {
            return createDefaultReader();
        } catch (NoClassDefFoundError e) {
            return createDefaultReader();
        } catch (ClassNotFoundException e) {
            return createDefaultReader();
        } catch (InstantiationException e) {
            return createDefaultReader();
        } catch (IllegalAccessException e) {
            return createDefaultReader();
        } catch (NoSuchMethodException e) {
            return createDefaultReader();
        } catch (InvocationTargetException e) {
            return createDefaultReader();
        } catch (IllegalAccessError e) {
            return createDefaultReader();
        }
    }

    private ImageReader createReflectedReader() throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, IOException {
        // The class is resolved by name at run time and built through its ImageReaderSpi
        // constructor with this reader's provider.
        Class who = Class.forName("com.aspose.barcode.internal.ddp.qq");
        ImageReader reader = (ImageReader) who.getConstructor(ImageReaderSpi.class).newInstance(originatingProvider);
        stream.seek(0L, 0);
        reader.setInput(new MemoryCacheImageInputStream(stream.asInputStream()));
        // Reading the width and metadata of image zero makes the reflected reader parse the header
        // now. An unreadable stream then raises IOException here, and createNativeReader switches
        // to the default reader.
        reader.getWidth(0);
        reader.getImageMetadata(0);
        // The reflected isTheSameColorType check receives the decoded channel value; a false
        // result discards this reader in favour of the default one.
        boolean isTheSameColor = (Boolean) who.getMethod("isTheSameColorType", int.class).invoke(reader, jpegImage.getSaveOptions().getChannels());
        if (!isTheSameColor) {
            return createDefaultReader();
        }
        return reader;
    }

    private com.aspose.barcode.internal.imageio.JpegImageReader createDefaultReader() {
        com.aspose.barcode.internal.imageio.JpegImageReader reader = new com.aspose.barcode.internal.imageio.JpegImageReader(originatingProvider);
        // Rewinds from wherever decoding or an earlier reader left the stream.
        stream.seek(0L, 0);
        reader.setInput(stream);
        return reader;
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
    public int getHeight(int i) throws IOException {
        return delegate.getHeight(i);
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
    public IIOMetadata getImageMetadata(int i) throws IOException {
        // the default reader supplies its own metadata, always for index zero
        if (delegate instanceof com.aspose.barcode.internal.imageio.JpegImageReader) {
            return delegate.getImageMetadata(0);
        }
        // Other delegates get metadata built from the save options of the decoded image, whatever
        // index is asked for.
        return new JpegImageMetadata(jpegImage.getSaveOptions());
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        try {
            BufferedImage image = delegate.read(imageIndex);
            // Only images from the reflected reader get the DPI values of the decoded image
            // applied.
            if (!(delegate instanceof com.aspose.barcode.internal.imageio.JpegImageReader)) {
                image = JpegImageUtils.applyDpiMetadata(image, jpegImage);
            }
            return image;
        }
        catch (Exception e){
            if (delegate instanceof com.aspose.barcode.internal.imageio.JpegImageReader){
                // no further fallback for the default reader
                throw new IOException(e);
            }
            // Any exception from the reflected reader or the DPI step makes the default reader the
            // delegate for this and all later calls, then retries the read once. A failure in that
            // retry propagates as it is.
            delegate = createDefaultReader();
            return delegate.read(imageIndex);
        }
    }
}
