package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/**
 * The exception that is thrown when a file is found but cannot be loaded.
 * 
 * 
 */
@AnnotationMarker
public class FileLoadException extends IOException2 {
    private String fileName;

    /**
     * Initializes a new instance of the FileLoadException class with a default
     * error message.
     */
    public FileLoadException() {
        // Used when no message is given.
        super("Could not load the specified file.");
    }

    /**
     * Initializes a new instance of the FileLoadException class with a error
     * message.
     * 
     * @param message
     *            Message for raised exception.
     */
    public FileLoadException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the FileLoadException class with a error
     * message and file name.
     * 
     * @param message
     *            Message for raised exception.
     * @param fileName
     *            Name of the file that could not be loaded.
     */
    public FileLoadException(String message, String fileName) {
        super(message);
        // The file name is shown by toString but not by getMessage.
        this.fileName = fileName;
    }

    /**
     * Initializes a new instance of the FileLoadException class with a error
     * message and inner exception.
     * 
     * @param message
     *            Message for raised exception.
     * @param innerException
     *            Inner exception for raised exception.
     */
    public FileLoadException(String message, Throwable innerException) {
        // No file name is set, so toString leaves it out.
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the FileLoadException class with a error
     * message, file name and inner exception.
     * 
     * @param message
     *            Message for raised exception.
     * @param fileName
     *            Name of the file that could not be loaded.
     * @param innerException
     *            Inner exception for raised exception.
     */
    public FileLoadException(String message, String fileName, Throwable innerException) {
        super(message, innerException);
        // Both the file name and the cause appear in toString.
        this.fileName = fileName;
    }

    /**
     * Gets the name of the file that could not be loaded.
     * 
     * @return Name of the file that could not be loaded.
     */
    public String getFileName() {
        // May return null.
        return fileName;
    }

    /**
     * Creates and returns a string representation of the current exception.
     * 
     * @return A string representation of the current exception;
     */
    @Override
    public String toString() {
    	// The type name is fixed, so subclasses print this name and not their own class.
    	StringBuilder sb = new StringBuilder("com.aspose.barcode.internal.Exceptions.FileLoadException");

        // The message is always written, even when it is null.
        sb.appendFormat(": {0}", new Object[] { this.getMessage() });
        if (this.fileName != null) {
            // The file name is added only when one was set.
            sb.appendFormat(" : {0}", new Object[] { this.fileName });
        }
        if (this.getCause() != null) {
            // Only the cause's message is shown, not its type or stack.
            sb.appendFormat(" ----> {0}", new Object[] { this.getCause().getMessage() });
        }
        // Each frame goes on its own line, using the platform line separator.
        if (this.getStackTrace() != null) {
            for (StackTraceElement stackElement : this.getStackTrace()) {
                sb.append(System.lineSeparator());
                sb.append(stackElement.toString());
            }
        }
        return sb.toString();
    }
}
