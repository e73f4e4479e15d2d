/*
 * Unchecked IllegalStateException subtype that AsyncSocketChannel.write names in its throws
 * clause.
 */
package com.aspose.barcode.internal.socket;

public class WritePendingStateException extends IllegalStateException {
}
