/*
 * Picks an ImageConverter from the channel setting in SaveOptions and the BufferedImage type.
 * Settings 0 to 4 each accept only certain image types and yield null for the rest; any other
 * setting throws ArgumentOutOfRangeException.
 */
package com.aspose.barcode.internal.imageconvert2;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * ImageConverter factory
 *
 */
public class ImageConverterFactory {

	/**
	 * Create image converter
	 * @param src source image
	 * @param opts save options
	 * @return ImageConverter instance, or null if none fits
	 */
	public static ImageConverter createConverter(BufferedImage src, SaveOptions opts){

		switch (opts.getChannels())
		{

			case 0:
				if (src.getType() == BufferedImage.TYPE_BYTE_GRAY) {
					return new DataBarExpandedEncoder();
				}
				// An indexed image qualifies only when it is backed by bytes, the same storage a
				// gray image uses.
				if (src.getType() == BufferedImage.TYPE_BYTE_INDEXED
						&& src.getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE) {
					return new DataBarExpandedEncoder();
				}
				break;

			case 1:
				// Both int layouts keep red in bits 16 to 23 and blue in the low byte, so one
				// converter serves them, and alpha is ignored.
				if ((src.getType() == BufferedImage.TYPE_INT_RGB) ||
						(src.getType() == BufferedImage.TYPE_INT_ARGB)) {
					return new IntBgrConverter();
				} else if (src.getType() == BufferedImage.TYPE_INT_BGR){
					return new ArgbPixelConverter();
				} else if (src.getType() == BufferedImage.TYPE_3BYTE_BGR) {
					return new ByteRasterConverter();
				} else if (src.getType() == BufferedImage.TYPE_4BYTE_ABGR) {
					return new ByteRgbConverter();
				}
				break;

			case 2:
			case 3:
				// Settings 2 and 3 depend only on this environment check, not on the image type.
				if (JavaImageHelper.isEnvSupportPureCmyk())
					return new CmykConverter();
				break;

			case 4:
				if (src.getType() == BufferedImage.TYPE_3BYTE_BGR) {
					return new BgrSwapConverter();
				} else if (src.getType() == BufferedImage.TYPE_INT_RGB) {
					return new IntRgbExtractor();
				}
				break;

			default:
				throw new ArgumentOutOfRangeException("dstColorType");
		}
	  return null;
	}
}
