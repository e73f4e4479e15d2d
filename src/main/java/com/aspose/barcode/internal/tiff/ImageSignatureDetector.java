/*
 * Accepts a stream as JPEG only when JpegLoader finds both the start signature and the end marker,
 * so passing one check alone is not enough. A match is handed to a new JpegDecoder from
 * getSourceFactory, and getLength reports 8.
 */
package com.aspose.barcode.internal.tiff;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.rendering3.ElementFactory;
import com.aspose.barcode.internal.rendering3.SourceMatcher;

/**
 * Detects JPEG images and provides factory for loading them.
 */
public class ImageSignatureDetector implements SourceMatcher
{

    @Override
    public final long getLength()
    {
        return 8;
    }

    @Override
    public final boolean matches(OffsetStream stream, RenderState settings)
    {
        return JpegLoader.hasJpegSignature(stream) && JpegLoader.hasEndMarker(stream);
    }

    @Override
    public final ElementFactory getSourceFactory()
    {
        return new com.aspose.barcode.internal.jpeg3.JpegDecoder();
    }
}
