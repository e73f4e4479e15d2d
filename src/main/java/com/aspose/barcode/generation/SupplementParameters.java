package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;

/**
 * Settings for the supplement code near a barcode.
 */
public class SupplementParameters
{
	private String supplementData;
	/**
	 * Gets the supplement data.
	 */
	public String getSupplementData()
	{
		return this.supplementData;
	}
	/**
	 * Sets the supplement data.
	 */
	public void setSupplementData(String value)
	{
		this.supplementData = value;
	}
	
	private Unit supplementSpace;
	/**
	 * Gets the space between the barcode and the supplement code.
	 */
	public Unit getSupplementSpace()
	{
		return this.supplementSpace;
	}
	void setSupplementSpace(Unit supplementSpace) {
		if (supplementSpace != null)
		{
			this.supplementSpace = supplementSpace;
			this.supplementSpace.setValidator(new NonNegativeValidator("SupplementSpace"));
		}
	}
	SupplementParameters()
	{
	
	}
	/** 
	 Returns a string that represents the current object.
	 
	 @return Equivalent value for debugging.
	*/
	@Override
	public String toString()
	{
		return StringUtil.format("\"{0}\"; {1}", new Object[]{this.getSupplementData(), this.getSupplementSpace()});
	}
	
	int computeHash() {
		int hashCode = -830831890;
		hashCode = hashCode * -1521134295 + (StringUtil.isNullOrEmpty(this.getSupplementData()) ? 0 : this.getSupplementData().hashCode());
		hashCode = hashCode * -1521134295 + this.getSupplementSpace().hashCode();
		return hashCode;
	}
}
