/*
 * Mutable holder pairing a validity flag with a message; the no-argument constructor leaves it
 * invalid.
 */
package com.aspose.barcode.internal.qrsegment;

public class ValidationResult {
    public boolean valid = false;
    public String message = "";

    public ValidationResult(){}

    public ValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }
}
