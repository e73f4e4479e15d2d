package com.aspose.barcode.generation;

/**
 * Represent encode modes for DotCode barcodes
 */
public enum DotCodeEncodeMode
{
	/**
	 * Value using on generation.
	 */
	AUTO(0),

	/**
	 * Value using on generation.
	 */
	@Deprecated
	BYTES(1),

	/**
	 * Value using on generation.
	 */
	@Deprecated
	EXTENDED_CODETEXT(2),

	/**
	 * Value using on generation.
	 */
	BINARY(3),

	/**
	 * Value using on generation.
	 */
	ECI(4),

	/**
	 * Value using on generation.
	 */
	EXTENDED(5);


	/**
	 * Numeric code from getValue(); values 0 to 5 are fixed per constant and must not change.
	 */
	private final int value;

	/**
	 * Value for encode mode.
	 *
	 * @param value Value.
	 */
	DotCodeEncodeMode(int value)
	{
		this.value = value;
	}

	/**
	 * Return Value.
	 *
	 * @return Value.
	 */
	public int getValue()
	{
		return value;
	}
}
