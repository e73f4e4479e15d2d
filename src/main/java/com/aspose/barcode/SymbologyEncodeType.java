/*
 * Builds each symbology constant from an index, a name and a classification, kept by the base
 * type.
 */
package com.aspose.barcode;

import com.aspose.barcode.generation.BarcodeClassifications;

/** 
 barcode encoding types
 
*/
public class SymbologyEncodeType extends BaseEncodeType
{
	/**
	 * Package-private, so new types can only be created inside this package, as the constants in
	 * EncodeTypes are.
	 */
	SymbologyEncodeType(short typeIndex, String typeName, BarcodeClassifications classification)
	{
		
		// Only the classification's numeric value is stored; a null classification throws
		// NullPointerException here.
		super(typeIndex, typeName, classification.getValue());
	}
}
