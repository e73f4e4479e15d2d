/*
 * Converts pixels between ICC color spaces by passing each pixel's channels, scaled to 0..1,
 * through a CachingTransform. The constructor loads a CMYK profile and then an RGB profile before
 * any row can be converted. convertLine feeds the transform one pixel at a time and scales its
 * results back to bytes. The transformPixel path keeps a map from input channel values to output
 * values, keyed by DoubleArrayKey.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.icc2.CachingTransform;
import com.aspose.barcode.internal.icc2.ColorConverter;
import com.aspose.barcode.internal.icc2.InvalidSignatureException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ArrayUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class IccColorTransformConverter extends PixelConverter {

	protected ColorConverter transform;

	/**
	 * Maps a pixel's input channel values to the output values computed for them; only
	 * transformPixel adds entries.
	 */
	private ByteKeyMap<DoubleArrayKey, double[]> transformCache = new ByteKeyMap<DoubleArrayKey, double[]>();

	public IccColorTransformConverter(int width, int height, int destinationLineSize, PixelFormat sourceFormat,
			Rectangle2 lineRect, PixelFormat destinationFormat, int sourceLineSize, OffsetStream cmyk,
			OffsetStream rgb) {
		super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize);

		this.transform = new CachingTransform();

		// fall back to the default profiles when the given ones are invalid
		try {
			// Each profile falls back on its own, so an invalid CMYK profile does not stop the
			// given RGB profile from loading.
			this.transform.addProfile(cmyk.getBaseStream());
		} catch (InvalidSignatureException e) {
			this.transform.addProfile(IccProfileHelper.getDefaultCmykProfile().getSource());
		}

		try {
			this.transform.addProfile(rgb.getBaseStream());
		} catch (InvalidSignatureException e) {
			this.transform.addProfile(IccProfileHelper.getDefaultRGBProfile().getSource());
		}
	}

	@Override
	protected void convertLine(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight,
			byte[] destLine, int dstOffset, int dstBits) {
		// The channel counts of the two formats fix how many bytes each pixel reads and writes;
		// for example, 4 CMYK bytes in and 3 RGB bytes out.
		final int sourceBytesPerPixel = this.sourceFormat.getChannelCount();
		final int destBytesPerPixel = this.destFormat.getChannelCount();
		for (int i = 0; i < lineHeight; i++) {
			int srcIndex = srcOffset + i * this.sourceLineSize;
			int dstIndex = i * dstBits + dstOffset;
			// Both arrays are allocated once per row and overwritten for each pixel.
			double[] input = new double[sourceBytesPerPixel];
			double[] output = new double[destBytesPerPixel];

			for (int j = 0; j < lineWidth; j++) {
				// normalise source channels to 0..1
				for (int k = 0; k < sourceBytesPerPixel; k++) {
					input[k] = (0xff & sourceLine[srcIndex++]) / 255.0;
				}

				this.transform.convert(input, output);

				for (int x = 0; x < destBytesPerPixel; x++) {
					// Outputs are scaled by 255 and truncated, so 0.999 becomes 254; there is no
					// clamp before the byte cast.
					destLine[dstIndex++] = (byte) (output[x] * 255.0);
				}
			}
		}
	}

	// converts through the cache, storing a copy of the result on a miss
	private void transformPixel(double[] input, double[] output) {
		// On a hit, the stored values are copied into output with System.arraycopy, covering
		// values.length entries. On a miss, the transform result is stored under this key.
		DoubleArrayKey key = new DoubleArrayKey(input);
		double[][] result = new double[][] { null };
		boolean found = this.transformCache.tryGetValue(key, result);
		double[] values = result[0];
		if (found) {
			System.arraycopy(values, 0, output, 0, values.length);
		} else {
			this.transform.convert(input, output);
			this.transformCache.put(key, ArrayUtils.cloneDoubles(output));
		}
	}

	/**
	 * Lets a double array act as a map key by content: both equality and hashing work on the bit
	 * patterns from ByteConverter.doubleToBits rather than on the array reference.
	 */
	static class DoubleArrayKey {
		private double[] values;

		public DoubleArrayKey(double[] values) {
			this.values = ArrayUtils.cloneDoubles(values);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null || TypeUtils.getTypeOf(this) != TypeUtils.getTypeOf(obj))
				return false;
			DoubleArrayKey key = (DoubleArrayKey) obj;
			return sameArray(this.values, key.values);
		}

		@Override
		public int hashCode() {
			return hashArray(this.values);
		}

		public static int hashArray(double[] value) {
			if (value == null)
				return 0;
			int result = 1;
			for (int i = 0; i < value.length; i++) {
				long v = ByteConverter.doubleToBits(value[i]);
				// Each 64-bit pattern is folded to 32 bits by XOR with its upper half and mixed in
				// with the factor 31; a null array hashes to 0 and an empty array to 1.
				result = 31 * result + (int) (v ^ (v >> 32));
			}
			return result;
		}

		public static boolean sameArray(double[] x, double[] y) {
			if (x == y)
				return true;
			if (x == null || y == null || x.length != y.length)
				return false;

			for (int i = 0; i < x.length; i++) {
				// Comparing bit patterns rather than numeric values makes equality follow the same
				// bits the hash uses, so equal keys hash alike.
				if (!(ByteConverter.doubleToBits(x[i]) == ByteConverter.doubleToBits(y[i])))
					return false;
			}
			return true;
		}
	}
}
