/*
 * Prepares images and signals for Fourier work and turns spectra into viewable images. padImage
 * and padSignal centre data in a buffer padded by pad on each side and then rounded up to a power
 * of two. They report the placement through a one-element out array, which cropImage or an index
 * can later use to recover the original region. swapHalves and swapQuadrants move the
 * zero-frequency term from the corner to the centre. The two image builders call swapQuadrants and
 * then scale each value into 0–255 bytes.
 */
package com.aspose.barcode.internal.complex;

import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.arrays.MathUtil;

public class SpectrumHelper 
{
	static public ByteBitmap2 padImage(ByteBitmap2  source, int pad, IntPoint[] padPosition, byte backgroundColor)
	{
		// padPosition is a one-element out array. Its IntPoint is replaced, not updated, so a
		// caller must read padPosition[0] after the call.
		padPosition[0] = new IntPoint(0, 0);
		ByteBitmap2  paddedBitmap = null;
		int paddedWidth = 0;
		int paddedHeight = 0;
		paddedWidth = source.width + 2 * pad;
		paddedHeight = source.height + 2 * pad;
		paddedWidth += FourierTransform.getPadAmount(paddedWidth);
		// For a 100×60 image with pad 10, the sizes 120×80 grow to 128×128. The offsets are then
		// (128-100)/2 = 14 and (128-60)/2 = 34.
		paddedHeight += FourierTransform.getPadAmount(paddedHeight);
		int offsetX = (paddedWidth - source.width) / 2;
		int offsetY = (paddedHeight - source.height) / 2;
		// A zero background takes the two-argument constructor; only a non-zero one is passed on.
		if (0 != (backgroundColor & 0xff))
		{
			paddedBitmap = new ByteBitmap2(paddedWidth, paddedHeight, backgroundColor);
		}
		else
		{
			paddedBitmap = new ByteBitmap2(paddedWidth, paddedHeight);
		}
		int width = source.width;
		int height = source.height;
		byte[] sourceArray = source.data;	
		byte[] targetArray = paddedBitmap.data;
		int sourcePosition = 0;
		int targetPosition = 0;
		int targetWidth = paddedBitmap.width;
		int targetOffset = targetWidth * offsetY + offsetX;
		for (int i = 0; i < height; i++)
		{
			sourcePosition = i * width;
			// Both bitmaps are indexed row by row with their own width as stride. Each source row
			// lands targetOffset cells into the matching padded row.
			targetPosition = i * targetWidth + targetOffset;
			for (int j = 0; j < width; j++)
			{
				targetArray[targetPosition + j] = sourceArray[sourcePosition + j];
			}
		}
		padPosition[0].setX(offsetX);
		padPosition[0].setY(offsetY);
		return paddedBitmap;
	}
	
	static public ByteBitmap2 cropImage(ByteBitmap2  paddedBitmap, IntPoint nechO, Dimension2 size)
	{
		// This is the inverse of padImage when given padPosition[0] and the original size. A
		// region that extends past the padded bitmap makes the copy run outside its array.
		ByteBitmap2  source = new ByteBitmap2(size.getWidth(), size.getHeight());
		int width = size.getWidth();
		int height = size.getHeight();
		byte[] sourceArray = paddedBitmap.data;
		byte[] targetArray = source.data;
		int sourcePosition = 0;
		int targetPosition = 0;
		int paddedWidth = paddedBitmap.width;
		for (int i = 0; i < height; i++)
		{
			sourcePosition = (i + nechO.getY()) * paddedWidth + nechO.getX();
			targetPosition = i * width;
			for (int j = 0; j < width; j++)
			{
				targetArray[targetPosition + j] = sourceArray[sourcePosition + j];
			}
		}
		return source;
	}
	
	static public Complex[] padSignal(Complex[] signal, int[] padPosition, int pad, boolean fill, Complex paddingValue)
	{
		padPosition[0] = 0;
		Complex[] paddedSignal = null;
		int paddedLength = signal.length + 2 * pad;
		paddedLength += FourierTransform.getPadAmount(paddedLength);
		// For a signal of length 50 with pad 5, 60 grows to 64 and the signal starts at index 7.
		padPosition[0] = (paddedLength - signal.length) / 2;
		if (fill)
		{
			paddedSignal = new Complex[paddedLength];
			for (int i = 0; i < paddedSignal.length; i++)
			{
				// Each slot gets its own copy, so later in-place edits of one slot do not touch
				// the others or paddingValue.
				paddedSignal[i] = paddingValue.copy();
			}
		}
		else
		{
			paddedSignal = new Complex[paddedLength];
			for (int i = 0; i < paddedSignal.length; i++)
			{
				// The no-argument constructor leaves both parts at 0, so unfilled padding is zero.
				paddedSignal[i] = new Complex();
			}
		}
		for (int i = 0; i < signal.length; i++)
		{
			// Values are copied into the padding objects; the signal's own objects are not shared.
			signal[i].copyTo(paddedSignal[i + padPosition[0]]);
		}
		return paddedSignal;
	}
	static public Complex[] subArray(Complex[] data, int index, int length)
	{
		Complex[] result = new Complex[length];
		for (int i = 0; i < result.length; i++)
		{
			// Copies length values starting at index; data must hold index + length entries.
			result[i] = data[i + index].copy();
		}
		return result;
	}
	static public Complex[] swapHalves(Complex[] sample)
	{
		Complex[] swappedSample = new Complex[sample.length];
		for (int i = 0; i < swappedSample.length; i++)
		{
			swappedSample[i] = new Complex();
		}
		int length = sample.length;
		// For an odd length the loop covers only 2·(length/2) entries. With length 5, entries 0–1
		// swap with 2–3, and the last slot stays zero.
		for (int i = 0; i <= length / 2 - 1; i++)
		{
			sample[i].copyTo(swappedSample[i + length / 2]);
			sample[i + length / 2].copyTo(swappedSample[i]);
		}
		return swappedSample;
	}
	static public ComplexBitmap swapQuadrants(ComplexBitmap spectrum)
	{
		int width = spectrum.getWidth();
		int height = spectrum.getHeight();
		ComplexBitmap swappedSpectrum = new ComplexBitmap(width, height);
		for (int i = 0; i <= width / 2 - 1; i++)
		{
			for (int j = 0; j <= height / 2 - 1; j++)
			{
				// All four quadrants are exchanged diagonally, so the top-left corner moves to the
				// centre. With odd sizes, the last row and column of swappedSpectrum stay as the
				// constructor left them.
				swappedSpectrum.setValue(i + width / 2, j + height / 2, spectrum.getValue(i, j));
				swappedSpectrum.setValue(i, j, spectrum.getValue(i + width / 2, j + height / 2));
				swappedSpectrum.setValue(i + width / 2, j, spectrum.getValue(i, j + height / 2));
				swappedSpectrum.setValue(i, j + height / 2, spectrum.getValue(i + width / 2, j));
			}
		}
		return swappedSpectrum;
	}
	/**
	 * Summary:
	 * Creates the log-magnitude Fourier spectrum image from the given spectrum.
	 * @return the magnitude spectrum as a ByteBitmap2
	 */
	static public ByteBitmap2 logMagnitudeImage(ComplexBitmap spectrum)
	{
		ByteBitmap2  image = new ByteBitmap2(spectrum.getWidth(), spectrum.getHeight());
		FloatBitmap logSpectrum = new FloatBitmap(spectrum.getWidth(), spectrum.getHeight());
		ComplexBitmap swappedSpectrum = SpectrumHelper.swapQuadrants(spectrum);
		float max = -(float)(1e16);
		for (int y = 0; y < logSpectrum.height; y++)
		{
			for (int x = 0; x < logSpectrum.width; x++)
			{
				// log(1 + |z|) is never negative and compresses the wide range of magnitudes. The
				// largest value is tracked to normalise the next pass.
				logSpectrum.setValue(x, y, (float)(MathUtil.log(1.0 + Complex.magnitude(swappedSpectrum.getValue(x, y)))));
				max = MathUtil.max(max, logSpectrum.getValue(x, y));
			}
		}
		for (int y = 0; y < logSpectrum.height; y++)
		{
			for (int x = 0; x < logSpectrum.width; x++)
			{
				float value = 255 * logSpectrum.getValue(x, y);
				// The largest magnitude maps to 255. The cast to byte stores values above 127 as
				// negatives, and they read back as 128–255 when masked with 0xff.
				byte normalized = (byte)(MathUtil.round(value / max));
				image.setCell(x, y, normalized);
			}
		}
		return image;
	}
	/**
	 * Summary:
	 * Get the phase spectrum (arguments of the Fourier transform values) as a bitmap.
	 * @return image as a ByteBitmap2
	 */	
	static public ByteBitmap2 phaseImage(ComplexBitmap spectrum)
	{
		ByteBitmap2  image = new ByteBitmap2(spectrum.getWidth(), spectrum.getHeight());
		FloatBitmap phase = new FloatBitmap(spectrum.getWidth(), spectrum.getHeight());
		ComplexBitmap swappedSpectrum = SpectrumHelper.swapQuadrants(spectrum);
		// The name pi holds π/2, the upper bound of the absolute arctangent below.
		float pi = (float)(Math.PI / 2);
		for (int y = 0; y < phase.height; y++)
		{
			for (int x = 0; x < phase.width; x++)
			{
				Complex v = swappedSpectrum.getValue(x, y);
				float val;
				if (0 == v.real)
				{
					// A zero real part is replaced by 1e-9, so the arctangent goes to about ±π/2
					// when the imaginary part is non-zero.
					val = (float)(MathUtil.atan(v.imaginary / (1e-09)));
				}
				else
				{
					val = (float)(MathUtil.atan(v.imaginary / v.real));
				}
				// Unlike Complex.phase, no quadrant correction is applied. Only the absolute angle
				// in [0, π/2] is kept, so 255 corresponds to π/2.
				phase.setValue(x, y, MathUtil.abs(val));
			}
		}
		for (int y = 0; y < phase.height; y++)
		{
			for (int x = 0; x < phase.width; x++)
			{
				float value = 255 * phase.getValue(x, y);
				byte normalized = (byte)(MathUtil.round(value / pi));
				image.setCell(x, y, normalized);
			}
		}
		return image;
	}
	
	
	
}
