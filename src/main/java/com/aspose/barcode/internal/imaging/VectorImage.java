/*
 * An image backed by a VectorImageSource. The constructor reads the stream into a source and
 * registers that source's frame. copyObject deep-clones the source, and saving writes the frame
 * through the given codec.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.imaging3.EncoderParameters;
import com.aspose.barcode.internal.imaging3.VectorImageSource;
import com.aspose.barcode.internal.ms.System.Drawing.ImageBase;
import com.aspose.barcode.internal.ms.System.IO.Stream;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec;
import com.aspose.barcode.internal.nnt.ByteStream;

import javax.imageio.stream.ImageOutputStream;

/**
 * A metafile image beside Bitmap: the metafile is read through VectorImageSource and its rendered
 * picture is the frame.
 */
public class VectorImage extends ImageBase {
    private final VectorImageSource source;

    public VectorImage(Stream stream) {
        // The stream is read through its input-stream view into a ByteStream before the source is
        // built.
        this(new VectorImageSource(ByteStream.fromInputStream(stream.asInputStream())));
    }

    private VectorImage(VectorImageSource source) {
        this.source = source;
        addFrame(source.getFrame(), false);
    }

    public VectorImageSource getSource() {
        return source;
    }

    @Override
    protected int getFormatCode() {
        return source.getPixelFormat();
    }

    @Override
    public Object copyObject() {
        return new VectorImage((VectorImageSource) source.deepClone());
    }

    @Override
    protected void save(ImageOutputStream output, Stream outputStream, ImageCodec imageCodec, EncoderParameters encoderParams) {
        // Encoder parameters are applied to the native image before the codec receives its output,
        // so the written frame reflects them.
        applyEncoderParameters(encoderParams, getNativeImage());
        imageCodec.setInput(output);
        imageCodec.writeFrame(getNativeImage());
    }
}
