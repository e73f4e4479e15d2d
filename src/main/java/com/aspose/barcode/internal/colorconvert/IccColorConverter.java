/*
 * Converts packed RGB pixels to four-byte inverted YCCK samples by passing each pixel through an
 * ICC colour conversion. The constructor adds an RGB profile and then a CMYK profile to one
 * ColorConverter. packPixels calls convert with three inputs and four outputs for each pixel, then
 * re-encodes the result. The inherited encoder and pixelFormat fields are set here for the base
 * class.
 */
package com.aspose.barcode.internal.colorconvert;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.icc2.ColorConverter;
import com.aspose.barcode.internal.icc2.InvalidSignatureException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.jpeg6.ColorModeEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class IccColorConverter extends ColorModeEncoder {
	private final ColorConverter converter;

	public IccColorConverter(TileProcessor encoder, ByteStream rgbProfileData,
							 ByteStream cmykProfileData) {
		this.encoder = encoder;
		// YCCK
		pixelFormat = PixelFormat.yccK();
		converter = new ColorConverter();
		// If the RGB profile's signature is rejected, the default RGB profile is used instead, so
		// construction goes on; the CMYK profile below is handled the same way.
		try {
			converter.addProfile(rgbProfileData);
		} catch (InvalidSignatureException e) {
			converter.addProfile(IccProfileHelper.getDefaultRGBProfile().getSource());
		}
		try {
			converter.addProfile(cmykProfileData);
		} catch (InvalidSignatureException e) {
			converter.addProfile(IccProfileHelper.getDefaultCmykProfile().getSource());
		}
	}

	@Override
	protected void packPixels(int[] pixels, byte[] resultPixels) {
		// resultPixels must hold four bytes per input pixel; the alpha byte of each pixel is
		// ignored.
		int index = 0;
		for (int pixel : pixels) {
			byte r = (byte) (pixel >> 16 & 0xff);
			byte g = (byte) (pixel >> 8 & 0xff);
			byte b = (byte) (pixel & 0xff);

			double[] pds = {(r & 0xff) / 255.0, (g & 0xff) / 255.0, (b & 0xff) / 255.0};
			double[] cmyk = new double[4];
			converter.convert(pds, cmyk);
			double black = cmyk[3] * 255.;
			// Each ink is clamped to 0..255 and inverted, so zero ink gives 255.
			int cyan = 255 - (int) MathUtil.min(255, MathUtil.max(0, cmyk[0] * 255.));
			int magenta = 255 - (int) MathUtil.min(255, MathUtil.max(0, cmyk[1] * 255.));
			int yellow = 255 - (int) MathUtil.min(255, MathUtil.max(0, cmyk[2] * 255.));
			// the inverted C, M, Y channels are encoded as YCbCr, K is stored inverted
			double y = cyan * 0.299 + magenta * 0.587 + yellow * 0.114;
			double m = 128 - cyan * 0.16874 - magenta * 0.33126 + yellow * 0.5;
			double c = 128 + cyan * 0.5 - magenta * 0.41869 - yellow * 0.08131;
			// Y, Cb and Cr are clamped and inverted once more before they are stored. A pixel with
			// no ink has a y of about 255, so its first byte is 0.
			resultPixels[index] = (byte) (int) (255 - MathUtil.max(0, MathUtil.min(255d, y)));
			resultPixels[index + 1] = (byte) (int) (255 - MathUtil.max(0, MathUtil.min(255d, m)));
			resultPixels[index + 2] = (byte) (int) (255 - MathUtil.max(0, MathUtil.min(255d, c)));
			// K is clamped only here, after inversion; zero black ink stores 255.
			resultPixels[index + 3] = (byte) (int) MathUtil.max(MathUtil.min(255 - black, 255), 0);
			index += 4;
		}
	}
}
