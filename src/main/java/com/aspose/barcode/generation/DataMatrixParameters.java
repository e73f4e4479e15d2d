package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.StringUtil;

/** Container class for keeping specific parameters for creating Data Matrix barcode image. */
public class DataMatrixParameters extends D2Properties
{
	/**
	 * Defaults pick AUTO for ECC type, version and encode mode, and NONE for macro characters.
	 */
	private DataMatrixEccType eccType = DataMatrixEccType.ECC_AUTO;
	private DataMatrixVersion version = DataMatrixVersion.AUTO;
	private DataMatrixEncodeMode encodeMode = DataMatrixEncodeMode.AUTO;
	private int structuredAppendBarcodeId;
	private int structuredAppendBarcodesCount;
	private int structuredAppendFileId;
	private boolean readerProgramming;
	private MacroCharacter macroCharacters = MacroCharacter.NONE;
	/** 
	 The number of columns.
	 
	 @deprecated Data Matrix doesn't have the number of columns as parameter. Use Version property instead.
	*/
	@Deprecated
	private int columns;
	/** 
	 The number of rows.
	 
	 @deprecated Data Matrix doesn't have the number of rows as parameter. Use Version property instead.
	*/
	@Deprecated
	private int rows;
	/**
	 * Starts at 0, a value the setter refuses; 0 is only reachable as this default.
	 */
	private float aspectRatio;
	/**
	 * ECI 0 is the default and is left to the encoder to interpret.
	 */
	private int eciEncoding = 0;

	/**
	 * Package-private, so instances come from inside this package only.
	 */
	DataMatrixParameters()
	{
	}

	public final DataMatrixEccType getEccType()
	{
		return eccType;
	}
	public final void setEccType(DataMatrixEccType value)
	{
		eccType = value;
	}

	/** 
	 The Error Correction Code type.
	 
	 @deprecated Use EccType parameter
	*/
	@Deprecated
	public final DataMatrixEccType getDataMatrixEcc()
	{
		return getEccType();
	}
	/** 
	 The Error Correction Code type.
	 
	 @deprecated Use EccType parameter
	*/
	@Deprecated
	public final void setDataMatrixEcc(DataMatrixEccType value)
	{
		setEccType(value);
	}

	public final DataMatrixVersion getVersion()
	{
		return version;
	}
	public final void setVersion(DataMatrixVersion value)
	{
		version = value;
	}

	/** 
	 The Data Matrix version.
	 
	 @deprecated Use Version property
	*/
	@Deprecated
	public final DataMatrixVersion getDataMatrixVersion()
	{
		return getVersion();
	}
	/** 
	 The Data Matrix version.
	 
	 @deprecated Use Version property
	*/
	@Deprecated
	public final void setDataMatrixVersion(DataMatrixVersion value)
	{
		setVersion(value);
	}

	public final DataMatrixEncodeMode getEncodeMode()
	{
		return encodeMode;
	}
	public final void setEncodeMode(DataMatrixEncodeMode value)
	{
		encodeMode = value;
	}

	/** 
	 The EncodeMode parameter of Data Matrix barcode.
	 
	 @deprecated Use EncodeMode parameter
	*/
	@Deprecated
	public final DataMatrixEncodeMode getDataMatrixEncodeMode()
	{
		return getEncodeMode();
	}
	/** 
	 The EncodeMode parameter of Data Matrix barcode.
	 
	 @deprecated Use EncodeMode parameter
	*/
	@Deprecated
	public final void setDataMatrixEncodeMode(DataMatrixEncodeMode value)
	{
		setEncodeMode(value);
	}

	/** 
	 Returns the ID of this barcode in structured append format.
	*/
	public final int getStructuredAppendBarcodeId()
	{
		return structuredAppendBarcodeId;
	}
	/** 
	 Sets the ID of this barcode in structured append format.
	*/
	public final void setStructuredAppendBarcodeId(int value)
	{
		structuredAppendBarcodeId = value;
	}

	/** 
	 Returns the count of barcodes in structured append format.
	*/
	public final int getStructuredAppendBarcodesCount()
	{
		return structuredAppendBarcodesCount;
	}
	/** 
	 Sets the count of barcodes in structured append format.
	*/
	public final void setStructuredAppendBarcodesCount(int value)
	{
		structuredAppendBarcodesCount = value;
	}

	/** 
	 Returns the file ID code - System ID and File ID.
	*/
	public final int getStructuredAppendFileId()
	{
		return structuredAppendFileId;
	}
	/** 
	 Sets the file ID code - System ID and File ID.
	*/
	public final void setStructuredAppendFileId(int value)
	{
		structuredAppendFileId = value;
	}

	/** 
	 Returns the flag to insert additional programming sequence, required by config file-programmed readers.
	*/
	public final boolean isReaderProgramming()
	{
		return readerProgramming;
	}
	/** 
	 Sets the flag to insert additional programming sequence, required by config file-programmed readers.
	*/
	public final void setReaderProgramming(boolean value)
	{
		readerProgramming = value;
	}

	/** 
	 Structured data usually uses the macro 05 and 06 characters as compression of specific separations sequences
	*/
	public final MacroCharacter getMacroCharacters()
	{
		return macroCharacters;
	}
	/** 
	 Structured data usually uses the macro 05 and 06 characters as compression of specific separations sequences
	*/
	public final void setMacroCharacters(MacroCharacter value)
	{
		macroCharacters = value;
	}

	/** 
	 Returns the number of columns.
	 
	 @deprecated Data Matrix doesn't have the number of columns as parameter. Use Version property instead.
	*/
	@Deprecated
	public final int getColumns()
	{
		return columns;
	}
	/** 
	 Sets the number of columns.
	 
	 @deprecated Data Matrix doesn't have the number of columns as parameter. Use Version property instead.
	*/
	@Deprecated
	public final void setColumns(int value)
	{
		columns = value;
	}

	/** 
	 Returns the number of rows.
	 
	 @deprecated Data Matrix doesn't have the number of rows as parameter. Use Version property instead.
	*/
	@Deprecated
	public final int getRows()
	{
		return rows;
	}
	/** 
	 Sets the number of rows.
	 
	 @deprecated Data Matrix doesn't have the number of rows as parameter. Use Version property instead.
	*/
	@Deprecated
	public final void setRows(int value)
	{
		rows = value;
	}

	/** 
	 Returns the barcode rectangle aspect ratio.
	*/
	public final float getAspectRatio()
	{
		return aspectRatio;
	}
	/** 
	 Sets the barcode rectangle aspect ratio.
	*/
	public final void setAspectRatio(float value)
	{
		// Zero, negatives and NaN are not all caught here: NaN compares false and is accepted.
		if (value <= 0)
		{
			throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
		}
		aspectRatio = value;
	}

	/** 
	 Returns the ECI parameter for indication of extended charset.
	*/
	public final int getECIEncoding()
	{
		return eciEncoding;
	}
	/** 
	 Sets the ECI parameter for indication of extended charset.
	*/
	public final void setECIEncoding(int value)
	{
		eciEncoding = value;
	}

	/** 
	 Outputs all parameters to a string.
	 
	 @return String contains object property list.
	*/
	@Override
	public String toString()
	{
		return StringUtil.format("Col: {0}; Row: {1}; Aspect Ratio: {2}; ECC type: {3}; Version: {4}; Encode mode: {5}; Macro characters: {6}; StructuredAppendBarcodeId {7}; StructuredAppendBarcodesCount {8}; StructuredAppendFileId {9}; ECIEncoding: {10}; Reader programming: {11}", new Object[] { Integer.valueOf(getColumns()), Integer.valueOf(getRows()), Float.valueOf(getAspectRatio()), getEccType(), getVersion(), getEncodeMode(), getMacroCharacters(), Integer.valueOf(getStructuredAppendBarcodeId()), Integer.valueOf(getStructuredAppendBarcodesCount()), Integer.valueOf(getStructuredAppendFileId()), Integer.valueOf(getECIEncoding()), Boolean.valueOf(isReaderProgramming()) });
	}

	/**
	 * Adds each parameter to a running total in a fixed order; the int multiplications overflow
	 * and wrap, which is intended. Any new field must be added here too, or two parameter sets
	 * differing only in it get the same hash.
	 */
	final int computeHashCode()
	{
		int hashCode = 0;
		// Constant seed so this type hashes apart from others with the same field values.
		hashCode = hashCode * -1521134295 + Integer.hashCode(858439964);

		// The enum hashCode isn't stable between JVM runs, unlike the getValue() ints used below,
		// so this hash is only good within one process.
		hashCode = hashCode * -1521134295 + getEccType().hashCode();
		hashCode = hashCode * -1521134295 + Integer.hashCode(getVersion().getValue());
		hashCode = hashCode * -1521134295 + Integer.hashCode(getEncodeMode().getValue());
		hashCode = hashCode * -1521134295 + Integer.hashCode(getMacroCharacters().getValue());
		hashCode = hashCode * -1521134295 + Integer.hashCode(getColumns());
		hashCode = hashCode * -1521134295 + Integer.hashCode(getRows());
		hashCode = hashCode * -1521134295 + Float.hashCode(getAspectRatio());
		hashCode = hashCode * -1521134295 + Integer.hashCode(getStructuredAppendBarcodeId());
		hashCode = hashCode * -1521134295 + Integer.hashCode(getStructuredAppendBarcodesCount());
		hashCode = hashCode * -1521134295 + Integer.hashCode(getStructuredAppendFileId());
		hashCode = hashCode * -1521134295 + Integer.hashCode(getECIEncoding());
		hashCode = hashCode * -1521134295 + Boolean.hashCode(isReaderProgramming());


		return hashCode;
	}
}
