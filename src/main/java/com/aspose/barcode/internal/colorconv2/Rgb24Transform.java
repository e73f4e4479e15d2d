/*
 * Packs bits 16–23, 8–15 and 0–7 of each pixel into three bytes and drops bits 24–31; e.g.
 * 0xFF336699 becomes 0x33, 0x66, 0x99. PixelTransform then converts them as RGB24, and only when
 * the profile stream is writable.
 */
package com.aspose.barcode.internal.colorconv2;

import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.StreamUtils;
import com.aspose.barcode.internal.nnt.ByteStream;

public class Rgb24Transform extends PixelTransform {
   @Override
   protected byte[] toBytes(int[] pixels) {
      byte[] bytes = new byte[pixels.length * this.getFormat().getChannelCount()];

      for(int i = 0; i < pixels.length; ++i) {
         bytes[3 * i + 0] = (byte)(pixels[i] >> 16 & 255);
         bytes[3 * i + 1] = (byte)(pixels[i] >> 8 & 255);
         bytes[3 * i + 2] = (byte)(pixels[i] & 255);
      }

      return bytes;
   }

   @Override
   protected boolean supports(ByteStream profile) {
      return StreamUtils.isWritable(profile);
   }

   @Override
   protected PixelFormat getFormat() {
      return PixelFormat.getRgb24Bpp();
   }
}
