/*
 * A codetext segment carrying an error code and a message, both public fields set by the
 * constructor.
 */
package com.aspose.barcode.generation;

/**
 * Stores information about error segment.
 */
public class ErrorDetails extends CodetextSegment {

    public int code = 0;
    public String message;

    public ErrorDetails(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
