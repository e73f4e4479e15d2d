/*
 * Signals an XSLT compilation error, optionally tied to a file, line and column. Every constructor
 * delegates to XsltException, which builds and localizes the message once at construction.
 */
package com.aspose.barcode.internal.xslt;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.Int32Utils;

/**
 * <p>
 * Represents an XSLT compilation exception.
 * </p>
 * 
 */
@AnnotationMarker
public class XsltCompileException extends XsltException {
    public XsltCompileException() {
        super();
    }

    public XsltCompileException(String message) {
        super(message);
    }

    public XsltCompileException(String message, RuntimeException innerException) {
        super(message, innerException);
    }

    public XsltCompileException(RuntimeException innerException, String fileName, int line, int column) {
        super((line != 0) ? "XSLT compile error at {0}({1},{2}). See InnerException for details."
            : "XSLT compile error.", new String[] { fileName, Int32Utils.formatInt(line,
            FormatProvider.getDefault()), Int32Utils.formatInt(column,
            FormatProvider.getDefault()) }, fileName,
            line, column, innerException);
    }
}
