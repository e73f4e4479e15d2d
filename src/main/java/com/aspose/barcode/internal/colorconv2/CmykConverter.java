/*
 * Feeds the TIFF strip encoder four bytes of CMYK per pixel from incoming byte data. encodeBytes
 * takes data already in the CMYK layout as it is. For the five-byte CMYK-plus-alpha layout it
 * flattens each pixel onto a background color, which toCmyk converts once, at construction, from
 * the options' RGB background. Row-wise int input is not supported.
 */
package com.aspose.barcode.internal.colorconv2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.codec3.TiffPixelEncoder;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.util.BitUtil;

public class CmykConverter extends TiffPixelEncoder.StripEncoder {
   private final byte[] backgroundCmyk;
   private final RawDataSettings settings;

   public CmykConverter(DataOptions options, int width, int height, int rowsPerStrip, RawDataSettings settings) {
      // With no settings the pixel size argument is 4; otherwise it is the data layout's bits per
      // pixel.
      super(options, width, height, rowsPerStrip, settings != null ? settings.getDataLayout().getBitsPerPixel() : 4);
      this.settings = settings;
      this.backgroundCmyk = this.toCmyk(options.getBackgroundColor());
   }

   @Override
   protected void encodeBytes(byte[] data, int offset, int length) {
      // Null settings count as CMYK, and the input array itself becomes the buffer without
      // copying.
      if (this.settings == null || PixelFormat.equivalent(this.settings.getDataLayout(), PixelFormat.getCmyk())) {
         this.buffer = data;
      } else if (PixelFormat.equivalent(this.settings.getDataLayout(), PixelFormat.getCmyk5())) {
         // Five input bytes per pixel shrink to four, e.g. 10 bytes for two pixels give an 8-byte
         // buffer.
         this.buffer = new byte[data.length / 5 * 4];
         flattenAlpha(data, this.buffer, this.backgroundCmyk);
      }

      this.bufferPos = this.buffer.length;
   }

   @Override
   protected void encodeRows(int[] pixels, int offset, int length) {
      throw new NotImplementedException();
   }

   // Blends CMYK pixels with a trailing alpha byte onto the background color.
   private static void flattenAlpha(byte[] source, byte[] target, byte[] background) {
      int outIndex = 0;

      // Each step consumes five bytes: C, M, Y, K, then alpha.
      for(int inIndex = 0; inIndex < source.length; inIndex += 5) {
         byte alpha = source[inIndex + 4];
         byte cyan = source[inIndex + 0];
         byte magenta = source[inIndex + 1];
         byte yellow = source[inIndex + 2];
         byte black = source[inIndex + 3];
         // As signed bytes, -1 is alpha 255, so the pixel is copied unchanged, and 0 takes the
         // background as it is; every other alpha blends the two.
         switch(alpha) {
         case -1:
            target[outIndex++] = cyan;
            target[outIndex++] = magenta;
            target[outIndex++] = yellow;
            target[outIndex++] = black;
            break;
         case 0:
            target[outIndex++] = background[0];
            target[outIndex++] = background[1];
            target[outIndex++] = background[2];
            target[outIndex++] = background[3];
            break;
         default:
            // ~alpha & 255 equals 255 − alpha, so the weights sum to 1; e.g. alpha 51 gives 0.2
            // and 0.8, and cyan 200 over a background cyan of 0 becomes 40.
            double weight = (double)(alpha & 255) / 255.0D;
            double backgroundWeight = (double)(~alpha & 255) / 255.0D;
            target[outIndex++] = BitUtil.toByte(Double.valueOf((double)(cyan & 255) * weight + (double)(background[0] & 255) * backgroundWeight), 14);
            target[outIndex++] = BitUtil.toByte(Double.valueOf((double)(magenta & 255) * weight + (double)(background[1] & 255) * backgroundWeight), 14);
            target[outIndex++] = BitUtil.toByte(Double.valueOf((double)(yellow & 255) * weight + (double)(background[2] & 255) * backgroundWeight), 14);
            target[outIndex++] = BitUtil.toByte(Double.valueOf((double)(black & 255) * weight + (double)(background[3] & 255) * backgroundWeight), 14);
         }
      }

   }

   private byte[] toCmyk(ArgbColor color) {
      // Each channel is the inverted RGB fraction, black is the smallest of the three, and the
      // others are rescaled by 1 − black; e.g. pure red (255, 0, 0) gives cyan 0, magenta 1,
      // yellow 1 and black 0, stored as 0, 255, 255, 0.
      double cyan = 1.0D - (double)(color.getR() & 255) / 255.0D;
      double magenta = 1.0D - (double)(color.getG() & 255) / 255.0D;
      double yellow = 1.0D - (double)(color.getB() & 255) / 255.0D;
      double black = MathUtil.min(MathUtil.min(cyan, magenta), yellow);
      double c;
      double m;
      double y;
      // When black is within 0.001 of 1, 1 − black is close to zero, so the division is skipped
      // and C, M, Y become 0; pure black therefore gives 0, 0, 0, 255.
      if (MathUtil.abs(black - 1.0D) < 0.001D) {
         c = 0.0D;
         m = 0.0D;
         y = 0.0D;
      } else {
         c = (cyan - black) / (1.0D - black);
         m = (magenta - black) / (1.0D - black);
         y = (yellow - black) / (1.0D - black);
      }

      byte[] result = new byte[4];
      // Each value is clamped to 0..255 before BitUtil.toByte converts it.
      result[0] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0D, MathUtil.min(255.0D, 255.0D * c))), 14);
      result[1] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0D, MathUtil.min(255.0D, 255.0D * m))), 14);
      result[2] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0D, MathUtil.min(255.0D, 255.0D * y))), 14);
      result[3] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0D, MathUtil.min(255.0D, 255.0D * black))), 14);
      return result;
   }
}
