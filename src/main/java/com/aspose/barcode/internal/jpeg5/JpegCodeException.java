/*
 * Exception carrying an optional integer error code with its message. Constructors without a code
 * leave it at 0; the code-only constructor builds the message by formatting the code as an
 * ErrorCode value.
 */
package com.aspose.barcode.internal.jpeg5;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.errors.ErrorCode;
import com.aspose.barcode.internal.xmp.XmpDataException;

public class JpegCodeException extends XmpDataException {
    private int errorCode;

    public JpegCodeException(String s) {
        super(s);
    }

    public JpegCodeException(String s, RuntimeException ex) {
        super(s, ex);
    }

    public JpegCodeException(String s, int code) {
        super(s);
        errorCode = code;
    }

    public JpegCodeException(int code) {

        super(EnumUtil.format(ErrorCode.class, code));
        errorCode = code;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
