package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;

/**
 * Defines a resource holder that releases all occupied resources once, when it is closed.
 */
@AnnotationMarker
public class DisposableBase implements CloseableIterator {
    /**
     * Gets a value indicating whether this instance is disposed.
     *
     * @return {@code true} if this instance is disposed; otherwise, {@code false}.
     */
    public final boolean isDisposed() {
        return disposed;
    }

    /**
     * Releases the resources held by this instance.
     */
    @Override
    public final void close() {
        // Release everything associated with this instance
        disposeInternal(true);

        // Perform additional release actions
        MemoryUtil.discard(this);
    }

    /**
     * Releases the resources of derived classes; called once, after {@link #onClose()}.
     */
    protected void onDispose() {
    }

    /**
     * Called once when the instance is closed, before {@link #onDispose()}.
     */
    protected void onClose() {
    }

    /**
     * Throws if this instance has already been disposed.
     */
    protected final void checkNotDisposed() {
        // Call this at the start of members that must not run after close.
        if (isDisposed()) {
            throw new ObjectDisposedException(TypeUtils.<Object>getTypeOf(this).getName());
        }
    }

    /**
     * Runs the release actions unless they already ran.
     *
     * @param disposing
     *            if set to {@code true}, {@link #onDispose()} is called as well.
     */
    private void disposeInternal(boolean disposing) {
        // Later calls do nothing, so closing twice is harmless.
        if (!disposed) {
            try {
                onClose();
                if (disposing) {
                    onDispose();
                }
            } finally {
                // Set in finally, so a throwing onClose or onDispose still leaves the instance
                // disposed, and the hooks are not retried.
                disposed = true;
            }
        }
    }

    private boolean disposed;
}
