/*
 * Applies a 3x3 matrix, with an optional offset row, to the first three values of a color,
 * clamping both inputs and outputs.
 */
package com.aspose.barcode.internal.colortransform;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.color.ColorMath;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

public class ColorMatrix {
	/**
	 * Row-major 3x3 entries sit in 0 to 8; when there are 12, entries 9 to 11 are offsets added to
	 * the three outputs.
	 */
	private float[] coefficients;

	public ColorMatrix(float[] coeffs) {
		if (coeffs.length != 12 && coeffs.length != 9) {
			throw new ArgumentException("Matrix can have 12 or 9 elements only");
		}
		this.coefficients = coeffs;
	}

	public final boolean isIdentity() {
		// Identity requires all six off-diagonal entries and any offsets to be exactly zero, while
		// the diagonal entries only have to pass ColorMath.isOne.
		return !(MathUtil.abs(this.coefficients[1]) > 0.0f) && !(MathUtil.abs(this.coefficients[2]) > 0.0f)
				&& !(MathUtil.abs(this.coefficients[3]) > 0.0f) && !(MathUtil.abs(this.coefficients[5]) > 0.0f)
				&& !(MathUtil.abs(this.coefficients[6]) > 0.0f) && !(MathUtil.abs(this.coefficients[7]) > 0.0f)
				&& (this.coefficients.length != 12
						|| (!(MathUtil.abs(this.coefficients[9]) > 0.0f) && !(MathUtil.abs(this.coefficients[10]) > 0.0f)
								&& !(MathUtil.abs(this.coefficients[11]) > 0.0f)))
				&& ColorMath.isOne(this.coefficients[0])
				&& ColorMath.isOne(this.coefficients[4])
				&& ColorMath.isOne(this.coefficients[8]);
	}

	public final void transform(float[] values) {
		float c = ColorMath.clamp(values[0]);
		float m = ColorMath.clamp(values[1]);
		float y = ColorMath.clamp(values[2]);

		// Example: with entries 0, 4 and 8 equal to 2 and the rest zero, an input of 0.3 gives 0.6
		// and 0.7 gives 1.4, before the final clamp.
		float r = this.coefficients[0] * c + this.coefficients[1] * m + this.coefficients[2] * y;
		float g = this.coefficients[3] * c + this.coefficients[4] * m + this.coefficients[5] * y;
		float b = this.coefficients[6] * c + this.coefficients[7] * m + this.coefficients[8] * y;

		if (this.coefficients.length == 12) {
			r += this.coefficients[9];
			g += this.coefficients[10];
			b += this.coefficients[11];
		}

		values[0] = ColorMath.clamp(r);
		values[1] = ColorMath.clamp(g);
		values[2] = ColorMath.clamp(b);
	}
}
