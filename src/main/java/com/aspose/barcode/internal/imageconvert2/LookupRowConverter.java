package com.aspose.barcode.internal.imageconvert2;

import com.aspose.barcode.internal.pixelconvert4.YCbCrTableConverter;

/**
 * Lookup-table based row converter
 *
 */
class LookupRowConverter extends YCbCrTableConverter {

  /**
   * Converts source pixel arrays
   *
   * @param src source pixel data
   * @param srcOffset src offset
   * @param xStart start column (not used here)
   * @param width pixel width
   * @param height pixel height
   * @param dest destination array
   * @param destOffset destination offset
   * @param destLineSize line size
   */
  @Override
  protected void convertPixels(byte[] src, int srcOffset, int xStart, int width, int height, byte[] dest, int destOffset, int destLineSize) {
    // Rows are located from sourceLineSize and destLineSize, so padded strides are honored; xStart
    // is ignored.
    int srcPixInd, destPixInd;

    for ( int y = 0; y < height; y++ )
    {
      srcPixInd = srcOffset + sourceLineSize * y;
      destPixInd = y * destLineSize + destOffset;

      for ( int i = 0; i < width; i++ )
      {
        // In TYPE_4BYTE_ABGR order s0 is alpha, s1 blue, s2 green and s3 red; alpha is read only
        // to skip past it.
        byte s0 = src[ srcPixInd++ ];
        byte s1 = src[ srcPixInd++ ];
        byte s2 = src[ srcPixInd++ ];
        byte s3 = src[ srcPixInd++ ];

        // Red (s3), green (s2) and blue (s1) index the three 256-entry table blocks, and the 16.16
        // sum is truncated to a byte.
        dest[ destPixInd++ ] = ( byte )
                    ((lookupTable[ ( s3 & 0xFF ) + 0] + lookupTable[ ( s2 & 0xFF ) + 256] + lookupTable[ ( s1 & 0xFF ) + 512])
                    >> 16);
        dest[ destPixInd++ ] = ( byte ) 
                    ((lookupTable[ ( s3 & 0xFF ) + 768] + lookupTable[ ( s2 & 0xFF ) + 1024] + lookupTable[ ( s1 & 0xFF ) + 1280])
                     >> 16);
        // As in LookupColorConverter, the third channel reuses the 1280 block that the second
        // channel applies to blue.
        dest[ destPixInd++ ] = ( byte )
                    (( lookupTable[ ( s3 & 0xFF ) + 1280] + lookupTable[ ( s2 & 0xFF ) + 1536] +
                       lookupTable[ ( s1 & 0xFF ) + 1792])
                    >> 16);
      } 
    }
  }
}
