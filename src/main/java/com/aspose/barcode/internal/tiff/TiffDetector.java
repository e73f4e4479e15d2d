/*
 * Accepts a stream as TIFF when IfdParser.openTiff, run without throwing, finds a known byte-order
 * mark followed by 42. A matching stream is handed to a new TiffLoader, and getLength reports 32.
 */
package com.aspose.barcode.internal.tiff;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.rendering3.ElementFactory;
import com.aspose.barcode.internal.rendering3.SourceMatcher;
import com.aspose.barcode.internal.xmp.XmpCharsetException;

/**
 * Detects TIFF images and provides factory for loading them.
 */
class TiffDetector implements SourceMatcher
{
    @Override
    public final long getLength()
    {
        return 32;
    }

    @Override
    public final boolean matches(OffsetStream stream, RenderState settings)
    {
        boolean result = false;
        try
        {
            // openTiff seeks the stream to 0 and reads from it, so the base stream position is
            // saved here and restored afterwards; if an XmpCharsetException escapes, the catch
            // returns false without that restore.
            long pos = stream.getBaseStream().getPosition();
            if (IfdParser.openTiff(stream, false) != null)
            {
                result = true;
            }
            stream.getBaseStream().seek(pos, 0);
        }
        catch (XmpCharsetException e)
        {
            result = false;
        }
        return result;
    }

    @Override
    public final ElementFactory getSourceFactory()
    {
        return new TiffLoader();
    }
}
