package com.aspose.barcode.internal.imageconvert2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * Extract also data TYPE_INT_RGB based image
 *
 */
public class IntRgbExtractor implements ImageConverter {

	@Override
	public byte[] convert(BufferedImage src) {
	    // Assumes an int-backed raster; the output is always three bytes per pixel with no color
	    // conversion.
	    DataBufferInt buf = (DataBufferInt) src.getRaster().getDataBuffer();
	    int[] rgb = buf.getData();
	    byte[] buffer = new byte[3 * rgb.length];
		
		// The low byte is written last and bits 16-23 first, so each 0xRRGGBB int becomes R, G, B
		// in the output.
		for (int i = 0; i < rgb.length; i++) {
		    int color = rgb[i];
		    byte r = ((byte) ((color >> 0) & 0xFF)); //blue
		    byte g = ((byte) ((color >> 8) & 0xFF)); //green
		    byte b = ((byte) ((color >> 16) & 0xFF)); //red
		    buffer[i*3] = b;            // first byte is red 
			buffer[i*3 + 1] = g;        // second byte is green
			buffer[i*3 + 2] = r;        // third is blue 
		}
		return buffer;
	}

}
