/*
 * Turns arrays of 8-bit grey values into black-and-white arrays in which each binarized cell is 0
 * (dark) or -1, that is 0xFF (light). The global methods pick one threshold for the whole array,
 * from a limited variance search or from a full 256-bin histogram, and applyThreshold writes the
 * result. The local methods compare each value with a windowed mean taken from an IntegralImage.
 * The resampling helpers stretch or shrink a value array to a new length, and removeSpurs flips
 * cells at run edges in an already binarized array.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.Arrays;

public class Binarizer2 {
  public static byte[] binarize(byte[] pixels) {
    // Arrays under 150 values use the limited search; longer arrays use the threshold taken from
    // the full histogram.
    byte b = (pixels.length < 150) ? findTriangleThreshold(pixels) : findHistogramThreshold(pixels);
    return applyThreshold(pixels, b);
  }

  // Picks the threshold with the largest between-class variance, searching only between the fixed low and high limits.
  public static byte findTriangleThreshold(byte[] pixels) {
    float sumBelow = 0.0F;
    float total = 0.0F;
    int countBelow = 0;
    int low = 61;
    int high = 195;
    // Values 61..194 fall into 67 bins, each two values wide, with bin = (v - 61) / 2, so 61 and
    // 62 share bin 0 and 194 lands in bin 66.
    int[] histogram = new int[67];
    // The first pass adds every value to total, tallies values below 61 separately and bins the
    // middle band; values of 195 and up enter only total, so they stay on the upper side of every
    // candidate split.
    for (int index = 0;; index++) {
      if (index >= pixels.length) {
        int length = pixels.length;
        float meanBelow = (countBelow == 0) ? 0.0F : (sumBelow / countBelow);
        int countAbove = length - countBelow;
        float meanAbove = (total - sumBelow) / countAbove;
        // The baseline score is the split just below 61; if no bin beats it, the threshold stays
        // 60.
        float bestVariance = (meanBelow - meanAbove) * (meanBelow - meanAbove) * countBelow * countAbove;
        int threshold = 60;
        for (int bin = 0; bin < histogram.length; bin++) {
          if (histogram[bin] != 0) {
            countBelow += histogram[bin];
            int remaining = length - countBelow;
            // Stops once every pixel is on the lower side, since the upper class would then be
            // empty.
            if (remaining == 0)
              break;
            // Each bin is weighted by a representative value, 61.5 for bin 0, and that bin's
            // candidate threshold is 62, so pixels 61 and 62 land on the dark side.
            sumBelow += (bin * 2 + 0.5F + low) * histogram[bin];
            meanBelow = sumBelow / countBelow;
            meanAbove = (total - sumBelow) / remaining;
            float variance = (meanBelow - meanAbove) * (meanBelow - meanAbove) * countBelow * remaining;
            if (variance > bestVariance) {
              bestVariance = variance;
              threshold = bin * 2 + 1 + low;
            }
          }
        }
        return (byte)threshold;
      }
      total += pixels[index] & 0xFF;
      if ((pixels[index] & 0xFF) < low) {
        sumBelow += pixels[index] & 0xFF;
        countBelow++;
        continue;
      }
      if ((pixels[index] & 0xFF) < high)
        histogram[((pixels[index] & 0xFF) - low) / 2]++;
    }
  }

  public static byte findHistogramThreshold(byte[] pixels) {
    // Counts each unsigned value into 256 bins and hands the counts to
    // Binarizer.otsuThresholdFromHistogram.
    int[] histogram = new int[256];
    for (int i = 0; i < pixels.length; i++)
      histogram[pixels[i] & 0xFF] = histogram[pixels[i] & 0xFF] + 1;
    return Binarizer.otsuThresholdFromHistogram(histogram);
  }

  public static byte[] applyThreshold(byte[] pixels, byte threshold) {
    byte[] result = new byte[pixels.length];
    for (int i = 0; i < pixels.length; i++) {
      result[i] = -1;
      // A value equal to the threshold counts as dark; both sides compare unsigned, so a threshold
      // byte of -56 means 200.
      if ((pixels[i] & 0xFF) <= (threshold & 0xFF))
        result[i] = 0;
    }
    return result;
  }

  public static byte[] resampleLinear(byte[] values, int newLength) {
    // An equal length returns a copy, and an empty source yields an all-zero array of the new
    // length.
    if (newLength == values.length)
      return Arrays.copyOf(values, values.length);
    if (values.length == 0)
      return new byte[newLength];
    if (values.length == 1) {
      byte[] filled = new byte[newLength];
      byte value = values[0];
      for (int i = 0; i < newLength; i++)
        filled[i] = value;
      return filled;
    }
    byte[] result = new byte[newLength];
    // Example: 4 values resampled to 8 give a step of 0.5; output 3 sits at position 1.5, index 1,
    // fraction 0.5, so it is the mean of values[1] and values[2], truncated.
    float step = (float)values.length / newLength;
    for (int i = 0; i < newLength; i++) {
      float position = step * i;
      int index = (int)position;
      float fraction = position - index;
      // The last source index has no right neighbour, so its own value is reused.
      byte next = (values.length - 1 <= index) ? values[index] : values[index + 1];
      result[i] = (byte)(int)((values[index] & 0xFF) * (1.0F - fraction) + (next & 0xFF) * fraction);
    }
    return result;
  }

  public static byte[] resampleNearest(byte[] values, int newLength) {
    if (newLength == values.length)
      return Arrays.copyOf(values, values.length);
    if (values.length == 0)
      return new byte[newLength];
    if (values.length == 1) {
      byte[] filled = new byte[newLength];
      byte value = values[0];
      for (int i = 0; i < newLength; i++)
        filled[i] = value;
    }
    byte[] result = new byte[newLength];
    float step = (float)values.length / newLength;
    for (int i = 0; i < newLength; i++)
      result[i] = values[(int)(step * i)];
    return result;
  }

  public static byte[] binarizeAdaptive(byte[] pixels, int windowSize, float k) {
    byte[] result = new byte[pixels.length];
    IntegralImage integralImage = new IntegralImage(pixels);
    float[] means = new float[pixels.length];
    for (int i = 0; i < pixels.length; i++)
      means[i] = integralImage.windowMean(i, windowSize);
    for (int i = 0; i < pixels.length; i++) {
      float value = pixels[i] & 0xFF;
      // Pure black stays dark and pure white turns light without a window test.
      if (value == 0.0F)
        continue;
      if (value == 255.0F) {
        result[i] = -1;
        continue;
      }
      // The threshold is mean * (1 + k * (r - 1)) + 0.5, where r = d / (255 - d) and d = value -
      // mean; with k = 0 it is the mean plus 0.5, capped at 255.
      float level = value - means[i];
      float ratio = level / (255.0F - level);
      ratio = 1.0F + k * (ratio - 1.0F);
      level = means[i] * ratio + 0.5F;
      if (255.0F < level)
        level = 255.0F;
      // Values strictly above the threshold turn light; the rest keep the 0 they got at
      // allocation.
      if (level < value)
        result[i] = -1;
    }
    return result;
  }

  public static byte[] binarizeSauvola(byte[] pixels, int windowSize, float k) {
    byte[] result = new byte[pixels.length];
    IntegralImage integralImage = new IntegralImage(pixels);
    float[] means = new float[pixels.length];
    for (int i = 0; i < pixels.length; i++)
      means[i] = integralImage.windowMean(i, windowSize);
    // Each cell's absolute distance from its local mean, window-averaged below to give a local
    // contrast estimate.
    float[] deviations = new float[pixels.length];
    for (int i = 0; i < pixels.length; i++) {
      float deviation = (pixels[i] & 0xFF) - means[i];
      if (deviation < 0.0F)
        deviation = -deviation;
      deviations[i] = deviation;
    }
    float[] localDeviations = new float[pixels.length];
    IntegralImage deviationImage = new IntegralImage(deviations);
    float maxDeviation = 0.0F;
    for (int i = 0; i < pixels.length; i++) {
      float localDeviation = deviationImage.windowMean(i, windowSize);
      localDeviations[i] = localDeviation;
      if (maxDeviation < localDeviation)
        maxDeviation = localDeviation;
    }
    // keep the normalising range within [30, 128]
    if (128.0F < maxDeviation)
      maxDeviation = 128.0F;
    if (maxDeviation < 30.0F)
      maxDeviation = 30.0F;
    for (int i = 0; i < pixels.length; i++) {
      // Example: with k = 0.5 and a capped maximum of 64, a contrast of 64 gives ratio 1 and
      // threshold = mean, while a contrast of 0 gives ratio 0.5 and half the mean, so flat regions
      // lean light.
      float ratio = 1.0F + k * (localDeviations[i] / maxDeviation - 1.0F);
      float threshold = means[i] * ratio;
      result[i] = -1;
      if ((pixels[i] & 0xFF) <= threshold)
        result[i] = 0;
    }
    return result;
  }

  public static byte[] binarizeByLocalMean(byte[] pixels, int windowSize, float factor) {
    byte[] result = new byte[pixels.length];
    IntegralImage integralImage = new IntegralImage(pixels);
    for (int i = 0; i < pixels.length; i++) {
      // A factor below 1 lowers the threshold under the window mean, so fewer cells turn dark.
      float threshold = integralImage.windowMean(i, windowSize) * factor;
      result[i] = -1;
      if ((pixels[i] & 0xFF) <= threshold)
        result[i] = 0;
    }
    return result;
  }

  public static byte[] binarizeByMean(byte[] pixels, float factor) {
    byte[] result = new byte[pixels.length];
    double sum = 0.0D;
    for (int i = 0; i < pixels.length; i++)
      sum += (pixels[i] & 0xFF);
    // One global threshold, the array mean times factor; values 0 and 200 with factor 1 give 100.
    double threshold = sum * factor / pixels.length;
    for (int i = 0; i < pixels.length; i++) {
      result[i] = -1;
      if ((pixels[i] & 0xFF) <= threshold)
        result[i] = 0;
    }
    return result;
  }

  // Flips isolated cells at the edge of a run to the neighbouring value.
  public static byte[] removeSpurs(byte[] pixels, boolean clearDark) {
    // Every test reads the input, so a flip never affects later decisions in the same pass.
    byte[] result = Arrays.copyOf(pixels, pixels.length);
    // Arrays of two cells or fewer come back as an unchanged copy; the last cell is never changed.
    if (result.length <= 2)
      return result;
    if (clearDark) {
      // The first cell has no left neighbour, so it flips whenever the next cell differs from it.
      if ((pixels[0] & 0xFF) == 0 &&
        (pixels[1] & 0xFF) != 0)
        result[0] = -1;
      for (int i = 1; i < pixels.length - 1; i++) {
        // A dark cell flips when exactly one neighbour is light, unless the next cell is dark and
        // the one after it light. Trace L D D D L: cells 1 and 3 flip and the middle one stays. L
        // D D L becomes L D L L, and a lone L D L is kept because both neighbours are light.
        if ((pixels[i] & 0xFF) == 0 && (i >= pixels.length - 2 ||
          (pixels[i + 1] & 0xFF) != 0 ||
          (pixels[i + 2] & 0xFF) == 0) &&
          ((pixels[i - 1] & 0xFF) != 0 ^ (pixels[i + 1] & 0xFF) != 0))
          result[i] = -1;
      }
    } else {
      if ((pixels[0] & 0xFF) != 0 &&
        (pixels[1] & 0xFF) == 0)
        result[0] = 0;
      for (int i = 1; i < result.length - 1; i++) {
        // Mirrors the dark branch with light and dark swapped.
        if ((pixels[i] & 0xFF) != 0 && (i >= pixels.length - 2 ||
          (pixels[i + 1] & 0xFF) == 0 ||
          (pixels[i + 2] & 0xFF) != 0) &&
          ((pixels[i - 1] & 0xFF) == 0 ^ (pixels[i + 1] & 0xFF) == 0))
          result[i] = 0;
      }
    }
    return result;
  }
}
