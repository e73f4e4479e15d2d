/*
 * JPEG exception that also carries a mutable error code and an optional array of ComponentInfo
 * segments. The code starts at BASIC_ERROR unless a constructor or setErrorCode supplies one, and
 * segments stay null until setSegments is called.
 */
package com.aspose.barcode.internal.jpeg5;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;

public class JpegSegmentException extends JpegException {
    private int errorCode = ErrorCodes.BASIC_ERROR;
    private ComponentInfo[] segments;

    public JpegSegmentException(String s) {
        super(s);
    }

    public JpegSegmentException(String s, RuntimeException ex) {
        super(s, ex);
    }

    public JpegSegmentException(String s, int errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    public JpegSegmentException(String s, RuntimeException ex, int errorCode) {
        super(s, ex);
        this.errorCode = errorCode;
    }

    public final int
    getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int value) {
        errorCode = value;
    }

    public final ComponentInfo[] getSegments() {
        return segments;
    }

    /**
     * Stores the caller's array itself, so later changes to it show through getSegments.
     */
    public final void setSegments(ComponentInfo[] value) {
        segments = value;
    }

    public static final class ErrorCodes extends EnumBase {
        public static final int BASIC_ERROR = 0;
        public static final int NOT_ENOUGH_DATA = 1;

        private ErrorCodes() {
        }

        static {
            // Registers a name for each code; these literals are not tied to the constants above,
            // so both must change together.
            register(new EnumRegistration(ErrorCodes.class, Integer.class) {{
                addValue("BasicError", 0L);
                addValue("NotEnoughData", 1L);
            }});
        }

    }

}
