package com.aspose.barcode.internal.complex;

import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;

public class Complex extends BaseRecord
{
	public float real;
	public float imaginary;
	public Complex()
	{
	}
	
	public Complex(float real)
	{
		this.real = real;
		this.imaginary = 0;
	}
	
	public Complex(float real, float imaginary)
	{
		this.real = real;
		this.imaginary = imaginary;
	}
	
	/**
	 * Summary: 
	 * Computes the sum of two complex numbers
	 * @param a
	 * @param b
	 * @return sum of two complex numbers
	 */
	public static Complex add(Complex a, Complex b)
	{
		return new Complex(a.real + b.real, a.imaginary + b.imaginary);
	}
	/**
	 * Summary: 
	 * Computes the difference between two complex numbers
	 * @param a
	 * @param b
	 * @return difference between two complex numbers
	 */
	public static Complex subtract(Complex a, Complex b)
	{
		return new Complex(a.real - b.real, a.imaginary - b.imaginary);
	}
	/**
	 * Summary: 
	 * Computes the product of two complex numbers
	 * @param a
	 * @param b
	 * @return product of two complex numbers
	 */
	public static Complex multiply(Complex a, Complex b)
	{
		return new Complex(
			(a.real * b.real - a.imaginary * b.imaginary), 
			(a.imaginary * b.real + b.imaginary * a.real));
	}
	/**
	 * Summary: 
	 * Computes the quotient of two complex numbers
	 * @param a
	 * @param b
	 * @return quotient of two complex numbers
	 */
	public static Complex divide(Complex a, Complex b)
	{
		// c is |b|^2. When b is zero this gives a float division by zero, which yields infinity or
		// NaN rather than an exception.
		float c = b.real * b.real + b.imaginary * b.imaginary;
		return new Complex(
			(a.real * b.real + a.imaginary * b.imaginary) / c, 
			(a.imaginary * b.real - b.imaginary * a.real) / c);
	}
	public static Complex negate(Complex a)
	{
		return new Complex(-a.real, -a.imaginary);
	}
	public static Complex conjugate(Complex a)
	{
		return new Complex(a.real, -a.imaginary);
	}
	public static float magnitude(Complex a)
	{
		return (float)(MathUtil.sqrt(a.real * a.real + a.imaginary * a.imaginary));
	}
	public static float phase(Complex a)
	{
		float phase;
		if (0 == a.real)
		{
			// When real is zero, the value 1e-09 stands in for it, so the result tends to +/-pi/2
			// by the sign of imaginary; 0+0i gives 0.
			phase = (float)(MathUtil.atan(a.imaginary / (1e-09)));
		}
		else
		{
			phase = (float)(MathUtil.atan(a.imaginary / a.real));
		}
		// Conversion into needed range:
		if (0 <= a.real)
		{
			if (0 <= a.imaginary)
			{
				return phase;
			}
			else
			{
				return (float)(2 * Math.PI + phase);
			}
		}
		else
		{
			return (float)(Math.PI + phase);
		}
	}
	public void copyTo(Complex cmp)
	{
		cmp.real = this.real;
		cmp.imaginary = this.imaginary;
	}
	
	public Complex copy()
	{
		Complex z = new Complex();
		this.copyTo(z);
		return z;
	}
	
	@Override
	public Object clone()
	{
		return this.copy();
	}
		
	/**
	 * Exact float comparison, so NaN never equals itself and 0.0 equals -0.0.
	 */
	private boolean valueEquals(Complex obj)
	{
		if (obj.real == this.real)
		{
			return obj.imaginary == this.imaginary;
		}
		else
		{
			return false;
		}
	} 
	
	@Override
	public boolean equals(Object obj)
	{
		if (TypeUtils.isSameReference(null, obj))
		{
			return false;
		}
		if (TypeUtils.isSameReference(this, obj))
		{
			return true;
		}
		if (!(obj instanceof Complex))
		{
			return false;
		}
		return this.valueEquals((Complex)obj);
	}
	
	public static boolean areEqual(Complex a, Complex b)
	{
		// Throws NullPointerException if a is null; a null b gives false.
		return a.equals(b);
	}
	
	@Override
	public Object Clone()
	{
		return this.copy();
	}
	
	@Override
	public void CloneTo(Object o)
	{
		this.copyTo((Complex)o);
	}
	
}
