/*
 * Helpers that load a stream as an ICC profile and report its color space (CMYK, RGB or gray),
 * plus a copier that reads a whole stream into memory while holding the stream's sync root. A null
 * stream makes each profile check return false.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.icc.IccProfile2;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

public class StreamUtils {
    /**
     * Returns true only when the stream loads as an ICC profile whose color space is CMYK.
     */
    public static boolean isReadable(ByteStream stream) {
        boolean result = false;

        if (stream != null) {
            IccProfile2 profile = new IccProfile2();
            profile.load(stream);
            result = profile.isCmyk();
            profile.close();
        }

        return result;
    }

    /**
     * Returns true only when the stream loads as an ICC profile whose color space is RGB.
     */
    public static boolean isWritable(ByteStream stream) {
        boolean result = false;

        if (stream != null) {
            IccProfile2 profile = new IccProfile2();
            profile.load(stream);
            result = profile.isRgb();
            profile.close();
        }

        return result;
    }

    /**
     * Returns true only when the stream loads as an ICC profile whose color space is gray.
     */
    public static boolean isSeekable(ByteStream stream) {
        boolean result = false;

        if (stream != null) {
            IccProfile2 profile = new IccProfile2();
            profile.load(stream);
            result = profile.isGray();
            profile.close();
        }

        return result;
    }

    public static ByteStream copyToMemory(ByteStream stream) {
        return copyToMemory(stream, false);
    }

    public static ByteStream copyToMemory(ByteStream source, boolean allowNull) {
        // A null source returns null when allowNull is true and throws otherwise.
        if (source == null) {
            if (allowNull) {
                return null;
            }

            throw new ArgumentNullException("stream");
        }

        RecoveringStream se = null;
        try {
            se = StreamSyncCache.getInstance().acquire(source);
            // Holding the sync root keeps other users of the same stream from moving its position
            // during the copy.
            synchronized (se.copy()) {
                long oldPosition = se.getPosition();
                se.setPosition(0);
                long length = se.getLength();
                ByteBuffer2 memoryStream = new ByteBuffer2();
                // The buffer holds the whole stream, so the loop needs more than one pass only
                // when read returns fewer bytes than requested.
                byte[] buffer = new byte[(int) length];
                while (length > 0) {
                    int actuallyRead = se.read(buffer, 0, (int) MathUtil.min(buffer.length, length));
                    memoryStream.write2(buffer, 0, actuallyRead);
                    length -= actuallyRead;
                }

                // The caller's original position is restored, so the copy does not change where
                // the source stream stands.
                se.setPosition(oldPosition);
                return memoryStream;
            }
        }
        finally {
            // The cache entry is released in the finally block, so a failed copy still releases
            // it.
            StreamSyncCache.getInstance().release(se);
        }
    }
}
