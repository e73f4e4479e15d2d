package com.aspose.barcode.generation;

import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Contains the parameters for an Australia Post barcode.
 */
public class AustralianPostParameters
{
	/**
	 * Package-private, so instances are made only inside the generation package.
	 */
	AustralianPostParameters()
	{
	}

	/**
	 * Starts null; computeHash calls hashCode on it, so it must be set before hashing.
	 */
	private Unit shortBarHeight;
	private CustomerInformationInterpretingType encodingTable = CustomerInformationInterpretingType.C_TABLE;

	/** Gets the height of the short bar of the Australia Post barcode. */
	public final Unit getShortBarHeight()
	{
		return shortBarHeight;
	}

	public final void setShortBarHeight(Unit value)
	{
		shortBarHeight = value;
	}

	/** @deprecated Use {@link #getShortBarHeight()} instead. */
	@Deprecated
	public final Unit getAustralianPostShortBarHeight()
	{
		// The deprecated accessors delegate, so old and new names always read and write the same
		// field.
		return getShortBarHeight();
	}

	/** @deprecated Use {@link #setShortBarHeight(Unit)} instead. */
	@Deprecated
	public final void setAustralianPostShortBarHeight(Unit value)
	{
		setShortBarHeight(value);
	}

	/** Gets the table that interprets the customer information field. */
	public final CustomerInformationInterpretingType getEncodingTable()
	{
		return encodingTable;
	}

	public final void setEncodingTable(CustomerInformationInterpretingType value)
	{
		encodingTable = value;
	}

	/** @deprecated Use {@link #getEncodingTable()} instead. */
	@Deprecated
	public final CustomerInformationInterpretingType getAustralianPostEncodingTable()
	{
		return getEncodingTable();
	}

	/** @deprecated Use {@link #setEncodingTable(CustomerInformationInterpretingType)} instead. */
	@Deprecated
	public final void setAustralianPostEncodingTable(CustomerInformationInterpretingType value)
	{
		setEncodingTable(value);
	}

	/**
	 * Folds both fields in a fixed order, with int overflow wrapping; a field added to the class
	 * must be added here too.
	 */
	final int computeHash()
	{
		int hash = -76234579;
		hash = hash * -1521134295 + getShortBarHeight().hashCode();
		return hash * -1521134295 + getEncodingTable().hashCode();
	}

	@Override
	public String toString()
	{
		return StringUtil.format("{0}; {1}", new Object[]{getShortBarHeight(), getEncodingTable()});
	}
}
