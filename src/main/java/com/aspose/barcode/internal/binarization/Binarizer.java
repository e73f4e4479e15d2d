package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;

public class Binarizer {
   //region Histogram
   /**
    Compute the 256-bin intensity histogram of a byte_map.
    @param input Grayscale byte image
    @return Array of 256 counts
    */
   public static int[] histogram(ByteBitmap2 input) {
      // Indexed by unsigned byte value, so exactly 256 bins regardless of input size; an empty
      // image yields all zeros.
      int[] hist = new int[256];
      byte[] data = input.data;
      for (int i = 0; i < data.length; ++i)
         ++hist[data[i] & 0xFF];
      return hist;
   }
   //endregion

   //region Otsu
   /**
    Otsu's global thresholding: find threshold maximizing between-class
 variance.
    @param input Grayscale byte image
    @return Threshold value
    */
   public static byte otsuThreshold(ByteBitmap2 input) {
      return otsuThresholdFromHistogram(histogram(input));
   }

   /**
    Otsu threshold from precomputed histogram.
    @param histogram 256-bin count array
    @return Threshold value
    */
   public static byte otsuThresholdFromHistogram(int[] histogram) {
      // The index is at most 255, so the cast keeps all bits; callers must read the result back
      // with & 0xFF.
      return (byte) otsuIndex(histogram);
   }

   /**
    Find Otsu threshold index from histogram.
    @param h Histogram
    @return Threshold index
    */
   public static int otsuIndex(int[] h) {
      // The between-class score used is (m_b - m_a)^2 * n_b * n_a, which is n_total^2 times the
      // textbook between-class variance, so it peaks at the same split.
      int nBins = h.length;
      float mean_total = 0;
      int size_total = 0;
      for (int i = 0; i < nBins; ++i) {
         int count = h[i];
         // Sums are kept in float, so on very large images the running totals lose integer
         // precision.
         mean_total += i * count;
         size_total += count;
      }
      float mean_below = 0;
      int size_below = 0;
      float max_diff = 0;
      int best_t = 0;
      for (int t = 0; t < nBins; ++t) {
         size_below += h[t];
         // Leading empty bins are skipped, since the mean of an empty lower class is undefined.
         if (size_below == 0) continue;
         int size_above = size_total - size_below;
         // Once every pixel is below or at t, no later split has an upper class, so the search
         // stops.
         if (size_above == 0) break;
         // Updated only after the empty checks; bins skipped by the continue have zero count, so
         // nothing is lost.
         mean_below += t * h[t];
         float m_b = mean_below / size_below;
         float m_a = (mean_total - mean_below) / size_above;
         float diff = (m_b - m_a) * (m_b - m_a) * size_below * size_above;
         // Strict comparison keeps the first t among ties; a flat single-value histogram never
         // beats 0 and returns 0.
         if (diff > max_diff) {
            max_diff = diff;
            best_t = t;
         }
      }
      // Example: counts 10 at 50 and 10 at 200 give best_t = 50, so value 50 goes black and 200
      // white.
      return best_t;
   }
   //endregion

   //region Balanced
   /**
    Balanced threshold: the mean intensity of the brighter class at the
    Otsu split.
    @param input Grayscale byte image
    @return Threshold value
    */
   public static byte balancedThreshold(ByteBitmap2 input) {
      return balancedHistogramThreshold(histogram(input));
   }

   /**
    Balanced histogram threshold: runs the Otsu search and returns the
 rounded mean of the class above the best split.
    @param histogram 256-bin count array
    @return Threshold value
    */
   public static byte balancedHistogramThreshold(int[] histogram) {
      // Same search as otsuIndex, but the result is the upper class mean instead of the split
      // index.
      int nBins = histogram.length;
      float mean_total = 0;
      int size_total = 0;
      for (int i = 0; i < nBins; ++i) {
         int count = histogram[i];
         mean_total += i * count;
         size_total += count;
      }
      float mean_below = 0, best_m_a = 0;
      int size_below = 0;
      float max_diff = 0;
      for (int t = 0; t < nBins; ++t) {
         size_below += histogram[t];
         if (size_below == 0) continue;
         int size_above = size_total - size_below;
         // With one distinct value, max_diff stays 0 and the result is 0.
         if (size_above == 0) break;
         mean_below += t * histogram[t];
         float m_b = mean_below / size_below;
         float m_a = (mean_total - mean_below) / size_above;
         float diff = (m_b - m_a) * (m_b - m_a) * size_below * size_above;
         if (diff > max_diff) {
            max_diff = diff;
            float best_m_b = m_b;
            best_m_a = m_a;
         }
      }
      // Example: counts 10 at 50 and 10 at 200 give split 50 and m_a = 200, so 200 is returned.
      return (byte) MathUtil.round(best_m_a);
   }
   //endregion

   //region Global threshold
   /**
    Apply a global threshold: pixels above threshold become white
    (255), others black (0).
    @param src 8-bit grayscale input image
    @param threshold Threshold value
    @return Binary output image
    */
   public static ByteBitmap2 applyGlobalThreshold(ByteBitmap2 src, byte threshold) {
      int w = src.width, h = src.height;
      ByteBitmap2 result = new ByteBitmap2(w, h);
      byte[] srcData = src.data;
      byte[] dstData = result.data;
      int len = srcData.length;
      // Unsigned compare; without the mask a threshold above 127 would be negative and nothing
      // would go black.
      int st = threshold & 0xFF;
      for (int i = 0; i < len; ++i) {
         dstData[i] = (byte) 0xFF;
         // Pixels equal to the threshold go black, matching the Otsu index, which is the top of
         // the lower class.
         if ((srcData[i] & 0xFF) <= st)
            dstData[i] = 0;
      }
      return result;
   }
   //endregion

   //region Otsu binarize
   /**
    Apply Otsu's method: compute threshold and binarize.
    @param src Grayscale input image
    @return Binary output image
    */
   public static ByteBitmap2 binarizeOtsu(ByteBitmap2 src) {
      int w = src.width, h = src.height;
      ByteBitmap2 result = new ByteBitmap2(w, h);
      // Same loop as applyGlobalThreshold, applied with the computed Otsu threshold.
      byte t = otsuThreshold(src);
      byte[] srcData = src.data;
      byte[] dstData = result.data;
      int len = srcData.length;
      int st = t & 0xFF;
      for (int i = 0; i < len; ++i) {
         dstData[i] = (byte) 0xFF;
         if ((srcData[i] & 0xFF) <= st)
            dstData[i] = 0;
      }
      return result;
   }
   //endregion

   //region Percentile
   /**
    Percentile-based threshold: the last intensity whose cumulative
    count does not exceed the given fraction of all pixels.
    @param input Grayscale byte image
    @param percentile Fraction 0.0-1.0
    @return Threshold value
    */
   public static byte percentileThreshold(ByteBitmap2 input, double percentile) {
      // The pixel count is passed directly, so percentileIndex does not re-sum the histogram.
      return percentileIndex(histogram(input), percentile, input.data.length);
   }

   /**
    Percentile threshold from a histogram.
    @param h Histogram
    @param percentile Fraction 0.0-1.0
    @param totalPixels Pixel count; when not positive, the histogram counts are added to it
    @return Threshold value
    */
   public static byte percentileIndex(int[] h, double percentile, int totalPixels) {
      int total = totalPixels;
      if (total <= 0) {
         // A non-positive count is replaced by that value plus the histogram total.
         for (int i = 0; i < h.length; ++i) total += h[i];
      }
      // Truncated toward zero; example: 1000 pixels at 0.25 give target 250.
      int target = (int) (total * percentile);
      int sum = 0;
      int result = 0;
      for (int i = 0; i < h.length; ++i) {
         sum += h[i];
         // Stops at the first bin whose cumulative count exceeds target; the previous bin index
         // stays as the result, so a first bin that already exceeds gives 0.
         if (target < sum)
            break;
         result = i;
      }
      return (byte) result;
   }
   //endregion

   //region Block-Mean binarize (radius 5 default)
   /**
    Block-mean binarization with window radius 5.
    @param input Grayscale byte image
    @return Binary output image
    */
   public static ByteBitmap2 binarizeBlockMean(ByteBitmap2 input) {
      return binarizeByBlockHistogram(input, 5);
   }

   /**
    Binarize by block histogram analysis with configurable radius.
    @param input Grayscale byte image
    @param radius Analysis window radius
    @return Binary output image
    */
   public static ByteBitmap2 binarizeByBlockHistogram(ByteBitmap2 input, int radius) {
      int w = input.width, h = input.height;
      ByteBitmap2 output = new ByteBitmap2(w, h);
      // The window is 2 * radius + 1 wide, so radius 5 gives 11.
      ColumnSums cs = new ColumnSums(input, 2 * radius + 1);
      int[] encoded = cs.sums();

      int[] minmax_hist = new int[256];
      int[] amplitude_hist = new int[256];

      // Encode minmax: amplitude in upper 8 bits
      int[] minmax = new int[encoded.length];
      for (int i = 0; i < encoded.length; ++i) {
         // Each entry is read as the window minimum in the low byte and the maximum in the next
         // byte.
         int pair_enc = encoded[i] & 0xFFFF;
         int pair_min = pair_enc & 0xFF;
         int pair_max = (pair_enc & 0xFF00) >> 8;
         // Example: min 40 and max 200 give mid 120 and amplitude 160, packed as (160 << 8) + 120.
         int pair_mid = (pair_max + pair_min) / 2;
         int pair_amp = pair_max - pair_min;
         int pair_out = (pair_amp << 8) + pair_mid;
         minmax_hist[pair_mid]++;
         amplitude_hist[pair_amp]++;
         // Both parts are at most 255, so the packed value fits in 16 bits.
         minmax[i] = pair_out & 0xFFFF;
      }

      // Both thresholds come from Otsu over the whole image's local statistics, not per window.
      byte minmax_threshold = otsuThresholdFromHistogram(minmax_hist);
      byte amplitude_threshold = otsuThresholdFromHistogram(amplitude_hist);

      byte[] binary = input.data;
      byte[] out = output.data;
      for (int i = 0; i < minmax.length; ++i) {
         int pair = minmax[i] & 0xFFFF;
         // After repacking, the low byte holds the mid value and the high byte the amplitude; the
         // names pair_min and pair_max refer to those.
         int pair_min = pair & 0xFF;
         int pair_max = (pair & 0xFF00) >> 8;
         int pair_value = binary[i] & 0xFF;
         out[i] = (byte) 0xFF;
         // Pure black input always stays black.
         if (pair_value == 0) {
            out[i] = 0;
            continue;
         }
         // Dark in a high-contrast window: pixel at or below the mid value while the amplitude
         // exceeds the amplitude threshold.
         if (pair_value <= pair_min && pair_max > (amplitude_threshold & 0xFF)) {
            out[i] = 0;
            continue;
         }

         // Flat dark area: low mid value, dark pixel, and amplitude at or below the threshold.
         if (pair_min < (minmax_threshold & 0xFF) && pair_value < (minmax_threshold & 0xFF) && pair_max <= (amplitude_threshold & 0xFF)) {
            out[i] = 0;
            continue;
         }
      }
      return output;
   }
   //endregion

   //region IntegralImage-Mean binarize
   /**
    Binarize using integral image box mean with configurable
    radius, plus Otsu on both mean and amplitude maps.
    @param input Grayscale byte image
    @param radius Box radius
    @return Binary output image
    */
   public static ByteBitmap2 binarizeByIntegralBlock(ByteBitmap2 input, int radius) {
      int w = input.width, h = input.height;
      ByteBitmap2 output = new ByteBitmap2(w, h);
      TiledIntegral tiled = new TiledIntegral(input);
      int x = 0, y = 0;
      byte[] binary = input.data;
      int[] mean_hist = new int[256];
      int[] amplitude_hist = new int[256];
      int[] localmm = new int[binary.length];
      for (y = 0; y < h; ++y) {
         for (x = 0; x < w; ++x) {
            // The mean is rounded and clamped to 0..255 so it can index the 256-bin histogram.
            float mean_f = tiled.boxMean(x, y, radius);
            int mean = (int) (mean_f + 0.5f);
            if (255 < mean) mean = 255;
            if (mean < 0) mean = 0;
            // Here the amplitude is the pixel's distance from the box mean, not a max-min spread;
            // it is at most 255.
            int amplitude = MathUtil.abs((binary[y * w + x] & 0xFF) - mean);
            mean_hist[mean]++;
            amplitude_hist[amplitude]++;
            int minmax = (amplitude << 8) + mean;
            localmm[y * w + x] = minmax & 0xFFFF;
         }
      }
      byte mean_threshold = otsuThresholdFromHistogram(mean_hist);
      byte amplitude_threshold = otsuThresholdFromHistogram(amplitude_hist);
      int pair = 0;
      int pair_min = 0;
      int pair_max = 0;
      int pair_value = 0;
      byte[] out = output.data;
      for (int i = 0; i < localmm.length; ++i) {
         pair = localmm[i] & 0xFFFF;
         pair_min = pair & 0xFF;
         pair_max = (pair & 0xFF00) >> 8;
         pair_value = binary[i] & 0xFF;
         out[i] = (byte) 0xFF;
         if (pair_value == 0) {
            out[i] = 0;
            continue;
         }
         // Same three black rules as binarizeByBlockHistogram, with the low byte holding the box
         // mean.
         if (pair_value <= pair_min && pair_max > (amplitude_threshold & 0xFF)) {
            out[i] = 0;
            continue;
         }

         if (pair_min < (mean_threshold & 0xFF) && pair_value < (mean_threshold & 0xFF) && pair_max <= (amplitude_threshold & 0xFF)) {
            out[i] = 0;
            continue;
         }
      }
      return output;
   }
   //endregion

   //region Sauvola with windows monitor
   /**
    Adaptive threshold with defaults (radius=22, sensitivity=0.05)
    and no cancellation.
    @param input Grayscale byte image
    @return Binary output image
    */
   public static ByteBitmap2 binarizeSauvolaDefault(ByteBitmap2 input) {
      // Sensitivity 0.05 and radius 22 give a 45 by 45 window.
      return binarizeSauvolaMonitored(input, 0.05f, 22, new NonCancellable());
   }

   /**
    Adaptive threshold with cancellation monitor
 (radius=22, sensitivity=0.05).
    @param input Grayscale byte image
    @param monitor Cancellation monitor
    @return Binary output image
    */
   public static ByteBitmap2 binarizeSauvolaDefaultWith(ByteBitmap2 input, Cancelable monitor) {
      return binarizeSauvolaMonitored(input, 0.05f, 22, monitor);
   }

   /**
    Adaptive threshold with explicit threshold and radius.
    @param input Grayscale byte image
    @param threshold Sensitivity parameter
    @param radius Window radius
    @return Binary output image
    */
   public static ByteBitmap2 binarizeSauvola(ByteBitmap2 input, float threshold, int radius) {
      return binarizeSauvolaMonitored(input, threshold, radius, new NonCancellable());
   }

   /**
    Adaptive threshold with cancellation monitor.
    @param input Grayscale byte image
    @param threshold Sensitivity parameter
    @param radius Window radius
    @param monitor Cancellation monitor
    @return Binary output image
    */
   public static ByteBitmap2 binarizeSauvolaMonitored(ByteBitmap2 input, float threshold, int radius, Cancelable monitor) {
      return new AdaptiveThresholdFilter(input, threshold, radius, false, monitor).binarize();
   }

   /**
    Adaptive threshold with explicit options.
    @param input Grayscale byte image
    @param threshold Sensitivity parameter
    @param radius Window radius
    @param isLowContrast Low-contrast mode flag
    @param monitor Cancellation monitor
    @return Binary output image
    */
   public static ByteBitmap2 binarizeSauvolaOptions(ByteBitmap2 input, float threshold, int radius, boolean isLowContrast, Cancelable monitor) {
      return new AdaptiveThresholdFilter(input, threshold, radius, isLowContrast, monitor).binarize();
   }
   //endregion

   //region Bradley binarize
   /**
    Bradley adaptive threshold with ratio 0.9.
    @param input Grayscale byte image
    @param radius Local window radius
    @return Binary output image
    */
   public static ByteBitmap2 binarizeLocalMeanDefault(ByteBitmap2 input, int radius) {
      return binarizeLocalMean(input, radius, 0.9f);
   }

   /**
    Bradley adaptive threshold with configurable ratio.
    threshold = ratio * box mean of the local means.
    @param input Grayscale byte image
    @param radius Local window radius
    @param ratio Multiplier
    @return Binary output image
    */
   public static ByteBitmap2 binarizeLocalMean(ByteBitmap2 input, int radius, float ratio) {
      int h = input.height;
      int w = input.width;

      FloatBitmap local_avg = new FloatBitmap(w, h);
      float[] local_avg_data = local_avg.data;
      byte[] binary = input.data;
      TiledIntegral tiled_int_b = new TiledIntegral(input);
      for (int y = 0; y < h; ++y) {
         for (int x = 0; x < w; ++x) {
            // First pass: the local mean of each pixel.
            local_avg_data[y * w + x] = tiled_int_b.boxMean(x, y, radius);
         }
      }

      ByteBitmap2 output = new ByteBitmap2(w, h, (byte) 0xFF);
      byte[] p_s8_binary = output.data;
      // Second pass smooths the local means themselves, so the threshold is a mean of means over
      // the same radius.
      TiledIntegral tiled_int_s = new TiledIntegral(local_avg);
      for (int y = 0; y < h; ++y) {
         for (int x = 0; x < w; ++x) {
            float window_avg = tiled_int_s.boxMean(x, y, radius);
            float threshold = window_avg * ratio;

            // Pixels at or below ratio times the smoothed mean go black; with ratio 0.9, a
            // smoothed mean of 100 blacks pixels up to 90.
            if ((binary[y * w + x] & 0xFF) <= threshold) {
               p_s8_binary[y * w + x] = 0;
            }
         }
      }
      return output;
   }
   //endregion

   //region Local variance binarize
   /**
    Local variance threshold with k=0.5.
    @param input Grayscale byte image
    @param radius Local window radius
    @return Binary output image
    */
   public static ByteBitmap2 binarizeNiblackHalf(ByteBitmap2 input, int radius) {
      return binarizeVarianceMonitored(input, radius, 0.5f, new NonCancellable());
   }

   /**
    Local variance threshold with radius=7, k=0.5.
    @param input Grayscale byte image
    @return Binary output image
    */
   public static ByteBitmap2 binarizeSmallWindow(ByteBitmap2 input) {
      return binarizeVarianceMonitored(input, 7, 0.5f, new NonCancellable());
   }

   /**
    Local variance threshold with configurable ratio.
    @param input Grayscale byte image
    @param radius Window radius
    @param ratio Threshold multiplier
    @return Binary output image
    */
   public static ByteBitmap2 binarizeLocalMeanWith(ByteBitmap2 input, int radius, float ratio) {
      return binarizeVarianceMonitored(input, radius, ratio, new NonCancellable());
   }

   /**
    Local variance threshold, k=0.5, with monitor.
    @param input Grayscale byte image
    @param radius Window radius
    @param monitor Cancellation monitor
    @return Binary output image
    */
   public static ByteBitmap2 binarizeWindowMonitored(ByteBitmap2 input, int radius, Cancelable monitor) {
      return binarizeVarianceMonitored(input, radius, 0.5f, monitor);
   }

   /**
    Small window with monitor.
    @param input Grayscale byte image
    @param monitor Cancellation monitor
    @return Binary output image
    */
   public static ByteBitmap2 binarizeSmallWindowMonitored(ByteBitmap2 input, Cancelable monitor) {
      return binarizeVarianceMonitored(input, 7, 0.5f, monitor);
   }

   /**
    Local threshold: threshold = mean * |1 + k * (stddev / 128 - 1)|.
    @param input Grayscale byte image
    @param radius Local window radius
    @param ratio Multiplier k (stddev weight)
    @param monitor Cancellation monitor
    @return Binary output image
    */
   public static ByteBitmap2 binarizeVarianceMonitored(ByteBitmap2 input, int radius, float ratio, Cancelable monitor) {
      int height = input.height;
      int width = input.width;
      byte[] binary = input.data;
      // Called with true at each stage and row; what that flag does is decided by the Cancelable
      // implementation.
      monitor.isCancelled(true);

      TiledIntegral tiled_int = new TiledIntegral(input);
      monitor.isCancelled(true);

      FloatBitmap mean = new FloatBitmap(width, height);
      float[] p_fl32_mean = mean.data;

      for (int y = 0; y < height; ++y) {
         monitor.isCancelled(true);
         for (int x = 0; x < width; ++x) {
            p_fl32_mean[y * width + x] = tiled_int.boxMean(x, y, radius);
         }
      }

      monitor.isCancelled(true);

      FloatBitmap sqrmean = new FloatBitmap(width, height);
      float[] p_fl32_sqrmean = sqrmean.data;
      for (int y = 0; y < height; ++y) {
         monitor.isCancelled(true);
         for (int x = 0; x < width; ++x) {
            // Per-pixel squared deviation from the local mean, p^2 - mean^2; abs keeps negative
            // values from reaching sqrt.
            float sqrdev = (float) (binary[y * width + x] & 0xFF) * (binary[y * width + x] & 0xFF);
            sqrdev -= p_fl32_mean[y * width + x] * p_fl32_mean[y * width + x];
            p_fl32_sqrmean[y * width + x] = MathUtil.abs(sqrdev);
         }
      }
      monitor.isCancelled(true);
      TiledIntegral tiled_int2 = new TiledIntegral(sqrmean);
      for (int y = 0; y < height; ++y) {
         monitor.isCancelled(true);
         for (int x = 0; x < width; ++x) {
            // The square root of the box mean of those values, used as the local spread.
            p_fl32_sqrmean[y * width + x] = (float) MathUtil.sqrt(tiled_int2.boxMean(x, y, radius));
         }
      }

      ByteBitmap2 output = new ByteBitmap2(width, height, (byte) 0xFF);
      byte[] p_s8_binary = output.data;

      // With spread 128 the factor is 1 and the threshold equals the mean; less spread lowers it.
      float rg = 128.0f;

      for (int y = 0; y < height; ++y) {
         monitor.isCancelled(true);
         for (int x = 0; x < width; ++x) {
            int z = y * width + x;
            float threshold = p_fl32_mean[z];
            // Example: mean 100, spread 64, k 0.5 give 100 * |1 + 0.5 * (0.5 - 1)| = 75.
            threshold *= MathUtil.abs(1 + ratio * (p_fl32_sqrmean[z] / rg - 1));

            if ((binary[z] & 0xFF) <= threshold) {
               p_s8_binary[z] = 0;
            }
         }
      }
      return output;
   }
   //endregion

   //region Combined binarize (Otsu + small-window local variance)
   /**
    Combined binarization: a pixel is black when its input value is
    below 250 and either the Otsu result or the small-window
    (radius=7, k=0.5) result marks it black.
    @param input Grayscale byte image
    @return Binary output image
    */
   public static ByteBitmap2 binarizeCombined(ByteBitmap2 input) {
      ByteBitmap2 otsuResult = binarizeOtsu(input);
      ByteBitmap2 smallResult = binarizeSmallWindow(input);

      ByteBitmap2 output = new ByteBitmap2(input.width, input.height);

      // Column-major order; each cell is independent, so the order does not change the result.
      for (int x = 0; x < output.width; ++x) {
         for (int y = 0; y < output.height; ++y) {
            int inputGray = input.getCell(x, y) & 0xFF;
            int otsuGray = otsuResult.getCell(x, y) & 0xFF;
            int smallGray = smallResult.getCell(x, y) & 0xFF;

            // Values 250 and above are always white, even when either method marks them black.
            if (inputGray < 250 && (otsuGray == 0 || smallGray == 0)) {
               output.setCell(x, y, (byte) 0);
            } else {
               output.setCell(x, y, (byte) 0xFF);
            }
         }
      }
      return output;
   }
   //endregion

}
