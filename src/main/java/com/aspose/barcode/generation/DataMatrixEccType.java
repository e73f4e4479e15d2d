package com.aspose.barcode.generation;

public enum DataMatrixEccType
{
	/** 
	 ECC mode isn't selected 
	*/
	ECC_AUTO(0),
	/** 
	 Data Matrix ECC 0 
	*/
	ECC_000(1),
	/** 
	 Data Matrix ECC 50
	*/
	ECC_050(2),
	/** 
	 Data Matrix ECC 80
	*/
	ECC_080(3),
	/** 
	 Data Matrix ECC 100
	*/
	ECC_100(4),
	/** 
	 Data Matrix ECC 140
	*/
	ECC_140(5),
	/** 
	 Data Matrix ECC 200
	*/
	ECC_200(6);

	/**
	 * The value is the constant's position, not its ECC level; for example, ECC_200 has value 6
	 * and ECC_050 has value 2.
	 */
	private final int intValue;

	private DataMatrixEccType(int value)
	{
		intValue = value;
	}

	public int getValue()
	{
		return intValue;
	}
}
