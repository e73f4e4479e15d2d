/*
 * Builds the lookup table that a TIFF raster converter uses to turn 8-bit luma and two chroma
 * values back into RGB in 16.16 fixed point. The weights come from an explicit array or from the
 * options' luma coefficients and default to 0.299, 0.587 and 0.114. An array whose length is not
 * three raises JpegCodeException. Every constructor path ends in setCoefficients, which rebuilds
 * offsetTable. Subclasses index the table through the protected offsets.
 */
package com.aspose.barcode.internal.colorconv2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.TiffRasterConverter;
import com.aspose.barcode.internal.util.BitUtil;

public abstract class YCbCrToRgbBase extends TiffRasterConverter.RawColorConverter {
   public static final double defaultRedWeight = 0.299D;
   public static final double defaultGreenWeight = 0.587D;
   public static final double defaultBlueWeight = 0.114D;
   protected static final int fixedPointBits = 16;
   protected static final int yToRedOffset = 0;
   private static final int bitsPerChannel = 8;
   private static final int channelLevels = 256;
   protected static final int yToGreenOffset = 256;
   protected static final int yToBlueOffset = 512;
   protected static final int crToRedOffset = 768;
   protected static final int cbToGreenOffset = 1024;
   protected static final int crToGreenOffset = 1280;
   protected static final int cbToBlueOffset = 1536;
   private static final int tableSize = 1792;
   private static final int chromaCenter = 128;
   private static final int fixedOne = 65536;
   protected double redWeight = 0.299D;
   protected double greenWeight = 0.587D;
   protected double blueWeight = 0.114D;
   /**
    * Holds seven runs of 256 entries: three luma runs, one per output channel, and four chroma
    * runs; summing the matching entries gives a channel value in 16.16 form.
    */
   protected int[] offsetTable;

   protected YCbCrToRgbBase(int width, int height, int stride, Bounds area, double[] coefficients) {
      super(width, height, stride, area.copy());
      this.setCoefficients(coefficients);
   }

   protected YCbCrToRgbBase(int width, int height, int stride, Bounds area, DataOptions options) {
      super(width, height, stride, area.copy());
      double[] coefficients = null;
      // When the options carry no coefficients, the default weights set in the field initializers
      // stay in use.
      Rational[] rationals = options.getLumaCoefficients();
      if (rationals != null) {
         coefficients = new double[rationals.length];

         for(int i = 0; i < rationals.length; ++i) {
            coefficients[i] = rationals[i].toDouble();
         }
      }

      this.setCoefficients(coefficients);
   }

   private void setCoefficients(double[] coefficients) {
      if (coefficients != null) {
         if (coefficients.length != 3) {
            throw new JpegCodeException(StringUtil.format("Invalid length of yCbCrCoefficients={0}. The lenght must be equal to 3.", new Object[]{coefficients.length}));
         }

         this.redWeight = coefficients[0];
         this.greenWeight = coefficients[1];
         this.blueWeight = coefficients[2];
      }

      this.buildTables();
   }

   private void buildTables() {
      // With the default weights these factors are 1.402, about 0.3441, about 0.7141 and 1.772.
      double crToRed = 2.0D - 2.0D * this.redWeight;
      double cbToGreen = this.blueWeight * (2.0D - 2.0D * this.blueWeight) / this.greenWeight;
      double crToGreen = this.redWeight * (2.0D - 2.0D * this.redWeight) / this.greenWeight;
      double cbToBlue = 2.0D - 2.0D * this.blueWeight;
      this.offsetTable = new int[1792];

      for(int i = 0; i < 256; ++i) {
         // The three luma runs are identical: entry i is just i × 65536.
         this.offsetTable[i + 0] = 65536 * i;
         this.offsetTable[i + 256] = 65536 * i;
         this.offsetTable[i + 512] = 65536 * i;
         // Chroma is centered first, so value 128 contributes 0 and entries can be negative; e.g.
         // value 255 here gives about 91881 × 127 ≈ 11.67 million, which is about +178 once
         // divided by 65536.
         this.offsetTable[i + 768] = toFixedPoint(crToRed) * (i - 128);
         this.offsetTable[i + 1024] = -toFixedPoint(cbToGreen) * (i - 128);
         this.offsetTable[i + 1280] = -toFixedPoint(crToGreen) * (i - 128);
         this.offsetTable[i + 1536] = toFixedPoint(cbToBlue) * (i - 128);
      }

   }

   // 16.16 fixed-point value, rounded
   private static int toFixedPoint(double value) {
      return BitUtil.toInt(value * 65536.0D + 0.5D, 14);
   }
}
