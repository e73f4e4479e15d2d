/*
 * Copies a TYPE_3BYTE_BGR byte buffer into a new array, exchanging the first and third byte of
 * each 3-byte pixel to give R, G, B order, and leaves the source unchanged.
 */
package com.aspose.barcode.internal.imageconvert2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Swap BGR components
 *
 */
class BgrSwapConverter implements ImageConverter {

	@Override
	public byte[] convert(BufferedImage src) {
	    byte[] buffer = ((DataBufferByte) src.getRaster().getDataBuffer())
              .getData();
        byte[] result = new byte[ buffer.length ]; 
	
        for ( int i = 0; i < buffer.length; i = i + 3 )
        {
            byte b = buffer[ i ]; 
            byte g = buffer[ i + 1 ];
            byte r = buffer[ i + 2 ];

            result[ i ] = r;
            result[ i + 1 ] = g;
            result[ i + 2 ] = b;
        }
        return result;
	}	
}
