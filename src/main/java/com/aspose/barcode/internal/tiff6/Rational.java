/*
 * Fraction of two unsigned 32-bit parts with conversion to float and double, approximation of a
 * decimal by a fraction, and equality on the raw pair. Equal values with different parts, such as
 * 1/2 and 2/4, compare unequal, and hashCode follows the same raw fields.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.UInt32;
import com.aspose.barcode.internal.util.BitUtil;

public class Rational
{

	public static final double TOLERANCE = 0.000001;

	private long numerator;
	private long denominator;

	public Rational()
	{
	}

	public Rational(long numerator)
	{
		this.numerator = numerator;
		this.denominator = 1;
	}

	public Rational(long numerator, long denominator)
	{
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public final long getDenominator()
	{
		return denominator;
	}

	public final long getNumerator()
	{
		return numerator;
	}

	public final float toFloat()
	{
		// Both parts are read as unsigned 32-bit; a zero denominator yields infinity or NaN rather
		// than an exception, and the no-argument constructor gives 0/0.
		return (float) (numerator & 0xFFFFFFFFL) / (denominator & 0xFFFFFFFFL);
	}

	public final double toDouble()
	{
		return (double) (numerator & 0xFFFFFFFFL) / (denominator & 0xFFFFFFFFL);
	}

	/**
	 * Do a Farey fraction-based approximation of a number <b>value</b> up to the
	 * specified <b>tolerance</b>.
	 */
	public static Rational approximate(double value, double tolerance)
	{
		long nume_2 = 1, deno_2 = 1;

		double approx = (double) (nume_2 & 0xFFFFFFFFL) / (deno_2 & 0xFFFFFFFFL);
		// Starts at 1/1 and loops until within tolerance: a low guess raises the numerator, a high
		// one raises the denominator and rescales the numerator; for 2.5 the path is 1/1, 2/1,
		// 3/1, then 5/2.
		while (MathUtil.abs(approx - value) > tolerance)
		{
			if (approx < value)
			{
				++nume_2;
			}
			else
			{
				++deno_2;
				nume_2 = BitUtil.clampToBits(MathUtil.round(value *
						(deno_2 & 0xFFFFFFFFL)), 14);
			}
			approx = (double) (nume_2 & 0xFFFFFFFFL) / (deno_2 & 0xFFFFFFFFL);
		}
		return new Rational(nume_2, deno_2);
	}

	public static Rational approximate(double value)
	{
		return Rational.approximate(value, TOLERANCE);
	}

	public static Rational approximate(float value, double tolerance)
	{
		long nume_2 = 1, deno_2 = 1;

		double approx = (double) (nume_2 & 0xFFFFFFFFL) / (deno_2 & 0xFFFFFFFFL);
		// Same search as the double version, with the float widened for each comparison.
		while (MathUtil.abs(approx - value) > tolerance)
		{
			if (approx < value)
			{
				++nume_2;
			}
			else
			{
				++deno_2;
				nume_2 = BitUtil.clampToBits(MathUtil.round(value *
						(deno_2 & 0xFFFFFFFFL)), 14);
			}
			approx = (double) (nume_2 & 0xFFFFFFFFL) / (deno_2 & 0xFFFFFFFFL);
		}
		return new Rational(nume_2, deno_2);
	}

	public static Rational approximate(float value)
	{
		return Rational.approximate(value, TOLERANCE);
	}

	@Override
	public String toString()
	{
		return StringUtil.concat(DoubleHelper.formatDouble(toDouble(), "F2"), " (",
				UInt32.toString(numerator), "/",
				UInt32.toString(denominator), ')');
	}

	public static boolean isEqual(Rational r1, Rational r2)
	{

		// Two nulls are equal and one null is unequal, so neither side is dereferenced when null.
		if (TypeUtils.isSameReference(r1, null) || TypeUtils.isSameReference(r2, null))
			return TypeUtils.isSameReference(r1, null) && TypeUtils.isSameReference(r2, null);

		// Compares the raw parts without reducing them, so 1/2 and 2/4 are not equal.
		return r1.numerator == r2.numerator && r1.denominator == r2.denominator;
	}

	public static boolean isNotEqual(Rational r1, Rational r2)
	{
		return !Rational.isEqual(r1, r2);
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Rational && Rational.isEqual(this, BitUtil.<Rational>cast(obj,
				Rational.class));
	}

	@Override
	public int hashCode()
	{
		// Built from the same two fields equals compares, so equal objects share a hash.
		return (int) (numerator ^ denominator);
	}
}
