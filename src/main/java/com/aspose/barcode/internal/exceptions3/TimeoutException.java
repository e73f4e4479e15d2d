/*
 * Defines a timeout exception whose constructors each set the same HRESULT code after the
 * superclass stores the message and any inner cause.
 */
package com.aspose.barcode.internal.exceptions3;

public class TimeoutException extends SystemException {
	/**
	 * A new constructor must also call setHResultCode with this value, or its HRESULT will differ.
	 */
	private static final int TIMEOUT_HRESULT = 0x80131505;

	public TimeoutException() {
		super("timeout");
        super.setHResultCode(TIMEOUT_HRESULT);
	}

	public TimeoutException(String message) {
		super(message);
        super.setHResultCode(TIMEOUT_HRESULT);
	}

	public TimeoutException(String message, RuntimeSystemException innerException) {
		super(message, innerException);
        super.setHResultCode(TIMEOUT_HRESULT);
	}
}
