package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * The exception that is thrown when accessing a disposed object.
 * 
 * 
 */
public class ObjectDisposedException extends InvalidOperationException {
    static private final String DEFAULT_MESSAGE = "Cannot access a disposed object.";
    /**
     * {0} is replaced with the object name when the message is built.
     */
    private static final String OBJECT_NAME_FORMAT = "Object name: '{0}'.";

    private String objectName;

    /**
     * Initializes a new instance of the ObjectDisposedException class with no
     * object name and the default message.
     */
    private ObjectDisposedException() {
        // A null name makes getMessage return the plain message.
        this(null, DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the ObjectDisposedException class with the
     * specified object name and the default message.
     * 
     * @param objectName
     *            The name of the disposed object.
     */
    public ObjectDisposedException(String objectName) {
        this(objectName, DEFAULT_MESSAGE);
    }

    /**
     * Initializes a new instance of the ObjectDisposedException class with a
     * specified error message and a reference to the inner exception.
     * 
     * @param message
     *            A String that contains a message that describes the disposed
     *            object.
     * @param inner
     *            The exception that is the cause of the current exception.
     */
    public ObjectDisposedException(String message, Throwable inner) {
        // This overload takes a message, not an object name, so objectName stays null.
        super(message, inner);
    }


    /**
     * Initializes a new instance of the ObjectDisposedException class with a
     * specified object name and message.
     * 
     * @param objectName
     *            The name of the disposed object.
     * @param message
     *            A String that contains a message that describes the disposed
     *            object.
     */
    public ObjectDisposedException(String objectName, String message) {
        super(message);
        // The name only changes the text getMessage returns, not the stored message.
        this.objectName = objectName;
    }

    /**
     * Gets the error message.
     * 
     * @return The error message text string.
     */
    @Override public String getMessage() {
        // A null or empty name adds nothing. For example, with "x" the message becomes the default
        // message, a newline, and "Object name: 'x'.".
        if ((this.objectName == null) || (this.objectName.length() <= 0))
            return super.getMessage();

        String objectNameInfo = StringUtil.format(OBJECT_NAME_FORMAT, new Object[] { this.objectName });
        return super.getMessage() + "\n" + objectNameInfo;
    }

    /**
     * Gets the name of the disposed object.
     * 
     * @return The disposed object's name.
     */
    public String getObjectName() {
        // A null name is reported as an empty string, never as null.
        return objectName == null ? "" : objectName;
    }
}
