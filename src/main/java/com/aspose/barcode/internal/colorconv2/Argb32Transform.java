/*
 * Splits each int pixel into four bytes, taken from bits 24–31 down to bits 0–7; e.g. 0x80FF4000
 * becomes 0x80, 0xFF, 0x40, 0x00. PixelTransform then converts these bytes in the CMYK format
 * reported by getFormat. It applies only when the profile stream is readable.
 */
package com.aspose.barcode.internal.colorconv2;

import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.StreamUtils;
import com.aspose.barcode.internal.nnt.ByteStream;

public class Argb32Transform extends PixelTransform {
   @Override
   protected byte[] toBytes(int[] pixels) {
      byte[] bytes = new byte[pixels.length * this.getFormat().getChannelCount()];

      for(int i = 0; i < pixels.length; ++i) {
         bytes[4 * i + 0] = (byte)(pixels[i] >> 24 & 255);
         bytes[4 * i + 1] = (byte)(pixels[i] >> 16 & 255);
         bytes[4 * i + 2] = (byte)(pixels[i] >> 8 & 255);
         bytes[4 * i + 3] = (byte)(pixels[i] & 255);
      }

      return bytes;
   }

   @Override
   protected boolean supports(ByteStream profile) {
      return StreamUtils.isReadable(profile);
   }

   @Override
   protected PixelFormat getFormat() {
      return PixelFormat.getCmyk();
   }
}
