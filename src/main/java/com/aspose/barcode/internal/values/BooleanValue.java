/*
 * Holds a boolean that can be built from a flag or parsed from text by BooleanConverter, and shows
 * it as a label through the same converter.
 */
package com.aspose.barcode.internal.values;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.labels.LabeledBase;

public final class BooleanValue extends LabeledBase
{
	public BooleanValue()
	{
		// With no argument the value starts as false.
		this(false);
	}

	public BooleanValue(boolean value)
	{
		setValue(value);
	}

	public BooleanValue(String value)
	{
		// Null or empty text is rejected with ArgumentNullException before it reaches the parser.
		if (StringUtil.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}

		setValue(BooleanConverter.parse(value));
	}

	private boolean value;
	public final boolean getValue()
	{
		return value;
	}

	public final void setValue(boolean value)
	{
		this.value = value;
	}

	@Override
	public String getLabel()
	{
		return BooleanConverter.toBooleanString(getValue());
	}
}
