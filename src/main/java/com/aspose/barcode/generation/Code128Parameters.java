package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 Contains parameters specific to Code 128 only, used to generate this symbology.
*/
public class Code128Parameters
{
	/**
	 The type of the control characters Code128 mode used to generate a symbol.
	*/
	private Code128EncodeMode encodeMode = Code128EncodeMode.AUTO;

	Code128Parameters()
	{
		// Repeats the field's initial value, so a new instance is always AUTO.
		setEncodeMode(Code128EncodeMode.AUTO);
	}

	/**
	 Gets a type of the control character used to generate a symbol.
	*/
	public final Code128EncodeMode getEncodeMode()
	{
		return encodeMode;
	}

	/**
	Sets a type of the control characters Code128 mode used to generate a symbol.
	*/
	public final void setEncodeMode(Code128EncodeMode value)
	{
		encodeMode = value;
	}


	/**
	* the type of the control characters Code128 mode used to generate a symbol.
	*/
	@Deprecated
	public final Code128EncodeMode getCode128EncodeMode()
	{
		return this.getEncodeMode();
	}

	@Deprecated
	public final void setCode128EncodeMode(Code128EncodeMode value)
	{
		this.setEncodeMode(value);
	}

	@Override
	public String toString()
	{
		// Prints the enum constant's name, not its numeric value.
		return  StringUtil.format("{0}", new Object[]{this.getEncodeMode()});
	}

	final int getStateHash()
	{
		// Only the mode's numeric value affects the hash; for example, CODE_AB adds 3. The mode
		// must be non-null.
		return 144802367 * -1121134303 + Int32Utils.asInt(this.getEncodeMode().getValue());
	}
}
