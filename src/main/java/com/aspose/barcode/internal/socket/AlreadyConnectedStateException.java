/*
 * Unchecked IllegalStateException subtype that AsyncSocketChannel.connect names in its throws
 * clause.
 */
package com.aspose.barcode.internal.socket;

public class AlreadyConnectedStateException extends IllegalStateException {
}
