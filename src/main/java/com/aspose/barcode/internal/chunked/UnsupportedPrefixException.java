/*
 * Operation result that carries a prefix string alongside the error, cancellation flag and state
 * it passes on to OperationResult.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.OperationResult;

public class UnsupportedPrefixException extends OperationResult {
	/**
	 * Prefix. 前缀。
	 */
	private String prefix;

	/**
	 * The prefix. 前缀。
	 */
	public String getPrefix() {
		return prefix;
	}

	UnsupportedPrefixException(String prefix, Exception error, boolean cancelled, Object state) {
		super(error, cancelled, state);
		this.prefix = prefix;
	}
}
