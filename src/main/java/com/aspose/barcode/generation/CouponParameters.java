package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;

/** 
 RSS expanded coupon code parameters.
*/
public class CouponParameters
{
	/**
	 * Null until a value is set, so the hash throws before the first set.
	 */
	private Unit supplementSpace;

	CouponParameters()
	{
	}

	/** 
	 Get the space between the barcode symbol and the coupon supplement barcode symbol.
	*/
	public Unit getSupplementSpace()
	{
	return this.supplementSpace;
	}

	public void setSupplementSpace(Unit value)
	{
		// Null is ignored and the previous value kept. The validator is attached to the caller's
		// own instance.
		if (value != null)
		{
			supplementSpace = value;
			supplementSpace.setValidator(new NonNegativeValidator("SupplementSpace"));
		}
	}


	public String toString()
	{
		return StringUtil.format("{0}", new Object[]{this.getSupplementSpace()});
	}

	/** 
	 Oбщая функция для получения hash значения всех свойств класса
	*/
	int getStateHash()
	{
		// Requires supplementSpace to have been set.
		return -1968863284 + this.getSupplementSpace().hashCode();
	}
}
