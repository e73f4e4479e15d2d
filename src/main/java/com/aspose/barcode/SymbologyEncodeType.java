package com.aspose.barcode;

/** 
 barcode encoding types
 
*/
public class SymbologyEncodeType extends BaseEncodeType
{
	SymbologyEncodeType(short typeIndex, String typeName, BarcodeClassifications classification)
	{
		
		super(typeIndex, typeName, classification);
	}
}
