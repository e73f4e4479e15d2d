/*
 * A distinct XmpPathException subtype with no state of its own; the two constructors forward the
 * message and, when given, the RuntimeException cause directly to the superclass.
 */
package com.aspose.barcode.internal.errors;

import com.aspose.barcode.internal.xmp.XmpPathException;

public class RenderException extends XmpPathException {
    /**
     *
     *
     * @param message Сообщение
     */
    public RenderException(String message)
    {
        super(message);
    }

    /**
     *
     *
     * @param message Сообщение
     * @param innerException Исключение
     */
    public RenderException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }

}
