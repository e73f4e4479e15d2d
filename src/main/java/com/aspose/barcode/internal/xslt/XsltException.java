/*
 * Represents an XSLT error whose message is built once, at construction, from a resource key and
 * its arguments plus an optional file, line and column. Every constructor and both factory methods
 * end in the six-argument constructor. That constructor calls the static buildMessage, which
 * localizes the text through ResourceStrings and, for a nonzero line, appends a localized
 * location. The position fields are stored afterwards and read back by the getters.
 */
package com.aspose.barcode.internal.xslt;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.NotSupportedCultureException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.exceptions3.SystemException;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * <p>
 * Represents an XSLT exception.
 * </p>
 * 
 */
@AnnotationMarker
public class XsltException extends SystemException {
    private String format;
    private String[] arguments;
    private String fileName;
    private int line;
    private int column;
    private String message;

    public XsltException() {
        this(StringUtil.EMPTY, (RuntimeSystemException) null);
    }

    public XsltException(String message) {
        this(message, (RuntimeSystemException) null);
    }

    public XsltException(String message, RuntimeException innerException) {
        // The plain text becomes the single argument of the "{0}" template, so it follows the same
        // localize path as formatted messages, with no location.
        this("{0}", new String[] { message }, null, 0, 0, innerException);
    }

    public static XsltException format(String format, String... arguments) {
        return new XsltException(format, arguments, null, 0, 0, null);
    }

    public static XsltException create(String format, String[] arguments, RuntimeSystemException innerException) {
        return new XsltException(format, arguments, null, 0, 0, innerException);
    }

    public XsltException(String format, String[] arguments, String fileName, int line, int column, RuntimeException innerException) {
        // buildMessage is static, so it can run inside the super call before any field of this
        // object is set.
        super(buildMessage(format, arguments, fileName, line, column), innerException);
        // Every XsltException, subclasses included, gets this same result code, since every
        // constructor path ends here.
        setHResult(-2146231998);
        this.format = format;
        this.fileName = fileName;
        this.line = line;
        this.column = column;
    }

    /**
     * <p>
     * Gets the file name where the error occurred.
     * </p>
     * 
     * @return The file name where the error occurred.
     * 
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * <p>
     * Gets the line number where the error occurred.
     * </p>
     * 
     * @return The line number where the error occurred.
     * 
     */
    public int getLine() {
        return this.line;
    }

    /**
     * <p>
     * Gets the column number where the error occurred.
     * </p>
     * 
     * @return The column number where the error occurred.
     * 
     */
    public int getColumn() {
        return this.column;
    }

    /**
     * <p>
     * Gets localized exception message.
     * </p>
     * 
     * @return The localized exception message.
     * 
     */
    @Override
    public String getMessage() {
        // Falls back to the message fixed at construction by buildMessage whenever the message
        // field is null.
        return (this.message == null) ? super.getMessage() : this.message;
    }

    private static String buildMessage(String format, String[] arguments, String fileName, int line, int column) {
        try {
            String message = localize(format, arguments);
            // The compile-error template already carries the location, so the suffix is skipped
            // for that exact format string only.
            if (!(("XSLT compile error at {0}({1},{2}). See InnerException for details.").equals(format))) {
                if (line != 0) {
                    message = StringUtil.concat(message, StringUtil.concat(new String[] {
                        " ", localize("An error occurred at {0}({1},{2}).", fileName, Int32Utils.formatInt(
                        line,
                        FormatProvider.getDefault()), Int32Utils.formatInt(column, FormatProvider.getDefault())) }));
                }
            }

            return message;
        } catch (NotSupportedCultureException exception) {
            // If localization throws NotSupportedCultureException, the result is "UNKNOWN(" plus
            // the raw format key plus ")", with no arguments and no location.
            return StringUtil.concat(new String[] { "UNKNOWN(", format, ")" });
        }
    }

    /**
     * Looks up the resource text for the format key and fills in the arguments with the default
     * format provider only when both the text and the arguments are non-null; otherwise the
     * looked-up text is returned unformatted, or null if the lookup found none.
     */
    private static String localize(String format, String... arguments) {
        String message = com.aspose.barcode.internal.resources.ResourceStrings.getString(format);
        if (message != null && arguments != null) {
            message = StringUtil.format(FormatProvider.getDefault(), message, arguments);
        }

        return message;
    }
}
