/*
 * Converts between YCCK and RGB, both as normalized floats through the inherited ICC path and as
 * 8-bit packed pixels through direct arithmetic. The float toRGB turns Y, Cb and Cr into RGB with
 * a YCbCr matrix, inverts them into CMY, keeps K, and hands the result to the CMYK-to-RGB ICC
 * transform; fromRGB runs the ICC transform first and then applies the forward matrix. The byte
 * methods work on four-byte pixels, copying the fourth byte unchanged and writing 255 minus each
 * clamped channel. The constructor always uses the default CMYK and RGB profiles.
 */
package com.aspose.barcode.internal.colorspace2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.arrays.MathUtil;

public class YcckColorSpace extends IccColorSpace {
   private static final float unitY1 = 1.0F;
   private static final float zeroCb1 = 0.0F;
   private static final float crToRed = 1.402F;
   /**
    * Equal to -1.402 × 128, so a Cr of 128 cancels the Cr term; greenOffset and blueOffset are
    * built the same way from their chroma weights.
    */
   private static final float redOffset = -179.456F;
   private static final float unitY2 = 1.0F;
   private static final float cbToGreen = -0.34414F;
   private static final float crToGreen = -0.71414F;
   private static final float greenOffset = 135.45984F;
   private static final float unitY3 = 1.0F;
   private static final float cbToBlue = 1.7718F;
   private static final float zeroCr1 = 0.0F;
   private static final float blueOffset = -226.816F;
   private static final float lumaRedWeight = 0.299F;
   private static final float lumaGreenWeight = 0.587F;
   private static final float lumaBlueWeight = 0.114F;
   private static final float lumaOffset = 0.0F;
   private static final float cbRedWeight = -0.16874F;
   private static final float cbGreenWeight = -0.33126F;
   private static final float cbBlueWeight = 0.5F;
   private static final float chromaCenter = 128.0F;
   private static final float crRedWeight = 0.5F;
   private static final float crGreenWeight = -0.41869F;
   private static final float crBlueWeightNeg = -0.08131F;
   private static final float chromaCenter2 = 128.0F;

   public YcckColorSpace() {
      super(IccProfileHelper.getDefaultCmykProfile().getSource(), IccProfileHelper.getDefaultRGBProfile().getSource());
   }

   @Override
   public float[] toRGB(float[] ycck) {
      float y = ycck[0];
      float cb = ycck[1];
      float cr = ycck[2];
      float k = ycck[3];
      // The constant offsets here are the byte offsets divided by 255 (for example -179.456 / 255
      // ≈ -0.70375), so inputs are on a 0 to 1 scale, and each channel is clamped to that range.
      float red = MathUtil.max(0.0F, MathUtil.min(1.0F, 1.0F * y + 0.0F * cb + 1.402F * cr + -0.703749F));
      float green = MathUtil.max(0.0F, MathUtil.min(1.0F, 1.0F * y + -0.34414F * cb + -0.71414F * cr + 0.5312151F));
      float blue = MathUtil.max(0.0F, MathUtil.min(1.0F, 1.0F * y + 1.7718F * cb + 0.0F * cr + -0.8894745F));
      // inverted channels form the CMYK input of the ICC transform
      float[] cmyk = new float[]{(1.0F - red), (1.0F - green), (1.0F - blue), k};
      return super.toRGB(cmyk);
   }

   @Override
   public float[] fromRGB(float[] rgb) {
      rgb = super.fromRGB(rgb);
      float red = rgb[0];
      float green = rgb[1];
      float blue = rgb[2];
      float black = rgb[3];
      float luma = MathUtil.max(0.0F, MathUtil.min(1.0F, 0.299F * red + 0.587F * green + 0.114F * blue + 0.0F));
      // 0.5019608 is 128 / 255, the chroma center on the 0 to 1 scale.
      float chromaBlue = MathUtil.max(0.0F, MathUtil.min(1.0F, -0.16874F * red + -0.33126F * green + 0.5F * blue + 0.5019608F));
      float chromaRed = MathUtil.max(0.0F, MathUtil.min(1.0F, 0.5F * red + -0.41869F * green + -0.08131F * blue + 0.5019608F));
      // The fourth value of the ICC result passes through unchanged, while the first three are
      // inverted.
      return new float[]{(1.0F - luma), (1.0F - chromaBlue), (1.0F - chromaRed), rgb[3]};
   }

   public void ycckToRgb(byte[] src, byte[] dst) {
      this.ycckToRgbPixel(src, 0, dst, 0);
   }

   /**
    * Source and destination both advance four bytes per pixel, so each array needs 4 × count bytes
    * from its offset.
    */
   public void ycckToRgbRange(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count) {
      for(int i = 0; i < count; ++i) {
         this.ycckToRgbPixel(src, srcOffset, dst, dstOffset);
         srcOffset += 4;
         dstOffset += 4;
      }
   }

   public void ycckToRgbPixel(byte[] src, int srcOffset, byte[] dst, int dstOffset) {
      // Masking with 255 reads each byte as 0 to 255 instead of a signed value.
      int y = src[srcOffset] & 255;
      int cb = src[srcOffset + 1] & 255;
      int cr = src[srcOffset + 2] & 255;
      // Example: Y, Cb and Cr all 128 give red 128 + 1.402 × 128 - 179.456 = 128, written as 255 -
      // 128 = 127; the cast keeps the low eight bits, so results above 127 are stored as negative
      // bytes.
      dst[dstOffset] = (byte)(255.0F - MathUtil.max(0.0F, MathUtil.min(255.0F, 1.0F * (float)y + 0.0F * (float)cb + 1.402F * (float)cr + redOffset)));
      dst[dstOffset + 1] = (byte)(255.0F - MathUtil.max(0.0F, MathUtil.min(255.0F, 1.0F * (float)y + -0.34414F * (float)cb + -0.71414F * (float)cr + greenOffset)));
      dst[dstOffset + 2] = (byte)(255.0F - MathUtil.max(0.0F, MathUtil.min(255.0F, 1.0F * (float)y + 1.7718F * (float)cb + 0.0F * (float)cr + blueOffset)));
      dst[dstOffset + 3] = src[srcOffset + 3];
   }

   public void rgbToYcck(byte[] src, byte[] dst) {
      this.rgbToYcckPixel(src, 0, dst, 0);
   }

   public void rgbToYcckRange(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count) {
      for(int i = 0; i < count; ++i) {
         this.rgbToYcckPixel(src, srcOffset, dst, dstOffset);
         srcOffset += 4;
         dstOffset += 4;
      }
   }

   public void rgbToYcckPixel(byte[] src, int srcOffset, byte[] dst, int dstOffset) {
      int red = src[srcOffset] & 255;
      int green = src[srcOffset + 1] & 255;
      int blue = src[srcOffset + 2] & 255;
      dst[dstOffset] = (byte)(255.0F - MathUtil.max(0.0F, MathUtil.min(255.0F, 0.299F * (float)red + 0.587F * (float)green + 0.114F * (float)blue + 0.0F)));
      // Example: white (255, 255, 255) gives luma 255 and both chroma values 128, stored as 0, 127
      // and 127.
      dst[dstOffset + 1] = (byte)(255.0F - MathUtil.max(0.0F, MathUtil.min(255.0F, -0.16874F * (float)red + -0.33126F * (float)green + 0.5F * (float)blue + chromaCenter)));
      dst[dstOffset + 2] = (byte)(255.0F - MathUtil.max(0.0F, MathUtil.min(255.0F, 0.5F * (float)red + -0.41869F * (float)green + -0.08131F * (float)blue + chromaCenter2)));
      dst[dstOffset + 3] = src[srcOffset + 3];
   }
}
