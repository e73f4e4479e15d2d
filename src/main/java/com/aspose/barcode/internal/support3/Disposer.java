/*
 * Releases the stream under an offset view from the shared stream synchronization cache,
 * unwrapping buffered streams until a recovering stream is reached. Any other stream type is left
 * untouched.
 */
package com.aspose.barcode.internal.support3;

import com.aspose.barcode.internal.io.BufferedStream;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RecoveringStream;
import com.aspose.barcode.internal.imaging.StreamSyncCache;
import com.aspose.barcode.internal.nnt.ByteStream;

public class Disposer {
    public static void dispose(OffsetStream stream) {
        release(stream.getBaseStream());
    }

    private static void release(ByteStream stream) {
        if(stream instanceof RecoveringStream) {
            RecoveringStream recoveringStream = (RecoveringStream) stream;
            // A recovering stream that is already disposed is skipped, so a second dispose call
            // does nothing.
            if (!recoveringStream.isDisposed()) {
                ((StreamSyncCache) StreamSyncCache.getInstance()).release(recoveringStream);
            }
        } else if(stream instanceof BufferedStream) {
            release(((BufferedStream)stream).getInner());
        }
    }
}
