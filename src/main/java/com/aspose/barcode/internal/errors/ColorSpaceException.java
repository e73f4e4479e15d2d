/*
 * A subclass of XmpPathException that only adds a distinct type to catch; each constructor hands
 * its message, and the optional RuntimeException cause, unchanged to the superclass constructor.
 */
package com.aspose.barcode.internal.errors;

import com.aspose.barcode.internal.xmp.XmpPathException;

public class ColorSpaceException extends XmpPathException {
    /**
     *
     *
     * @param message Сообщение
     */
    public ColorSpaceException(String message)
    {
        super(message);
    }

    /**
     *
     *
     * @param message Сообщение
     * @param innerException Исключение
     */
    public ColorSpaceException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }

}
