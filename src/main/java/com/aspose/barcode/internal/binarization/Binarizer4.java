/*
 * Turns a grayscale image into a 0/255 image in two passes. binarizeContrast builds a mask from
 * local min/max contrast, thresholds it with Otsu and inverts it. binarizeAdaptive then uses the
 * zero pixels of that mask to gather the local gray mean and deviation through box sums over
 * TiledIntegral. A pixel goes black only where enough masked pixels surround it and its gray value
 * is at or below the local mean plus half the local deviation. binarizeDefault fixes the
 * parameters of the adaptive pass.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;

/**
 * Binarizes grayscale image using local binarization approach
 */
class Binarizer4 {
  /**
   * Binarizes a grayscale byte image.
   * <b>Contrast binarization</b>.
   *
   * @param src    Source image.
   * @param radius Local statistics radius.
   * @return result binary image.
   */
  public static ByteBitmap2 binarizeContrast(ByteBitmap2 src, int radius) {
    int w = src.width;
    int h = src.height;

    ByteBitmap2 cBmp = new ByteBitmap2(w, h);

    // The window is 2*radius+1 pixels wide, so radius 1 gives 3.
    ColumnSums rs = new ColumnSums(src, radius * 2 + 1);
    int[] cSums = rs.sums();

    {
      byte[] cData = cBmp.data;
      for (int i = 0; i < cSums.length; ++i) {
        int sum = cSums[i];
        // The low byte of each column sum is read as the minimum and the next byte as the maximum.
        // The contrast (max-min)/(max+min) is scaled to 0..255 and rounded: min 50 and max 150
        // give 100/200.001*255+0.5 = 127.99, stored as 127. The small epsilon keeps a window of
        // zeros from dividing by zero.
        float mn = (sum & 0xFFFF) & 0xFF;
        float mx = ((sum & 0xFFFF) & 0xFF00) >> 8;
        float k = (mx - mn) / (mx + mn + 1e-3f);
        k = k * 255 + 0.5f;
        if (255 < k) k = 255;
        cData[i] = (byte) k;
      }
    }

    ByteBitmap2 c2 = Binarizer.binarizeOtsu(cBmp);
    {
      byte[] c2Data = c2.data;
      // Inverts the Otsu result so each value v becomes 255-v; binarizeAdaptive treats the zero
      // pixels of this mask as marker-like.
      for (int i = 0; i < c2Data.length; ++i) {
        c2Data[i] = (byte) (255 - (c2Data[i] & 0xFF));
      }
    }

    return c2;
  }


  public static ByteBitmap2 binarizeDefault(ByteBitmap2 src) {
    // Contrast radius 1, k 0.1 and box radius 30 give a required count of max(0.1*900, 3) = 90
    // masked pixels per box.
    return binarizeAdaptive(src, 1, 0.1f, 30);
  }


  public static ByteBitmap2 binarizeAdaptive(ByteBitmap2 src, int levelC, float levelK, int boxRadius) {
    int w = src.width;
    int h = src.height;

    // mask for areas with marker-like pixels
    ByteBitmap2 mask = binarizeContrast(src, levelC);
    byte[] srcData = src.data;
    byte[] mData = mask.data;

    FloatBitmap bivgred = new FloatBitmap(w, h);
    float[] fData = bivgred.data;

    TiledIntegral th = new TiledIntegral(mask);

    // "black" count for local statistics
    for (int y = 0; y < h; ++y) {
      for (int x = 0; x < w; ++x) {
        TiledIntegral.BoxSum bs = th.boxSum(x, y, boxRadius);   // local box statistics
        // For a mask holding only 0 and 255 this is the number of zero pixels in the box. The
        // floor of 1 keeps the later division by this count finite.
        float bivg = bs.count - bs.sum / 255.0f;                // "black" count
        if (bivg <= 0) bivg = 1.0f;
        bivgred.setValue(x, y, bivg);
      }
    }

    // averaging fp (value/255) only to areas with marker-like pixels
    FloatBitmap tiledSourceFPByte = new FloatBitmap(w, h);
    float[] tiledSourceFPByteData = tiledSourceFPByte.data;
    for (int i = 0; i < tiledSourceFPByteData.length; ++i) {
      if (mData[i] == 0) {
        tiledSourceFPByteData[i] = (srcData[i] & 0xFF) / 255.0f;
      }
    }

    TiledIntegral thTiledSourceFPByte = new TiledIntegral(tiledSourceFPByte);
    FloatBitmap localVgFPByte = new FloatBitmap(w, h);
    float[] localVgfData = localVgFPByte.data;

    for (int y = 0, i = 0; y < h; ++y) {
      for (int x = 0; x < w; ++x, ++i) {
        TiledIntegral.BoxSum bs1 = thTiledSourceFPByte.boxSum(x, y, boxRadius);
        // The sum of normalized gray over masked pixels, divided by their count, gives their local
        // mean; unmasked pixels add nothing to the sum.
        localVgfData[i] = bs1.sum / fData[i];
      }
    }

    FloatBitmap diffFPByte = new FloatBitmap(w, h);
    float[] diffFPByteData = diffFPByte.data;

    // marker-like areas only
    for (int i = 0; i < diffFPByteData.length; ++i) {
      if (mData[i] == 0) {
        float dif = (srcData[i] & 0xFF) / 255.0f - localVgfData[i];
        diffFPByteData[i] = dif * dif;
      }
    }

    TiledIntegral th4TiledDiffFPByte = new TiledIntegral(diffFPByte);

    for (int y = 0, i = 0; y < h; ++y) {
      for (int x = 0; x < w; ++x, ++i) {
        // The square root of the box mean of squared deviations is taken, and half of it raises
        // the local mean to form the per-pixel threshold.
        float s = th4TiledDiffFPByte.boxMean(x, y, boxRadius);
        float v = (float) MathUtil.sqrt(s);
        localVgfData[i] += v / 2;
      }
    }

    float f = levelK * (boxRadius * boxRadius);
    float fi = MathUtil.maxFloat(f, 3.0f);
    ByteBitmap2 binBmp = new ByteBitmap2(w, h);
    byte[] binData = binBmp.data;
    for (int i = 0; i < binData.length; ++i) {
      float a = bivgred.data[i];
      float b = localVgfData[i];
      float g = (srcData[i] & 0xFF) / 255.0f;
      binData[i] = (byte) 255;
      // A pixel turns black only when the box holds at least fi masked pixels and its gray is at
      // or below the threshold; otherwise it stays 255.
      if (fi <= a && g <= b) {
        binData[i] = (byte) 0;
      }
    }

    return binBmp;
  }
}
