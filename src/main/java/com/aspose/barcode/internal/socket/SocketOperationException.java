/*
 * Adds nothing to IllegalStateException; only its distinct type lets callers catch it separately.
 */
package com.aspose.barcode.internal.socket;

public class SocketOperationException extends IllegalStateException {
}
