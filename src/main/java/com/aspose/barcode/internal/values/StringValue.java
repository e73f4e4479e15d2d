/*
 * Wraps a string and returns it unchanged as its label; no check is made, so a null value comes
 * back as a null label.
 */
package com.aspose.barcode.internal.values;

import com.aspose.barcode.internal.labels.LabeledBase;

public class StringValue extends LabeledBase
{
	public StringValue(String value)
	{
		setValue(value);
	}

	private String value;
	public final String getValue()
	{
		return value;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public String getLabel()
	{
		return getValue();
	}
}
