/*
 * Converts CMYK to and from RGB through two ICC transforms built from a CMYK profile and an RGB
 * profile. The toRGB transform is given the CMYK profile and then the RGB profile, and the fromRGB
 * transform gets them in the opposite order. Each profile whose signature is rejected is replaced
 * by the library default of the same kind, separately for each transform. CIE XYZ conversions pass
 * through the sRGB space on the way to or from RGB.
 */
package com.aspose.barcode.internal.colorspace2;

import com.aspose.barcode.internal.icc2.CachingTransform;
import com.aspose.barcode.internal.icc2.ColorConverter;
import com.aspose.barcode.internal.icc2.InvalidSignatureException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.awt.color.ColorSpace;

public class IccColorSpace extends ColorSpace {
   /**
    * Created at field initialisation, while fromRgbTransform is created in the constructor body;
    * both must exist before the addProfile calls below run.
    */
   private ColorConverter toRgbTransform = new CachingTransform();
   private ColorConverter fromRgbTransform;

   public IccColorSpace(ByteStream cmykProfile, ByteStream rgbProfile) {
      super(9, 4);

      // invalid profiles fall back to the default ones
      try {
         this.toRgbTransform.addProfile(cmykProfile);
      } catch (InvalidSignatureException e) {
         this.toRgbTransform.addProfile(IccProfileHelper.getDefaultCmykProfile().getSource());
      }

      try {
         this.toRgbTransform.addProfile(rgbProfile);
      } catch (InvalidSignatureException e) {
         this.toRgbTransform.addProfile(IccProfileHelper.getDefaultRGBProfile().getSource());
      }

      this.fromRgbTransform = new CachingTransform();

      try {
         this.fromRgbTransform.addProfile(rgbProfile);
      } catch (InvalidSignatureException e) {
         this.fromRgbTransform.addProfile(IccProfileHelper.getDefaultRGBProfile().getSource());
      }

      try {
         this.fromRgbTransform.addProfile(cmykProfile);
      } catch (InvalidSignatureException e) {
         this.fromRgbTransform.addProfile(IccProfileHelper.getDefaultCmykProfile().getSource());
      }

   }

   @Override
   public float[] toRGB(float[] cmyk) {
      // Sized for three channels; convert fills it from the four CMYK inputs.
      float[] rgb = new float[3];
      this.toRgbTransform.convert(cmyk, rgb);
      return rgb;
   }

   @Override
   public float[] fromRGB(float[] rgb) {
      // Four output slots, one for each CMYK channel.
      float[] cmyk = new float[4];
      this.fromRgbTransform.convert(rgb, cmyk);
      return cmyk;
   }

   @Override
   public float[] toCIEXYZ(float[] colorvalue) {
      ColorSpace srgb = ColorSpace.getInstance(ColorSpace.CS_sRGB);
      return srgb.toCIEXYZ(this.toRGB(colorvalue));
   }

   @Override
   public float[] fromCIEXYZ(float[] colorvalue) {
      ColorSpace srgb = ColorSpace.getInstance(ColorSpace.CS_sRGB);
      // Goes through sRGB, then to CMYK, so output length is four.
      return this.fromRGB(srgb.fromCIEXYZ(colorvalue));
   }
}
