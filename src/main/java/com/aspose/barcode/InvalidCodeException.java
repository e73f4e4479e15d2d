package com.aspose.barcode;

/**
 * 
 * The exception that is thrown when the code text cannot be encoded with the chosen symbology and settings.
 * 
 **/
public class InvalidCodeException extends BarCodeException {
	/**
	 * Carries only a message, with no cause.
	 */
	public InvalidCodeException(String message) {
		super(message);
	}
}
