/*
 * Gives subclasses a one-time disposal sequence: dispose runs the unmanaged hook, then the managed
 * hook, sets the disposed flag, and passes the object to MemoryUtil.discard. Subclass methods call
 * ensureNotDisposed to reject use after that point.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;

@AnnotationMarker
public class DisposableBase implements CloseableIterator {

    private boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        dispose(true);
        MemoryUtil.discard(this);
    }

    protected void releaseManaged() {

    }

    protected void releaseUnmanaged() {

    }

    protected void ensureNotDisposed() {
        if (isDisposed()) {
            throw new ObjectDisposedException(TypeUtils.getType(this).getName());
        }
    }

    /**
     * The flag is set in the finally block, so even when a release hook throws, later calls return
     * early and neither hook runs a second time.
     */
    private void dispose(boolean disposing) {
        try {

            if (disposed) {
                return;
            }

            releaseUnmanaged();
            if (disposing) {

                releaseManaged();
            }

        } finally {

            disposed = true;
        }
    }
}
