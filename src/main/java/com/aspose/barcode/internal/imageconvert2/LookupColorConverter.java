/*
 * Converts one RGB pixel to three output bytes with the lookup table inherited from
 * RgbToYCbCrConverter, summing one table entry per channel for each output byte.
 */
package com.aspose.barcode.internal.imageconvert2;

import com.aspose.barcode.internal.pixelconvert4.RgbToYCbCrConverter;

/**
 * Lookup color converter
 *
 */
class LookupColorConverter extends RgbToYCbCrConverter 
{
    // Each output byte sums three per-channel lookup entries in 16.16 fixed point
    public void convertPixel(byte red, byte green, byte blue, byte[] result, int destPixIndex)
    {
        // Masking with 0xFF turns the signed byte into an index from 0 to 255, e.g. byte -56
        // becomes 200; the shift drops the fraction and the byte cast keeps the low 8 bits.
        result[ destPixIndex ] = (byte)(
                                   (lookupTable[ ( red & 0xFF ) + 0] + lookupTable[ ( green & 0xFF ) + 256] + lookupTable[ ( blue & 0xFF ) + 512] )
                                   >> 16 );
        result[ destPixIndex + 1 ] = (byte) ( 
                                    (lookupTable[ ( red & 0xFF ) + 768 ] + lookupTable[ ( green & 0xFF ) + 1024] + lookupTable[ ( blue & 0xFF ) + 1280] )
                                    >> 16 );
        result[ destPixIndex + 2 ] = (byte) ( 
                                    (lookupTable[ ( red & 0xFF ) + 1280 ] + lookupTable[ ( green & 0xFF ) + 1536] + lookupTable[ ( blue & 0xFF ) + 1792] )
                                    >> 16 );
    } 
}
