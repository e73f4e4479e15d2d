/*
 * Holds a 64-bit integer that can be given as an int, as a long, or as text parsed by Int64Helper,
 * and shows it as a label through Int64Helper's formatting.
 */
package com.aspose.barcode.internal.values;

import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.labels.LabeledBase;

public final class IntegerValue extends LabeledBase 
{
	public IntegerValue(long value)
	{
		setValue(value);
	}

	public IntegerValue(int value)
	{
		// The int is widened to long, so every int value is kept exactly.
		this((long)value);
	}
	
	public IntegerValue(String value)
	{
		// Null or empty text is rejected with ArgumentNullException before Int64Helper parses it.
		if (StringUtil.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}

		setValue(Int64Helper.parse(value));
	}

	private long value;
	public final long getValue()
	{
		return value;
	}

	public final void setValue(long value)
	{
		this.value = value;
	}

	@Override
	public String getLabel()
	{
		return Int64Helper.formatInt64(getValue());
	}
}
