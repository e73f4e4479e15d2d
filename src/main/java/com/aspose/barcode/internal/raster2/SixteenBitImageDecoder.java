/*
 * Decodes pixels of eight bytes each into a raster data buffer or a BufferedImage. Each pixel
 * holds four little-endian 16-bit channels in the order blue, green, red, alpha. fillRaster copies
 * the full 16-bit values in red, green, blue, alpha order. fillImage reduces each channel to 8
 * bits through JavaImageHelper and falls back to its own alpha estimate when the helper throws
 * IllegalStateException.
 */
package com.aspose.barcode.internal.raster2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 Represents image decoder for images with 16 bits per channel.
 */
public class SixteenBitImageDecoder extends RasterBase
{
	/**
	 Creates new instance of SixteenBitImageDecoder which decodes data to BufferedImage by default but
	 can also decode data to a Raster.
	 @param image Image to decode data to.
	 @param region BitmapRegion specifying the region of the BitmapImage to decode.
	 @param buffer ImageBuffer containing raw image data.
	 */
	public SixteenBitImageDecoder(BitmapImage image, BitmapRegion region, ImageBuffer buffer)
	{
		super(image, region, buffer);
	}

	/**
	 Fills raster with real data of the image.
	 */
	@Override
	protected void fillRaster()
	{
		DataBuffer data = getDataBuffer2();

		byte[] bytes = getRawBytes();
		int index = 0,
				destIndex = getDataOffset(),
				spanAmount = getRowPadding();

		int a, r, g, b;
		for (int i = 0; i < this.height; i++)
		{
			for (int j = 0; j < this.width; j++)
			{
				// The low byte comes first, so bytes 0x34 then 0x12 give 0x1234.
				b = (bytes[index+1] & 0xFF) << 8 | bytes[index+0] & 0xFF;
				g = (bytes[index+3] & 0xFF) << 8 | bytes[index+2] & 0xFF;
				r = (bytes[index+5] & 0xFF) << 8 | bytes[index+4] & 0xFF;
				a = (bytes[index+7] & 0xFF) << 8 | bytes[index+6] & 0xFF;
				data.setElem(destIndex++, r);
				data.setElem(destIndex++, g);
				data.setElem(destIndex++, b);
				data.setElem(destIndex++, a);
				
				index += 8;
			}
			
			// index has already moved 8 bytes per pixel, so stride here skips only the source
			// bytes left after a row's pixels.
			index += stride;
			destIndex += spanAmount;
		}
	}

	/**
	 Fills buffered with real image data.
	 */
	@Override
	protected void fillImage()
	{
		BufferedImage bitmap = getImage();
		byte[] bytes = getRawBytes();
		int index = 0;

		int a, r, g, b, alpha;

		int i, j;
		for(i = 0; i < this.height; ++i)
		{
			for(j = 0; j < this.width; ++j)
			{
				a = 0;
				
				alpha = alphaFromBytes(bytes, index);

				try
				{
					// The two alpha bytes are packed above the red bytes. This code reads 8-bit
					// alpha from bits 8-15 of the result and red from bits 0-7.
					int argbValue = JavaImageHelper.getColorFrom64PArgb(bytes[index + 7] << 24 | (bytes[index + 6] & 0xFF) << 16
							| (bytes[index + 5] & 0xFF) << 8 | bytes[index + 4] & 0xFF);
					a = (argbValue >> 8) & 0xFF;
					r = argbValue & 0xFF;
				}
				catch(java.lang.IllegalStateException ise)
				{
					// The fallback divides the 8-bit red by the alpha estimate, scaled by 255. For
					// example, r=64 and alpha=128 give 127, and a zero alpha leaves red unchanged.
					a = alpha;
					r = JavaImageHelper.as8BitColorComponent((bytes[index + 5] & 0xFF) << 8 | bytes[index + 4] & 0xFF) & 0xFF;
					if (alpha != 0)
					{
						r = (r * 0xFF) / alpha;
					}
				}
				try
				{
					g = JavaImageHelper.getColorFrom64PArgb(bytes[index + 7] << 24 | (bytes[index + 6] & 0xFF) << 16
							| (bytes[index + 3] & 0xFF) << 8 | bytes[index + 2] & 0xFF) & 0xFF;
				}
				catch(java.lang.IllegalStateException ise)
				{
					// A fallback in any channel replaces alpha with the estimate, even when the
					// red call succeeded.
					a = alpha;
					g = JavaImageHelper.as8BitColorComponent((bytes[index + 3] & 0xFF) << 8 | bytes[index + 2] & 0xFF) & 0xFF;
					if (alpha != 0)
					{
						g = (g * 0xFF) / alpha;
					}
				}
				try
				{
					b = JavaImageHelper.getColorFrom64PArgb(bytes[index + 7] << 24 | (bytes[index + 6] & 0xFF) << 16
							| (bytes[index + 1] & 0xFF) << 8 | bytes[index + 0] & 0xFF) & 0xFF;
				}
				catch(java.lang.IllegalStateException ise)
				{
					a = alpha;
					b = JavaImageHelper.as8BitColorComponent((bytes[index + 1] & 0xFF) << 8 | bytes[index + 0] & 0xFF) & 0xFF;
					if (alpha != 0)
					{
						b = (b * 0xFF) / alpha;
					}
				}
			
				bitmap.setRGB(this.offsetX + j, this.offsetY + i, (a << 24) | (r << 16) | (g << 8) | b);
				index += 8;
			}
			index += stride;
		}
	}

	/**
	 * Computes high byte times 255 plus low byte, then shifts right by 5. For example, high 0x01
	 * and low 0x00 give 255>>5=7. High 0x21 gives 8415>>5=262, which is over 255, so the helper
	 * converts 8415 instead.
	 */
	private int alphaFromBytes(byte[] bytes, int index)
	{
		int argb = bytes[index + 6] & 0xFF;

		int a = (bytes[index + 7] & 0xFF) * 0xFF + (argb);
		int ret = (a >> 5);
		if (ret > 255)
		{
			a = JavaImageHelper.as8BitColorComponent(a)& 0xFF;
		}
		else
		{
			a = ret & 0xFF;
		}
				
		return a;
	}
	
}
