package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Curve given by a function type and 1, 3, 4, 5 or 7 parameters kept in table, the exponent g
 * first.
 */
class ParametricCurveTag extends Curve {
	private int reserved4;

	private int functionType;

	@Override
	public void read(ProfileReader rd) {
		typeSignature = BitUtil.toInt(rd.readLong(), 10);
		checkSignature();

		reserved = rd.readLong();

		functionType = rd.readInt(); // 0; 1; 2; 3; 4;
		reserved4 = rd.readInt();

		int parCount = 0;
		switch (functionType) {
		case 0:
			parCount = 1; // Y = X^g
			break;
		case 1:
			parCount = 3; // Y = (aX + b)^g | X >= -b/a, Y = 0 | X < -b/a
			break;
		case 2:
			parCount = 4; // Y = (aX + b)^g + c | X >= -b/a, Y = c | X < -b/a
			break;
		case 3:
			parCount = 5; // Y = (aX + b)^g |  X >= d, Y = cX | X < d
			break;
		case 4:
			parCount = 7; // Y = (aX + b)^g + e | X >= d, Y = cX + f | X < d
			break;
		default:
			break;
		}

		// An unknown function type reads no parameters and leaves table unset; evaluate then
		// returns the clamped input.
		if (BitUtil.toLong(parCount, 8) != 0)
			table = rd.readS15Fixed(BitUtil.toInt(parCount, 8));
	}

	@Override
	protected void checkSignature() {
		// parametric curve type signature
		if (typeSignature != 1885434465)
			throw new InvalidSignatureException();
	}

	/**
	 * Only type 0 with an exponent within epsilon of 1 counts as identity; unknown types count as
	 * identity too.
	 */
	@Override
	public boolean isIdentity() {
		switch (functionType) {
		case 0:
			return IccMath.isNearOne(table[0]);
		case 1:
		case 2:
		case 3:
		case 4:
			break;
		default:
			return true;
		}

		return false;
	}

	@Override
	public float evaluate(float value) {
		// Input is clamped to 0..1 before evaluation.
		if (value < 0f)
			value = 0f;
		if (value > 1f)
			value = 1f;

		switch (functionType) {
		case 0:
			return (float) MathUtil.pow(value, table[0]);

		case 1:
			if (value >= (-table[2] / table[1]))
				return (float) MathUtil.pow((table[1] * value + table[2]), table[0]);
			return 0;

		case 2:
			// The threshold is -b/a, so a zero a divides by zero.
			if (value >= (-table[2] / table[1]))
				return (float) MathUtil.pow(((double) table[1] * value + table[2]), table[0]) + table[3];
			return table[3];

		case 3:
			if (value >= table[4])
				return (float) MathUtil.pow(((double) table[1] * value + table[2]), table[0]);
			return table[3] * value;

		case 4:
			if (value >= table[4])
				return (float) MathUtil.pow(((double) table[1] * value + table[2]), table[0]) + table[5];
			return table[3] * value + table[6];
		}

		return value;
	}
}
