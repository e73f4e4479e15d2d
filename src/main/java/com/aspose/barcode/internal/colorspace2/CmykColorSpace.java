/*
 * Converts between CMYK and RGB with a simple complement formula plus the sRGB transfer curve, for
 * use as a four-component Java color space. One shared instance is created lazily by getInstance.
 * toCIEXYZ and fromCIEXYZ reach CIE XYZ by chaining the RGB conversions with a library RGB space
 * held by each instance.
 */
package com.aspose.barcode.internal.colorspace2;

import java.awt.color.ColorSpace;

public final class CmykColorSpace extends ColorSpace {
   private static ColorSpace instance = null;
   /**
    * Looked up once per instance and used only by the CIE XYZ methods.
    */
   private ColorSpace rgbSpace = getInstance(1004);
   /**
    * Equal to 1/2.4, the inverse of the 2.4 exponent used in fromRGB.
    */
   private static final double gammaInverse = 0.4166666666666667D;

   /**
    * Synchronized so that concurrent first calls still create only one instance.
    */
   public static final synchronized ColorSpace getInstance() {
      if (instance == null) {
         instance = new CmykColorSpace();
      }

      return instance;
   }

   private CmykColorSpace() {
      super(9, 4);
   }

   @Override
   public boolean equals(Object o) {
      // True only for a non-null CmykColorSpace; hashCode agrees by returning one value for the
      // whole class.
      return (o == null || o instanceof CmykColorSpace) && o != null;
   }

   @Override
   public int hashCode() {
      return CmykColorSpace.class.hashCode();
   }

   @Override
   public float[] toRGB(float[] cmyk) {
      float cyan = cmyk[0];
      float magenta = cmyk[1];
      float yellow = cmyk[2];
      // Example: cmyk {0, 1, 0, 0.5} gives white 0.5 and linear rgb {0.5, 0, 0.5}, which the curve
      // below encodes to about {0.735, 0, 0.735}.
      float white = 1.0F - cmyk[3];
      float[] rgb = new float[]{white * (1.0F - cyan), white * (1.0F - magenta), white * (1.0F - yellow)};

      // sRGB gamma encoding
      for(int i = 0; i < 3; ++i) {
         float linear = rgb[i];
         if (linear < 0.0F) {
            linear = 0.0F;
         }

         // Negative inputs were raised to zero above, while values over 1 are capped only in the
         // power branch.
         if (linear < 0.0031308F) {
            rgb[i] = 12.92F * linear;
         } else {
            if (linear > 1.0F) {
               linear = 1.0F;
            }

            rgb[i] = (float)(1.055D * Math.pow((double)linear, 0.4166666666666667D) - 0.055D);
         }
      }

      return rgb;
   }

   @Override
   public float[] fromRGB(float[] rgb) {
      // sRGB gamma decoding, done in place
      for(int i = 0; i < 3; ++i) {
         if (rgb[i] < 0.040449936F) {
            rgb[i] /= 12.92F;
         } else {
            rgb[i] = (float)Math.pow((rgb[i] + 0.055D) / 1.055D, 2.4D);
         }
      }

      float inverseRed = 1.0F - rgb[0];
      float inverseGreen = 1.0F - rgb[1];
      float inverseBlue = 1.0F - rgb[2];
      float black = Math.min(inverseRed, Math.min(inverseGreen, inverseBlue));
      float cyan;
      float magenta;
      float yellow;
      // When every inverse channel is 1 (pure black), the else branch runs, which avoids dividing
      // by a zero scale.
      if (black != 1.0F) {
         float scale = 1.0F - black;
         cyan = (inverseRed - black) / scale;
         magenta = (inverseGreen - black) / scale;
         yellow = (inverseBlue - black) / scale;
      } else {
         yellow = magenta = cyan = 0.0F;
      }

      return new float[]{cyan, magenta, yellow, black};
   }

   @Override
   public float[] toCIEXYZ(float[] colorvalue) {
      return this.rgbSpace.toCIEXYZ(this.toRGB(colorvalue));
   }

   @Override
   public float[] fromCIEXYZ(float[] xyzvalue) {
      return this.fromRGB(this.rgbSpace.fromCIEXYZ(xyzvalue));
   }
}
