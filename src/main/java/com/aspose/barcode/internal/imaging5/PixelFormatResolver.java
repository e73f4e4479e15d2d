/*
 * Returns 0 when options declare extra samples; otherwise it checks the photometric value,
 * compression and bits per sample against four cases in order and returns the first match.
 */
package com.aspose.barcode.internal.imaging5;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * Determines a pixel format code from the given options, or 0 when no format matches.
 */
public class PixelFormatResolver {

   public static int detectPixelFormat(DataOptions options) {
      if (options == null) {
         throw new ArgumentNullException("options");
      } else if (options.getExtraSamplesCount() == 0) {
         int photometric = options.getPhotometric();
         int compression = options.getCompression();
         int[] bitsPerSample = options.getBitsPerSample();
         if ((photometric == 0 || photometric == 1) && (compression == 1 || compression == '\u8005' || compression == 2)
               && bitsPerSample.length == 1 && (bitsPerSample[0] & '\uffff') == 1) {
            return 1;
         } else if ((photometric == 0 || photometric == 1) && (compression == 1 || compression == '\u8005')
               && bitsPerSample.length == 1
               && ((bitsPerSample[0] & '\uffff') == 4 || (bitsPerSample[0] & '\uffff') == 8)) {
            return 2;
         } else if (photometric == 3 && (compression == 1 || compression == '\u8005')
               && bitsPerSample.length == 1
               && ((bitsPerSample[0] & '\uffff') == 4 || (bitsPerSample[0] & '\uffff') == 8)) {
            return 3;
         } else if (photometric == 2 && (compression == 1 || compression == '\u8005')
               && bitsPerSample.length >= 3 && (bitsPerSample[0] & '\uffff') == 8
               && (bitsPerSample[1] & '\uffff') == 8 && (bitsPerSample[2] & '\uffff') == 8
               && (options.getSamplesPerPixel() & '\uffff') >= 3 && !options.hasExtraSamples()) {
            // Reached only with at least three 8-bit samples, at least three samples per pixel and
            // no extra samples.
            return 4;
         } else {
            return 0;
         }
      } else {
         return 0;
      }
   }

}
