/*
 * Contract for complex codetexts: build encoded text, parse it back, and report the barcode type.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.generation.BaseEncodeType;

public interface IComplexCodetext {
	public String getConstructedCodetext();
	public void initFromString(String value);
	public BaseEncodeType getBarcodeType();
}
