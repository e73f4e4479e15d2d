package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.threading.WaitHandle;

/**
 * Status of an operation started asynchronously; the matching end call takes it back.
 */
public interface AsyncResult {
    Object getAsyncState();

    WaitHandle getAsyncWaitHandle();

    /**
     * True when the operation finished within the call that started it.
     */
    boolean isCompletedSynchronously();

    boolean isCompleted();
}
