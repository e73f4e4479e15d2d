/*
 * Holds a float that can be given directly or parsed from text by FloatComparer, and shows it as a
 * label using FloatComparer's text form.
 */
package com.aspose.barcode.internal.values;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.labels.LabeledBase;

public final class FloatValue extends LabeledBase
{
	public FloatValue(float value)
	{
		setValue(value);
	}

	public FloatValue(String value)
	{
		// Null or empty text is rejected with ArgumentNullException; other text that does not
		// parse is handled by FloatComparer.
		if (StringUtil.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}

		setValue(FloatComparer.parse(value));
	}

	private float value;
	public final float getValue()
	{
		return value;
	}

	public final void setValue(float value)
	{
		this.value = value;
	}

	@Override
	public String getLabel()
	{
		return FloatComparer.toText(getValue());
	}
}
