/*
 * Defines an exception carrying a message and an optional inner exception, both handed to the
 * internal base class.
 */
package com.aspose.barcode.barcoderecognition;

public class BarCodeRecognitionException extends com.aspose.barcode.internal.exceptions.Exception
{
    public BarCodeRecognitionException(String message)
    {
        super(message);
    }

    public BarCodeRecognitionException(String message, Exception innerException)
    {
        super(message, innerException);
    }
}
