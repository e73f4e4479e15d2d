/*
 * Reads a parametric curve tag, which holds a function type and its fixed-point parameters, and
 * evaluates that function on the clamped input. Types 0 to 4 read 1, 3, 4, 5 or 7 parameters
 * respectively. Any other type reads none, leaves the table unset and acts as identity.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.icc2.IccMath;
import com.aspose.barcode.internal.icc2.ProfileFormatException;
import com.aspose.barcode.internal.icc.ProfileReader;

class ParametricCurveTag extends ToneCurve
{
	private short function;


	@Override
	public void read(ProfileReader profileReader)
	{
		typeSignature = (int) profileReader.readUInt32();
		checkSignature();
		reserved = profileReader.readUInt32();
		function = (short) profileReader.readUInt16();
		profileReader.readUInt16();
		// number of parameters used by each function type
		int parameterCount;
		switch (function)
		{
			case 0:
				parameterCount = 1;
				break;
			case 1:
				parameterCount = 3;
				break;
			case 2:
				parameterCount = 4;
				break;
			case 3:
				parameterCount = 5;
				break;
			case 4:
				parameterCount = 7;
				break;
			default:
				parameterCount = 0;
		}

		if ((parameterCount & '\uffff') != 0)
		{
			table = profileReader.readFixed16Array(parameterCount & '\uffff');
		}

	}


	@Override
	public boolean isIdentity()
	{
		switch (function)
		{
			case 0:
				// Only the pure power function can count as identity, when its exponent is near
				// one. Types 1 to 4 are reported as non-identity without looking at their
				// parameters.
				return IccMath.isNearOne(table[0]);
			case 1:
			case 2:
			case 3:
			case 4:
				return false;
			default:
				return true;
		}
	}


	@Override
	public float evaluate(float value)
	{
		value = (IccMath.clampUnit(value));
		switch (function)
		{
			case 0:
				return (float) MathUtil.pow(value, table[0]);
			case 1:
				// Below -table[2]/table[1] the curve is 0. Parameters 1, 2, -0.5 give threshold
				// 0.25, so 0.5 maps to (2*0.5 - 0.5)^1 = 0.5 and 0.1 maps to 0.
				if (value >= -table[2] / table[1])
				{
					return (float) MathUtil.pow(table[1] * value + table[2], table[0]);
				}
				else
				{
					return 0.0F;
				}
			case 2:
				if (value >= -table[2] / table[1])
				{
					return (float) MathUtil.pow((double) table[1] * value + table[2], table[0]) + table[3];
				}
				else
				{
					return table[3];
				}
			case 3:
				// table[4] is the break point; inputs below it use the linear segment table[3] *
				// value.
				if (value >= table[4])
				{
					return (float) MathUtil.pow((double) table[1] * value + table[2], table[0]);
				}
				else
				{
					return table[3] * value;
				}
			case 4:
				if (value >= table[4])
				{
					return (float) MathUtil.pow((double) table[1] * value + table[2], table[0]) + table[5];
				}
				else
				{
					return table[3] * value + table[6];
				}
			default:
				return value;
		}
	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1885434465)
		{
			throw new ProfileFormatException();
		}
	}
}
