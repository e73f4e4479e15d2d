/*
 * Provides several routes to the discrete Fourier transform of complex samples: a direct O(N²)
 * sum, an iterative radix-2 transform on Complex arrays, an in-place transform on interleaved
 * float arrays (fftLomont packs and unpacks for it), and a recursive even/odd split behind
 * transform1D. Every fast route first checks that the length passes isPowerOfTwo. transform2D
 * applies fftIterative to each row and then to each column. The routes differ in scaling: dft
 * divides only its inverse by N, while the fast routes divide only their forward result by the
 * length.
 */
package com.aspose.barcode.internal.complex;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

public class FourierTransform 
{

	public static boolean isPowerOfTwo(int x)
	{
		// Accepts only powers of two from 2 upward; 0 and 1 fail the x > 1 test, and x & (x - 1)
		// clears the lowest set bit, so the result is zero only when a single bit is set.
		return x > 1 && (x & x - 1) == 0;
	}
	public static int getPadAmount(int x)
	{
		// The logarithm is rounded to the nearest integer, so the resulting power can lie below x.
		// For x = 5 it is 2 and 2^2 = 4; for x = 6 it is 3 and 2^3 = 8.
		int logx = (int)(MathUtil.round(MathUtil.logBase(x, 2.0f)));
		int powerOf2 = (int)(MathUtil.round(MathUtil.pow(2.0f, logx)));
		if (powerOf2 == x)
		{
			return 0;
		}
		else
		{
			if (x < powerOf2)
			{
				return powerOf2 - x;
			}
			else
			{
				// The rounded power was too small, so use the next one. For x = 5 this gives 8,
				// and the pad amount is 3.
				powerOf2 = (int)(MathUtil.round(MathUtil.pow(2.0f, logx + 1)));
				return powerOf2 - x;
			}
		}
	}
	public static Complex[] dft(Complex[] samples, boolean inverse)
	{
		Complex[] transform = new Complex[samples.length];
		int N = samples.length;
		// The inverse flips the sign of the exponent. Forward therefore sums
		// samples[k]·e^(-2πipk/N).
		float inv = inverse ? -1 : 1;
		for (int p = 0; p < N; p++)
		{
			Complex result = new Complex((float)0.0, (float)0.0);
			for (int k = 0; k < N; k++)
			{
				float angle = (float)(-2 * inv * Math.PI * p * k / N);
				Complex ei = new Complex(
					(float)(MathUtil.cos(angle)),
					(float)(MathUtil.sin(angle)));
				result = Complex.add(result, Complex.multiply(samples[k], ei));
			}
			if (inverse)
			{
				// Only the inverse is divided by N here, which is the reverse of the scaling in
				// fftIterative and transform1D.
				result.real = result.real / N;
				result.imaginary = result.imaginary / N;
			}
			transform[p] = result;
		}
		return transform;
	}
	public static ComplexBitmap transform2D(ComplexBitmap input, boolean inverse)
	{
		if (!FourierTransform.isPowerOfTwo(input.getWidth()))
		{
			throw new ArgumentException(StringUtil.concat(new String[]{"Bitmap width in FFT2DC must be 2^k. Now it is:",Int32Utils.formatInt(input.getWidth())}));
		}
		if (!FourierTransform.isPowerOfTwo(input.getHeight()))
		{
			throw new ArgumentException(StringUtil.concat(new String[]{"Bitmap height in FFT2DC must be 2^k. Now it is:",Int32Utils.formatInt(input.getHeight())}));
		}
		ComplexBitmap transform = new ComplexBitmap(input);
		if (inverse)
		{
			for (int rowY = 0; rowY < transform.getHeight(); rowY++)
			{
				// Rows are transformed before columns; both directions use the same order.
				transform.setRow(FourierTransform.fftIterative(transform.getRow(rowY), true), rowY);
			}
			for (int colX = 0; colX < transform.getWidth(); colX++)
			{
				transform.setColumn(FourierTransform.fftIterative(transform.getColumn(colX), true), colX);
			}
		}
		else
		{
			for (int rowY = 0; rowY < transform.getHeight(); rowY++)
			{
				transform.setRow(FourierTransform.fftIterative(transform.getRow(rowY), false), rowY);
			}
			for (int colX = 0; colX < transform.getWidth(); colX++)
			{
				transform.setColumn(FourierTransform.fftIterative(transform.getColumn(colX), false), colX);
			}
		}
		return transform;
	}	

	/*
	 * Decimation-in-time radix-2 FFT
	 */
	static public Complex[] fftIterative(Complex[] input, boolean invert)
	{
		if (!FourierTransform.isPowerOfTwo(input.length))
		{
			throw new ArgumentException(StringUtil.concat(new String[]{"vector in FFT1DC must be 2^k. Now it is:",Int32Utils.formatInt(input.length)}));
		}
		int power = (int)(MathUtil.round(MathUtil.logBase(input.length, 2.0f)));
		// The bit-reversal swaps and butterflies below write into the Complex objects of a, not
		// into input's array.
		Complex[] a = BitUtil.cast(SystemArray.wrap((Object)input).deepClone(), Complex[].class);
		int length = 1;
		for (int i = 0; i < power; i++)
		{
			length *= 2;
		}
		// Bit-reversal permutation
		for (int i = 0, j = 0; i < length - 1; i++)
		{
			// j holds the bit-reversed index of i. Swapping only when i < j exchanges each pair
			// once. For length 8 this swaps 1↔4 and 3↔6.
			if (i < j)
			{
				Complex tmp = a[i].copy();
				a[j].copyTo(a[i]);
				a[j] = tmp;			
			}
			// Adds one to j in reversed bit order: leading ones are cleared from the top down,
			// then the first zero bit is set.
			int k = length >> 1;
			while (k <= j)
			{
				j -= k;
				k >>= 1;
			}
			j += k;
		}
		// Butterfly stages; the twiddle step is refined per stage with the half-angle formulas
		float u1 = invert ? 1.0f : -1.0f;
		// (u1_2, u2_2) is the cosine and sine of the per-stage twiddle step. It starts at angle π
		// for two-point blocks.
		float u1_2 =    -1.0f;
		float u2_2 =     0.0f;
		int stage = 1;
		for (int level = 0; level < power; level++)
		{
			int stage2 = stage;
			stage <<= 1;
			float u1_new = 1.0f;
			float u2_new = 0.0f;
			for (int la = 0; la < stage2; la++)
			{
				for (int ia = la; ia < length; ia += stage)
				{
					// Each partner is stage2 entries ahead of ia. au1 and au2 hold w·a[ib], and
					// they are computed before a[ib] is overwritten.
					int ib = ia + stage2;
					float au1 = u1_new * a[ib].real - u2_new * a[ib].imaginary;
					float au2 = u1_new * a[ib].imaginary + u2_new * a[ib].real;
					a[ib].real = (a[ia].real - au1);
					a[ib].imaginary = (a[ia].imaginary - au2);
					a[ia].real += au1;
					a[ia].imaginary += au2;
				}
				// The temporary keeps the old u1_new, because the next line needs it. Together
				// they multiply the running twiddle by the step, giving w^la.
				float u1_inc = u1_2 * u1_new - u2_2 * u2_new;
				u2_new = u2_2 * u1_new + u1_2 * u2_new;
				u1_new = u1_inc;
			}
			// Half-angle formulas halve the step angle for the next level. u2_2 must be updated
			// first, because it reads the old u1_2. The sign u1 makes the forward sine negative,
			// so after level 0 the step is (0, -1) forward and (0, 1) inverse.
			u2_2 = u1 * (float)MathUtil.sqrt((1.0f - u1_2) / 2);
			u1_2 = (float)MathUtil.sqrt((1.0f + u1_2) / 2);
		}
		if (!invert)
		{
			for (int k = 0; k < length; k++)
			{
				a[k].real = a[k].real / length;
				a[k].imaginary = a[k].imaginary / length;
			}
		}
		return a;
	}
	static public Complex[] fftLomont(Complex[] input, boolean inverse)
	{
		if (!FourierTransform.isPowerOfTwo(input.length))
		{
			throw new ArgumentException(StringUtil.concat(new String[]{"vector in FFT1DC_Lomont must be 2^k. Now it is:",Int32Utils.formatInt(input.length)}));
		}
		int length = input.length;
		// Real and imaginary parts are interleaved at indices 2i and 2i+1. input is only read, and
		// the result is built from new Complex objects.
		float[] callData = new float[length * 2];
		for (int i = 0; i < length; i++)
		{
			callData[2 * i] = input[i].real;
			callData[2 * i + 1] = input[i].imaginary;
		}
		FourierTransform.fftInterleaved(callData, inverse);
		Complex[] result = new Complex[length];
		for (int i = 0; i < length; i++)
		{
			result[i] = new Complex();
			result[i].real = callData[2 * i];
			result[i].imaginary = callData[2 * i + 1];
		}
		return result;
		
	} 
	
	/**
	* Swaps the interleaved complex values pairwise into bit-reversed order.
	*/
	protected static void bitReverse(float[] data, int n)
	{
		float rtemp, itemp;
		int i, j, m, k;
		j = 0;
		i = 0;
		// Here n counts complex values, so the array holds 2n floats and i walks offsets in its
		// first half four floats at a time. j is the matching bit-reversed offset, and m is where
		// its reversed increment starts.
		m = n / 2;
		for (;;)
		{
			// Unconditional swap: the odd-position value just after j is the bit-reversed partner
			// of the value at offset i + n in the second half.
			rtemp = data[j + 2];
			data[j + 2] = data[i + n];
			data[i + n] = rtemp;
			itemp = data[j + 3];
			data[j + 3] = data[i + n + 1];
			data[i + n + 1] = itemp;
			// The even-position pair at (i, j) and its second-half counterpart are swapped only
			// when j > i, so no pair is swapped twice.
			if (j > i)
			{
				rtemp = data[j];
				data[j] = data[i];
				data[i] = rtemp;
				itemp = data[j + 1];
				data[j + 1] = data[i + 1];
				data[i + 1] = itemp;
				rtemp = data[j + n + 2];
				data[j + n + 2] = data[i + n + 2];
				data[i + n + 2] = rtemp;
				itemp = data[j + n + 3];
				data[j + n + 3] = data[i + n + 3];
				data[i + n + 3] = itemp;
			}
			i += 4;
			if (i >= n)
			{
				break;
			}
			k = m;
			while (j >= k)
			{
				j -= k;
				k /= 2;
			}
			j += k;
		}
	}
	
	
	
	/**
	* Computes the FFT or inverse FFT of interleaved real and imaginary values in place.
	* The number of complex values must be a power of 2.
	*/
	protected static void fftInterleaved(float[] data, boolean inverse)
	{
		int n = data.length / 2;
		bitReverse(data, n);
		float wi=0.0f, wr=0.0f, theta;
		float wtemp;
		int l, m, i, j;
		float scale;
	    // Forward rotates by a positive angle here, the opposite sign from fftIterative's forward
	    // pass.
	    float sign = inverse ?-1 : 1;
		for(i=1; n>i; i=2*i)
		{
			// i is the half-block size in complex values, m is that size in floats, and j steps by
			// a full block of 2m floats.
			m=2*i;
		    theta = (float) (sign *Math.PI/ i);
			wr=1.0f; wi=0.0f;
		    float cosTheta = (float)(MathUtil.cos(theta));
		    float sinTheta = (float)(MathUtil.sin(theta));
			for(l=0; l<m; l+=2)
		    {
				for (j=l; j < 2*n; j+=2*m)
		        {				
					int j2 = j + m;
					float t1 = wr * data[j2] - wi *data[j2 + 1];
					float t2 = wr * data[j2 + 1] + wi *data[j2];
					data[j2] = data[j] - t1;
					data[j2 + 1] = data[j + 1] - t2;
					data[j] += t1;
					data[j + 1] += t2;
	            }
		        wtemp=wr;
				// The twiddle advances by theta using the recurrence, so sin and cos are computed
				// once per stage. wtemp keeps the old wr for the wi update.
				wr=wr*cosTheta-wi*sinTheta;
	            wi=wi*cosTheta+wtemp*sinTheta;
	        }
		}
		if (!inverse)
		{
			scale = 1.0f / n;
			for (i = 0; i < data.length; i++)
			{
				data[i] *= scale;
			}
		}    
	}
	protected static Complex[] butterfly2(Complex[] input)
	{
		// A two-point transform needs no twiddle, so it is the same for both directions and is
		// never scaled here.
		Complex[] result = new Complex[2];
		result[0] = Complex.add(input[0], input[1]);
		result[1] = Complex.subtract(input[0], input[1]);
		return result;	
	}
	protected static Complex[] recursiveFft(Complex[] input, boolean inverse)
	{
		// length must be a power of two, at least 4, so that recursion ends at the length-4 base
		// case. transform1D handles length 2 before calling this.
		int length = input.length;
		Complex[] odd = null;
		Complex[] even = null;
		Complex[] oddFourier = null;
		Complex[] evenFourier = null;
		Complex[] result = null;
		even = new Complex[length / 2];
		odd = new Complex[length / 2];
		for (int k = 0; k < length / 2; k++)
		{
			even[k] = input[2 * k].copy();
			odd[k] = input[2 * k + 1].copy();
		}
		if (4 == length)
		{
			evenFourier = FourierTransform.butterfly2(even);
			oddFourier = FourierTransform.butterfly2(odd);
		}
		else
		{
			evenFourier = FourierTransform.recursiveFft(even, inverse);
			oddFourier = FourierTransform.recursiveFft(odd, inverse);
		}
		result = new Complex[length];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = new Complex();
		}
		float inv = inverse ? -1 : 1;
		for (int k = 0; k < length / 2; k++)
		{
			// The twiddle is e^(∓2πik/length). Output k and output k + length/2 share it with
			// opposite signs.
			Complex ei = new Complex(
				(float)(MathUtil.cos(-2 * inv * Math.PI * k / length)), 
				(float)(MathUtil.sin(-2 * inv * Math.PI * k / length)));
			Complex nechO_k = Complex.multiply(ei, oddFourier[k]);
			result[k] = Complex.add(evenFourier[k], nechO_k);
			result[k + length / 2] = Complex.subtract(evenFourier[k], nechO_k);
		}
		return result;
	}
	public static Complex[] transform1D(Complex[] input, boolean inverse)
	{
		if (!FourierTransform.isPowerOfTwo(input.length))
		{
			throw new RuntimeSystemException(StringUtil.concat(new String[]{"Input in FFT1D must be 2^k. Now it is:",Int32Utils.formatInt(input.length)}));
		}
		Complex[] output = null;
		if (2 == input.length)
		{
			// A length-2 input goes straight to butterfly2. Its forward result is still halved
			// below, and its inverse is left unscaled.
			output = FourierTransform.butterfly2(input);
		}
		else
		{
			output = FourierTransform.recursiveFft(input, inverse);
		}
		int length = output.length;
		if (!inverse)
		{
			for (int i = 0; i < length; i++)
			{
				output[i].imaginary = output[i].imaginary / length;
				output[i].real = output[i].real / length;
			}
		}
		return output;
	}
}
