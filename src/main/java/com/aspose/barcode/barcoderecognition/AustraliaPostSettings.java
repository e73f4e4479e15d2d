package com.aspose.barcode.barcoderecognition;

/** 
 Specifies Australia Post barcode specific settings.
*/
public class AustraliaPostSettings
{
	/**
	 * Starts as OTHER, so a fresh settings object never holds a null interpreting type unless the
	 * setter is given null.
	 */
	private CustomerInformationInterpretingType customerInformationInterpretingType = 
		CustomerInformationInterpretingType.OTHER;
	/** 
	 Gets or sets customer information interpreting type.
	 
	 <p><b>Default:</b> CustomerInformationInterpretingType.OTHER</p>
	*/
	public CustomerInformationInterpretingType getCustomerInformationInterpretingType()
	{
		return customerInformationInterpretingType;
	}
	/** 
	 Gets or sets customer information interpreting type.
	 
	 <p><b>Default:</b> CustomerInformationInterpretingType.OTHER</p>
	*/
	public void setCustomerInformationInterpretingType(CustomerInformationInterpretingType value)
	{
		customerInformationInterpretingType = value;
	}

	private boolean ignoreEndingFillingPatternsForCTable = true;
	/** 
	 Gets or sets whether ending filling pattern for C table is ignored during recognition. 
	 
	 <p><b>Default:</b> true</p>
	*/
	public boolean getIgnoreEndingFillingPatternsForCTable()
	{
		return ignoreEndingFillingPatternsForCTable;
	}
	/** 
	 Gets or sets whether ending filling pattern for C table is ignored during recognition. 
	 
	 <p><b>Default:</b> true</p>
	*/
	public void setIgnoreEndingFillingPatternsForCTable(boolean value)
	{
		ignoreEndingFillingPatternsForCTable = value;
	}

	/**
	 * Null means no external decoder is set; callers reading this value must handle null.
	 */
	private AustraliaPostCustomerInformationDecoder customerInformationDecoder = null;
	/** 
	 Gets or sets external decoder for Customer Information string.
	 
	 <p><b>Default:</b> null</p>
	*/
	public AustraliaPostCustomerInformationDecoder getCustomerInformationDecoder()
	{
		return customerInformationDecoder;
	}
	/** 
	 Gets or sets external decoder for Customer Information string.
	 
	 <p><b>Default:</b> null</p>
	*/
	public void setCustomerInformationDecoder(AustraliaPostCustomerInformationDecoder value)
	{
		customerInformationDecoder = value;
	}
	
	/** 
	 Initializes a new instance of the AustraliaPostSettings class.
	*/
	public AustraliaPostSettings()
	{
	}

	/** 
	 Initializes a new instance of the AustraliaPostSettings class.
	 
	 @param other Other AustraliaPostSettings object.
	*/
	public AustraliaPostSettings(AustraliaPostSettings other)
	{
		// Copies field by field; the decoder reference is shared with the source rather than
		// duplicated.
		customerInformationInterpretingType = other.customerInformationInterpretingType;
		ignoreEndingFillingPatternsForCTable = other.ignoreEndingFillingPatternsForCTable;
		customerInformationDecoder = other.customerInformationDecoder;
	}
}
