package com.aspose.barcode.complexbarcode;

/**
 * AUTO is resolved in Mailmark2DCodetext.validate from the customer content length.
 */
public enum Mailmark2DType {
	/**
	 * Automatic detection of data matrix size depending on customer data
	 */
	AUTO(0),

	TYPE_7(1),

	TYPE_9(2),

	TYPE_29(3);

	private int value;

	private Mailmark2DType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
