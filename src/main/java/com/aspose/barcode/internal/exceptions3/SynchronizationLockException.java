package com.aspose.barcode.internal.exceptions3;

/**
 * The exception thrown when a method requires the caller to own the lock on a
 * given Monitor , but the method is called without the owning lock.
 * 
 * 
 */
public class SynchronizationLockException extends SystemException {
    /**
     * Initializes a new instance of the SynchronizationLockException class
     * using the default property values.
     */
    public SynchronizationLockException() {
        // Used when no message is given.
        super("Object synchronization method was called from an unsynchronized block of code.");
    }

    /**
     * Initializes a new instance of the SynchronizationLockException class
     * using a specified message string to describe the exception.
     * 
     * @param message
     *            A String describing the error.
     */
    public SynchronizationLockException(String message) {
        // The message is passed through unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the SynchronizationLockException class
     * using a specified message string and inner exception object as
     * parameters.
     * 
     * @param message
     *            A String describing the error.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public SynchronizationLockException(String message, Throwable innerException) {
        // Any Throwable is accepted as the cause.
        super(message, innerException);
    }
}
