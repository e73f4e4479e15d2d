package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Represents errors that occur during application execution.
 * 
 * 
 */
public class RuntimeSystemException extends RuntimeException {
    /**
     * Holds the HRESULT code. It is zero unless a subclass sets it through setHResultCode, as
     * ExternalException and TimeoutException do.
     */
    int hResult;

    /**
     * The default Message for new RuntimeSystemException
     */
    static private final String DEFAULT_MESSAGE = "Exception of type System.Exception was thrown.";

    /**
     * Initializes a new instance of the RuntimeSystemException class with the
     * default error message.
     */
    public RuntimeSystemException() {
        super(DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the RuntimeSystemException class with a
     * specified error message.
     * 
     * @param message
     *            The message that describes the error.
     */
    public RuntimeSystemException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the RuntimeSystemException class with a
     * specified error message and a reference to the inner exception that is
     * the cause of this exception.
     * 
     * @param message
     *            The error message that explains the reason for the exception.
     * @param innerException
     *            The exception that is the cause of the current exception.
     */
    public RuntimeSystemException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * The cause becomes the only argument, so the message is taken from the cause's own toString,
     * or is null when the cause is null.
     */
    public RuntimeSystemException(Throwable e) {
        super(e);
    }

    /**
     * Gets the Exception instance that caused the current exception.
     * 
     * @return An object that describes the error that caused the current,
     *         defaulting to null.
     */
    public Throwable getInnerException() {
        // Gives the same value as getCause and is null when no cause was supplied.
        return getCause();
    }

    /**
     * Gets the SystemType representation of this exception's runtime class.
     * 
     * @return The SystemType object of this exception's runtime class.
     */
    public SystemType getExceptionType() {
        // Describes the runtime subclass, not RuntimeSystemException itself.
        return BitUtil.typeOf(this.getClass());
    }

    /**
     * Subclasses call this from their constructors. It only forwards to setHResult.
     */
    protected void setHResultCode(int hResult) {
        this.setHResult(hResult);
    }

    protected int getHResult() {
        return hResult;
    }

    protected void setHResult(int value) {
        this.hResult = value;
    }

    /**
     * Creates and returns a string representation of the current exception.
     * 
     * @return A string representation of the current exception.
     */
    @Override
    public String toString() {
        // getMessage is virtual, so subclasses that add parameter or file details to the message
        // also get them in this text.
        String message = this.getMessage();

        // A null or empty message leaves only the class text, with no trailing colon.
        String retValue = ((message != null) && (message.length() > 0))
                ? (getClass().toString() + ": " + message)
                : getClass().toString();

        // The cause's own toString, which may include its stack, is placed inline before the end
        // marker.
        if (getCause() != null) {
            retValue += " ---> " + getCause().toString() + System.lineSeparator()
                    + "   --- End of inner exception stack trace ---";
        }

        // Each frame goes on its own line, using the platform line separator.
        if ((getStackTrace() != null) && (getStackTrace().length > 0)) {
            for (StackTraceElement traceElement : getStackTrace()) {
                retValue += (System.lineSeparator() + traceElement.toString());
            }
        }

        return retValue;
    }
}
