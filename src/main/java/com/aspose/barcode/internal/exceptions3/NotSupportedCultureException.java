/*
 * Exception for an assembly lacking resources for a culture; XmlException's message builder
 * catches it and falls back to an UNKNOWN(...) text.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public class NotSupportedCultureException
        extends SystemException
{
    public NotSupportedCultureException()
    {
        super("The assembly does not contain the resources for the required culture.");
    }

    public NotSupportedCultureException(String message)
    {
        super(message);
    }

    public NotSupportedCultureException(String message,
                                        RuntimeSystemException inner)
    {
        super(message, inner);
    }
}
