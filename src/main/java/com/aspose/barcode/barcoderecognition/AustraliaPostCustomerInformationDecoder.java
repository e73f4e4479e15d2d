package com.aspose.barcode.barcoderecognition;

/** 
 Customer Information Decoder for Australia Post barcode.
*/
public interface AustraliaPostCustomerInformationDecoder
{
	/** 
	 Decodes customer information part from the Customer Information string.
	 
	 @param customerInformationString Input customer information string.
	 @return Decoded customer information part.
	*/
	String decode(String customerInformationString);
}
