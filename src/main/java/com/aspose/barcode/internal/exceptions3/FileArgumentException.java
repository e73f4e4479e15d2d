package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * The exception that is thrown for an invalid value, optionally naming the
 * file it concerns.
 * 
 * 
 */
public class FileArgumentException extends SystemException {
    /**
     * Default error message for FileArgumentException
     */
    static private final String DEFAULT_MESSAGE = "Value does not fall within the expected range";    
    /**
     * {0} is replaced with the file name in getMessage.
     */
    private static final String FILE_NAME_FORMAT = "File name: {0}";
    /**
     * The name of the file this exception concerns.
     */
    private String fileName;

    /**
     * Uses the default text, which has no trailing period.
     */
    public FileArgumentException() {
        super(DEFAULT_MESSAGE);
    }

    public FileArgumentException(String message) {
        super(message);
    }

    public FileArgumentException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * The file name only affects getMessage, not the stored message.
     */
    public FileArgumentException(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }

    public FileArgumentException(String message, String fileName, Throwable innerException) {
        super(message, innerException);
        this.fileName = fileName;
    }
    /**
     * Gets the error message.
     * 
     * @return The error message text string.
     */
    @Override public String getMessage() {
        // A null or empty file name leaves the message unchanged. Otherwise "File name: f" is
        // added on a new line.
        if ((this.fileName == null) || (this.fileName.length() <= 0))
            return super.getMessage();

        String fileNameInfo = StringUtil.format(FILE_NAME_FORMAT, new Object[] { this.fileName });

        return super.getMessage() + "\n" + fileNameInfo;
    }
    public String getFileName() {
        // May return null when no file name was given.
        return this.fileName;
    }
}
