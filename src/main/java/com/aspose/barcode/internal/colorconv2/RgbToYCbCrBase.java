/*
 * Builds the lookup table that a TIFF strip encoder uses to turn 8-bit RGB into one luma and two
 * chroma values in 16.16 fixed point. The weights come from an explicit array or from the options'
 * luma coefficients, and default to 0.299, 0.587 and 0.114. Both constructors end in
 * setCoefficients, which always rebuilds the table, so offsetTable is filled once construction
 * finishes. Subclasses read it through the protected offsets.
 */
package com.aspose.barcode.internal.colorconv2;

import com.aspose.barcode.internal.codec3.TiffPixelEncoder;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.util.BitUtil;

public abstract class RgbToYCbCrBase extends TiffPixelEncoder.StripEncoder {
   public static final double defaultRedWeight = 0.299D;
   public static final double defaultGreenWeight = 0.587D;
   public static final double defaultBlueWeight = 0.114D;
   protected static final int fixedPointBits = 16;
   protected static final int yRedOffset = 0;
   private static final int channelBits = 8;
   private static final int channelLevels = 256;
   protected static final int yGreenOffset = 256;
   protected static final int yBlueOffset = 512;
   protected static final int cbRedOffset = 768;
   protected static final int cbGreenOffset = 1024;
   protected static final int cbBlueOffset = 1280;
   protected static final int crRedOffset = 1536;
   protected static final int crGreenOffset = 1792;
   protected static final int crBlueOffset = 2048;
   private static final int tableLength = 2304;
   private static final int halfLevels = 128;
   private static final int fixedOne = 65536;
   protected double redWeight = 0.299D;
   protected double greenWeight = 0.587D;
   protected double blueWeight = 0.114D;
   /**
    * Holds nine runs of 256 entries; entry i of a run is one weighted term for channel value i, so
    * each output value is the sum of three lookups.
    */
   protected int[] offsetTable;

   protected RgbToYCbCrBase(DataOptions options, int width, int height, int rowsPerStrip, int pixelSize, double[] coefficients) {
      super(options, width, height, rowsPerStrip, pixelSize);
      this.setCoefficients(coefficients);
   }

   protected RgbToYCbCrBase(int width, int height, int rowsPerStrip, int pixelSize, DataOptions options) {
      super(options, width, height, rowsPerStrip, pixelSize);
      double[] coefficients = null;
      // When the options carry no coefficients, the field defaults stay in place; they are set
      // before this constructor body runs.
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
            // Any length other than three is rejected, while a null array keeps the current
            // weights.
            throw new JpegCodeException(StringUtil.format("Invalid length of yCbCrCoefficients={0}. The lenght must be equal to 3.", new Object[]{coefficients.length}));
         }

         this.redWeight = coefficients[0];
         this.greenWeight = coefficients[1];
         this.blueWeight = coefficients[2];
      }

      this.buildTables();
   }

   private void buildTables() {
      // With the default weights, the run starting at 1536 uses about 0.1687, 0.3313 and 0.5, and
      // the run starting at 768 uses 0.5, about 0.4187 and about 0.0813.
      double crRed = this.redWeight / (2.0D - 2.0D * this.blueWeight);
      double crGreen = this.greenWeight / (2.0D - 2.0D * this.blueWeight);
      double crBlue = (1.0D - this.blueWeight) / (2.0D - 2.0D * this.blueWeight);
      double cbRed = (1.0D - this.redWeight) / (2.0D - 2.0D * this.redWeight);
      double cbGreen = this.greenWeight / (2.0D - 2.0D * this.redWeight);
      double cbBlue = this.blueWeight / (2.0D - 2.0D * this.redWeight);
      this.offsetTable = new int[2304];

      for(int i = 0; i < 256; ++i) {
         // E.g. weight 0.299 becomes about 19596 (0.299 × 65536 ≈ 19595.3), so red 200 stores
         // about 3,919,200; for weights up to 1, entries stay near or below 16.7 million, well
         // inside int range.
         this.offsetTable[i + 0] = toFixedPoint(this.redWeight) * i;
         this.offsetTable[i + 256] = toFixedPoint(this.greenWeight) * i;
         this.offsetTable[i + 512] = toFixedPoint(this.blueWeight) * i;
         // Negated entries subtract their term, and only the third run of each chroma group adds
         // 8388608 (128 × 65536), so the sum of three lookups is centered on 128 rather than 0.
         this.offsetTable[i + 1536] = -toFixedPoint(crRed) * i;
         this.offsetTable[i + 1792] = -toFixedPoint(crGreen) * i;
         this.offsetTable[i + 2048] = toFixedPoint(crBlue) * i + 8388608;
         this.offsetTable[i + 768] = toFixedPoint(cbRed) * i;
         this.offsetTable[i + 1024] = -toFixedPoint(cbGreen) * i;
         this.offsetTable[i + 1280] = -toFixedPoint(cbBlue) * i + 8388608;
      }

   }

   // 16.16 fixed-point value, rounded
   private static int toFixedPoint(double value) {
      return BitUtil.toInt(value * 65536.0D + 0.5D, 14);
   }
}
