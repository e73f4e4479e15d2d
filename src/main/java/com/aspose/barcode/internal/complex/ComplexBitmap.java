/*
 * Holds a 2-D grid of complex values in one row-major array, built from byte, float or real data
 * and turned back into byte or float images. The images come from the real part, the magnitude or
 * a log-scaled magnitude. Row and column accessors hand out and take in copies, so outside arrays
 * never share elements with the grid. The two shift methods first build an image from the grid and
 * then move its quadrants.
 */
package com.aspose.barcode.internal.complex;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

public class ComplexBitmap {
	/**
	 * Row-major pixels: element (x, y) sits at y * width + x, and its length is width * height.
	 */
	protected Complex[] data;
	protected int width;
	protected int height;

	public Complex getValue(int x, int y) {
		return data[y * width + x];
	}

	public void setValue(int x, int y, Complex value) {
		// Copies into the element already stored there rather than storing the given reference, so
		// the caller keeps ownership of value.
		value.copyTo(data[y * width + x]);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Complex[] getData() {
		return data;
	}

	public ComplexBitmap(int width, int height) {
		this.width = width;
		this.height = height;
		data = new Complex[this.width * this.height];
		for (int i = 0; i < data.length; i++) {
			data[i] = new Complex();
		}
    }
 
 	public ComplexBitmap(int width, int height, float[] aData) {
		// The flat array must match the stated size exactly, since every accessor indexes it as y
		// * width + x.
		if (aData.length != width * height) {
			throw new ArgumentException("Incorrect aData size in ComplexBitmap initialization.");
		}
		this.width = width;
		this.height = height;
		data = new Complex[aData.length];
		for (int i = 0; i < aData.length; i++) {
			data[i] = new Complex(aData[i]);
		}
    }

    
    public ComplexBitmap(ComplexBitmap bmp) {
		width = bmp.width;
		height = bmp.height;
		data = BitUtil.cast(SystemArray.wrap((Object) bmp.data).deepClone(), Complex[].class);
     }

	public ComplexBitmap(ByteBitmap2 bmp) {
		width = bmp.width;
		height = bmp.height;
		data = new Complex[(width * height)];
		byte[] arr = bmp.data;
		for ( int i = 0; i < arr.length; i++ ) {
			// Masking reads each byte as unsigned, so the byte -1 becomes 255 rather than -1.
			data[i] = new Complex((arr[i] & 0xFF));
		}
	}

	public ComplexBitmap(FloatBitmap bitmap) {
		width = bitmap.width;
		height = bitmap.height;
		data = new Complex[(width * height)];
		float[] img = bitmap.data;
		for (int i = 0; i < img.length; i++ ) {
			data[i] = new Complex(img[i]);
		}
	}

	public ByteBitmap2 toMagnitudeBytes() {
		ByteBitmap2 bitmap = new ByteBitmap2(getWidth(), getHeight());
		byte[] image = bitmap.data;
		for (int i = 0; i < image.length; i++ ) {
			// Magnitude is rounded and capped at 255; it can't be negative. For example, 3 + 4i
			// gives 5, and a magnitude of 300 gives 255.
			int tmp = (int)MathUtil.round(MathUtil.sqrt((data[i].real * data[i].real) + (data[i].imaginary * data[i].imaginary)));
			image[i] = (byte)(255 < tmp ? 255 : tmp);
		}
		return bitmap;
	}

	public ByteBitmap2 toRealBytes() {
		ByteBitmap2 bitmap = new ByteBitmap2(getWidth(), getHeight());
		byte[] image = bitmap.data;
		for (int i = 0; i < image.length; i++ ) {
			// Adding 0.55 and then truncating rounds slightly early: 2.45 gives 3, 2.44 gives 2.
			// Values below zero are then clamped to 0.
			int tmp = (int)(data[i].real + 0.55);
			if ( tmp < 0 ) {
				tmp = 0;
			}
			if ( 255 < tmp ) {
				tmp = 255;
			}
			image[i] = (byte)tmp;
		}
		return bitmap;
	}

	public FloatBitmap toMagnitudeFloats() {
		FloatBitmap bitmap = new FloatBitmap(getWidth(), getHeight());
		float[] image = bitmap.data;
		for ( int i = 0; i < image.length; i++ ) {
			// Rounded to a whole number like the byte version, but not capped at 255.
			image[i] = (int)MathUtil.round(MathUtil.sqrt((data[i].real * data[i].real) + (data[i].imaginary * data[i].imaginary)));
		}
		return bitmap;
	}
    
    public Complex[] getRow(int row_n) {
		Complex[] row = new Complex[width];
		for (int i = 0; i < row.length; i++) {
			// Fresh objects are filled by copyTo, so edits to the returned row don't touch the
			// grid.
			row[i] = new Complex();
		}
		int offset = row_n * width;
		for (int i = 0; i < width; i++) {
			data[offset + i].copyTo(row[i]);
		}
		return row;
    }

    
	public void setRow(Complex[] row, int row_n) {
		if (row.length != width) {
			throw new ArgumentException("Incorrect row size");
		}
		int offset = row_n * width;
		for (int i = 0; i < width; i++) {
			// Values are copied into the grid's own elements, so the caller's array stays separate
			// afterwards.
			row[i].copyTo(data[offset + i]);
		}
	}

    public Complex[] getColumn(int col_n) {
		Complex[] column = new Complex[height];
		for (int i = 0; i < height; i++) {
			column[i] = getValue(col_n, i).copy();
		}
		return column;
    }

    public void setColumn(Complex[] column, int col_n) {
		if (column.length != height) {
			throw new ArgumentException("Incorrect column size");
		}
		for (int i = 0; i < height; i++) {
			setValue(col_n, i, column[i].copy());
		}
    }

    // Log-scaled magnitude, normalized to the 0..255 range.
    ByteBitmap2 toLogMagnitudeBytes() {
		ByteBitmap2 bitmap = new ByteBitmap2(getWidth(), getHeight());		
		double[] doub = new double[bitmap.data.length];
		for (int i = 0; i < doub.length; i++ ) {
			// log(1 + |z|) is never negative, so the maximum found next is at least 0.
			doub[i] = MathUtil.log(1.0 + MathUtil.sqrt((data[i].real * data[i].real) + (data[i].imaginary * data[i].imaginary)));
		}
		double max_val = -1.0;
		for (int i = 0; i < doub.length; i++ ) {
			if ( max_val < doub[i] ) {
				max_val = doub[i];
			}
		}
		for (int i = 0; i < doub.length; i++ ) {
			// Scales by the largest log value, so the peak maps to 255; a pixel at 0.2 of the peak
			// gives 51.
			int tmp = (int)MathUtil.round((doub[i] / max_val) * 255.0);
			bitmap.data[i] = (tmp > 255) ? (byte)255 : (byte)tmp;
		}
		return bitmap;
	}

	public FloatBitmap toRealFloats() {
		FloatBitmap bitmap = new FloatBitmap(getWidth(), getHeight());
		float[] doub = bitmap.data;
		for (int i = 0; i < doub.length; i++ ) {
			doub[i] = data[i].real;
		}
		return bitmap;
	}

	// Swaps the diagonal quadrants so the zero frequency ends up in the center.
	public ByteBitmap2 fftShiftBytes() {
		ByteBitmap2 bitmap = toLogMagnitudeBytes();
		int bmpWidth = bitmap.width;
		int halfWdth = bmpWidth / 2;
		int bmpHeight = bitmap.height;
		int halfHght = bmpHeight / 2;
		// All four quadrants are cropped before any copy-back; copying first would overwrite
		// regions not yet saved. With an odd size the halves round down, so the last column or row
		// is left in place.
		ByteBitmap2 img1 = BitmapOps.crop(bitmap, new Bounds(0, 0, halfWdth, halfHght));
		ByteBitmap2 img2 = BitmapOps.crop(bitmap, new Bounds(halfWdth, 0, halfWdth, halfHght));
		ByteBitmap2 img3 = BitmapOps.crop(bitmap, new Bounds(0, halfHght, halfWdth, halfHght));
		ByteBitmap2 img4 = BitmapOps.crop(bitmap, new Bounds(halfWdth, halfHght, halfWdth, halfHght));
		BitmapOps.copyRegion( img1, bitmap, halfWdth, halfHght );
		BitmapOps.copyRegion( img2, bitmap, 0, halfHght );
		BitmapOps.copyRegion( img3, bitmap, halfWdth, 0 );
		BitmapOps.copyRegion( img4, bitmap, 0, 0 );
		return bitmap;
	}

	FloatBitmap fftShiftFloats() {
		// Unlike the byte version, this shifts the plain real part, with no magnitude or log
		// scaling.
		FloatBitmap bitmap = toRealFloats();
		int bmpWidth = bitmap.width;
		int halfWdth = bmpWidth / 2;
		int bmpHeight = bitmap.height;
		int halfHght = bmpHeight / 2;
		FloatBitmap img1 = BitmapOps.cropFloat( bitmap, new Bounds(0, 0, halfWdth, halfHght) );
		FloatBitmap img2 = BitmapOps.cropFloat(bitmap, new Bounds(halfWdth, 0, halfWdth, halfHght) );
		FloatBitmap img3 = BitmapOps.cropFloat(bitmap, new Bounds(0, halfHght, halfWdth, halfHght) );
		FloatBitmap img4 = BitmapOps.cropFloat(bitmap, new Bounds(halfWdth, halfHght, halfWdth, halfHght) );
		BitmapOps.copyFloatRegion(img1, bitmap, halfWdth, halfHght);
		BitmapOps.copyFloatRegion(img2, bitmap, 0, halfHght);
		BitmapOps.copyFloatRegion(img3, bitmap, halfWdth, 0);
		BitmapOps.copyFloatRegion(img4, bitmap, 0, 0);
		return bitmap;
	}
}
