package com.aspose.barcode.generation;

/**
 * One of the symbology values which can be set during barcode generation.
 */
public class SymbologyEncodeType extends BaseEncodeType
{
	SymbologyEncodeType(short typeIndex, String typeName, BarcodeClassifications classification)
	{
		super(typeIndex, typeName, classification);
	}
}
