package com.aspose.barcode.internal.imageconvert2;

import java.awt.image.BufferedImage;

/**
 * 
 * 	Image Converter interface
 * 	
 *
 */
public interface ImageConverter {
	
	/**
	 * Convert image data to byte array
	 * @param src source image
	 * @return byte array containing image data
	 */
	public byte[] convert(BufferedImage src);
}
