package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * Outcome of a read step: whether it succeeded, and the message when it did not.
 */
public class OperationResult {
    public boolean succeeded;

    public String message;

    /**
     * Copies field by field; the message string is shared.
     */
    public OperationResult copy() {
        OperationResult copy = new OperationResult();
        copy.succeeded = succeeded;
        copy.message = message;
        return copy;
    }
}
