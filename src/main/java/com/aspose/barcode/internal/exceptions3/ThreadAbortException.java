package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.threading.ManagedThread;

/**
 * The exception that is thrown when a thread is being aborted. This class
 * cannot be inherited.
 *
 */
@AnnotationMarker
public final class ThreadAbortException extends SystemException {

    public ThreadAbortException() {
        // This is the only constructor, so the message is always this text.
        super("Thread was being aborted");
    }

    /**
     * Gets an object that contains application-specific information about
     * exception state.
     * 
     * @return The application-specific state information.
     */
    public Object getExceptionState() {
        // Reads the data of the thread that calls this method, which may not be the thread that
        // threw the exception.
        ManagedThread thread = ManagedThread.current();
        return thread.getData();
    }
}
