/*
 * Adapts a ByteStream into a PixelSource and remembers whether the stream is to be closed when the
 * pixel stream is disposed.
 */
package com.aspose.barcode.internal.imaging2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelSource;
import com.aspose.barcode.internal.nnt.ByteStream;

public class ImageCodecSource extends PixelSource {
    private final ByteStream source;
    private final boolean closeOnDispose;

    /**
     * Defaults to leaving the stream open.
     */
    public ImageCodecSource(final ByteStream source) {
        this(source, false);
    }
    public ImageCodecSource(final ByteStream source, final boolean closeOnDispose) {
        this.source = source;
        this.closeOnDispose = closeOnDispose;
    }

    public ByteStream getSource() {
        return source;
    }

    public ByteStream getStream() {
        return getSource();
    }

    public boolean isCloseOnDispose() {
        return closeOnDispose;
    }

    @Override
    public OffsetStream getPixels() {
        // Each call wraps the same underlying stream in a new OffsetStream carrying the close
        // flag.
        return new OffsetStream(source, closeOnDispose);
    }
}
