/*
 * Adds nothing to XmpPathException except its own type, so callers can catch it separately; both
 * constructors pass the message, and optionally a RuntimeException cause, straight to the
 * superclass.
 */
package com.aspose.barcode.internal.errors;

import com.aspose.barcode.internal.xmp.XmpPathException;

public class ColorProfileException extends XmpPathException {
    /**
     *
     *
     * @param message Сообщение
     */
    public ColorProfileException(String message)
    {
        super(message);
    }

    /**
     *
     *
     * @param message Сообщение
     * @param innerException Исключение
     */
    public ColorProfileException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }

}
