/*
 * Adds an interpreting type from the recognition package to the base settings. The field stays
 * null until setInterpretingType is called.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;

public class CustomerInformationParameters extends BarcodeParameters2
{
	private CustomerInformationInterpretingType interpretingType;

	public CustomerInformationInterpretingType getInterpretingType()
	{
		return this.interpretingType;
	}

	public void setInterpretingType(CustomerInformationInterpretingType value)
	{
		this.interpretingType = value;
	}
}
