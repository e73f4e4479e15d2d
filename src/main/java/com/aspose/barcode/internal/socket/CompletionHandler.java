/*
 * Callback pair that receives either a typed result or a Throwable, each together with the
 * caller's attachment.
 */
package com.aspose.barcode.internal.socket;

public interface CompletionHandler<V, A> {
	void completed(V result, A attachment);

	void failed(Throwable exc, A attachment);
}
