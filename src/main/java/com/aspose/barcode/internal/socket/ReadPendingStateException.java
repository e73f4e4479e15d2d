package com.aspose.barcode.internal.socket;

/**
 * Marker type, so that callers can tell a rejected overlapping read apart from other illegal
 * states.
 */
public class ReadPendingStateException extends IllegalStateException {
}
