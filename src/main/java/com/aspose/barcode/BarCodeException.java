package com.aspose.barcode;

/**
 * 
 * The exception that is thrown when a bar code component encounters an error.
 * 
 **/
public class BarCodeException
		extends
			com.aspose.barcode.internal.exceptions3.RuntimeSystemException {
	/**
	 * Initializes an instance of the BarCodeException class.
	 * 
	 **/
	public BarCodeException() {
	}

	/**
	 * Initializes an instance of the BarCodeException class with a specified
	 * error message.
	 * 
	 * @param message
	 *            The error message string.
	 * 
	 **/
	public BarCodeException(String message) {
		// Hands the message to the base exception.
		super(message);
	}

	/**
	 * Initializes an instance of the BarCodeException class with a message and
	 * the inner exception.
	 * 
	 * @param message
	 *            The error message string.
	 * @param innerException
	 *            The represents the error that caused the current exception to
	 *            be raised.
	 * 
	 **/
	public BarCodeException(String message, Exception innerException) {
		// Passes the inner exception to the base class with the message, so the underlying failure
		// is kept.
		super(message, innerException);
	}
}
