package com.aspose.barcode.internal.messages;

/**
 * Message texts for native error codes; a code with no text of its own is named by its number.
 */
public final class ErrorMessages
{
    private ErrorMessages()
    {
    }

    public static String getMessage(int errorCode)
    {
        // Every code, zero and negatives included, gets this generic text with its number.
        return "Error code " + errorCode;
    }
}
