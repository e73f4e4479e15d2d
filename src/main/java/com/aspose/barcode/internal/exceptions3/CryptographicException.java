/*
 * Exception for failed cryptographic operations; besides the usual message and cause forms, one
 * constructor takes an int and one builds its message from a format and one inserted value.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;

@AnnotationMarker
public class CryptographicException extends SystemException
{
    private static final String DEFAULT_MESSAGE = "Error occurred during a cryptographic operation.";

    public CryptographicException()
    {
        super(DEFAULT_MESSAGE);
    }

    public CryptographicException(int hr)
    {
    }

    public CryptographicException(String s)
    {
        super(s);
    }

    public CryptographicException(String message,
                                  Throwable innerException)
    {
        super(message, innerException);
    }

    /**
     * insert becomes the only format argument, so format should refer to it as its first
     * placeholder.
     */
    public CryptographicException(String format, String insert)
    {
        super(StringUtil.format(format, new Object[] { insert }));
    }
}
