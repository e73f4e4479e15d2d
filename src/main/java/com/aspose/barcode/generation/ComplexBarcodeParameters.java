package com.aspose.barcode.generation;

/**
 * Provides access to complex barcode parameters.
 */

public class ComplexBarcodeParameters {

	/**
	 * This is false until setEnabled(true) is called.
	 */
	private boolean enabled;

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}
}
