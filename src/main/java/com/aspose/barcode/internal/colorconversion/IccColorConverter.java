/*
 * Converts pixels between two ICC-profiled color spaces through a ColorTransform built by
 * setProfiles; until setProfiles runs, both conversion paths throw. convertPixels reads
 * interleaved bytes, and gatherPlanes reads one array per channel. Both scale each channel byte
 * into 0..1, pass the values through transform, and scale the results back by 255. transform
 * memoizes results in a cache keyed by the exact input values, so a repeated color skips the
 * profile math.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.ArrayUtils;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.OffsetStream;

/**
 * Converts colors using ICC color profiles.
 */
public class IccColorConverter extends ColorConverter {

  /**
   * Maps copied input channel vectors to copied output vectors. Because inputs come from bytes,
   * each channel key takes at most 256 distinct values.
   */
  private final ByteKeyMap<DoubleArrayKey, double[]> cache = new ByteKeyMap<DoubleArrayKey, double[]>();
  /**
   * Null until setProfiles runs; both conversion methods check it before use.
   */
  private ColorTransform converter;

  /**
   * Sets the source and destination ICC profiles.
   */
  public final void setProfiles(OffsetStream sourceStream, OffsetStream destStream,
                                boolean blackPointCompensation, boolean perceptualIntent) {
    // A fresh transform is built on every call, so calling setProfiles again replaces both
    // profiles rather than adding to them.
    this.converter = new ColorTransform();
    try {
      this.converter.addProfile(sourceStream.getBaseStream());
    } catch (NotSupportedException ex) {
      // When the source stream raises NotSupportedException, a bundled SWOP profile is added in
      // its place; any other exception propagates.
      this.converter.addProfile(IccProfiles.loadSwopProfile().getStream());
    }
    try {
      this.converter.addProfile(destStream.getBaseStream());
    } catch (NotSupportedException ex) {
      // Likewise, the bundled sRGB profile is added when the destination stream is not supported.
      this.converter.addProfile(IccProfiles.loadSrgbProfile().getStream());
    }
  }

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    if (converter == null) {
      throw new ArgumentNullException("converter");
    }
    // Channel counts come from the models. A 4-channel source and a 3-channel target read 4 bytes
    // and write 3 per pixel, and the two value arrays are reused for every pixel.
    int numIn = sourceModel.getChannelCount();
    int numOut = targetModel.getChannelCount();
    double[] inValues = new double[numIn];
    double[] outValues = new double[numOut];
    // These mark row starts and advance by sourceLineSize and destStride after each row; the
    // per-pixel indices start from them.
    int srcIdx = srcOffset;
    int dstIdx = destOffset;

    for (int y = 0; y < height; y++) {
      int srcPixelIdx = srcIdx;
      int dstPixelIdx = dstIdx;
      for (int x = 0; x < width; x++) {
        for (int i = 0; i < numIn; i++) {
          // Example: byte 128 becomes about 0.502.
          inValues[i] = (sourceData[srcPixelIdx++] & 0xFF) / 255.0;
        }
        transform(inValues, outValues);
        for (int i = 0; i < numOut; i++) {
          // Output fractions are multiplied back by 255 before BitUtil.toByte, so an output of 1.0
          // gives 255.
          destData[dstPixelIdx++] = BitUtil.toByte(Double.valueOf(outValues[i] * 255.0), 14);
        }
      }
      srcIdx += sourceLineSize;
      dstIdx += destStride;
    }
  }

  @Override
  protected void gatherPlanes(Bounds imageBounds, byte[][] sourcePlanes, int srcOffset, int srcX, int width, int
      height, byte[] destData, int destOffset, int destStride, int sourceLineSize) {
    if (converter == null) {
      throw new ArgumentNullException("The converter is null");
    }
    int numIn = sourceModel.getChannelCount();
    int numOut = targetModel.getChannelCount();
    double[] inValues = new double[numIn];
    double[] outValues = new double[numOut];
    int srcIdx = srcOffset;
    int dstIdx = destOffset;

    for (int y = 0; y < height; y++) {
      int dstPixelIdx = dstIdx;
      // The column range comes from imageBounds, and width is not read. Every plane is indexed at
      // srcIdx + x.
      for (int x = imageBounds.getLeft(); x < imageBounds.getRight(); x++) {
        int srcPixelIdx = srcIdx + x;
        for (int i = 0; i < numIn; i++) {
          // Plane i supplies channel i, and all planes are read at the same index.
          inValues[i] = (sourcePlanes[i][srcPixelIdx] & 0xFF) / 255.0;
        }
        transform(inValues, outValues);
        for (int i = 0; i < numOut; i++) {
          destData[dstPixelIdx++] = BitUtil.toByte(Double.valueOf(outValues[i] * 255.0), 14);
        }
      }
      srcIdx += sourceLineSize;
      dstIdx += destStride;
    }
  }

  protected final void transform(double[] in, double[] out) {
    // The key copies the input, so later writes into the reused inValues array cannot alter stored
    // keys.
    DoubleArrayKey key = new DoubleArrayKey(in);
    // A one-element holder through which tryGetValue hands back the cached array.
    double[][] ref = new double[1][];
    boolean found = cache.tryGetValue(key, ref);
    double[] cachedResult = ref[0];
    if (found) {
      // The length passed here is the element count multiplied by BitUtil.sizeOf(14).
      ArrayCopy.copy(cachedResult, 0, out, 0, cachedResult.length * BitUtil.sizeOf(14));
    } else {
      // On a miss, the profile transform fills out and a copy is cached, since out is overwritten
      // for the next pixel.
      converter.transform(in, out);
      cache.set(key, ArrayUtils.copyArray(out));
    }
  }

  /**
   * Key class for caching double array transformations.
   */
  static class DoubleArrayKey {
    private double[] values;

    public DoubleArrayKey(double[] values) {
      // Copying keeps the key stable when the caller reuses its array.
      this.values = ArrayUtils.copyArray(values);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Equality requires the same runtime type, so a subclass instance never equals a
      // DoubleArrayKey.
      if (obj == null || TypeUtils.getTypeOf(this) != TypeUtils.getTypeOf(obj)) {
        return false;
      }
      DoubleArrayKey oKey = (DoubleArrayKey) obj;
      return arraysEqual(values, oKey.values);
    }

    @Override
    public int hashCode() {
      return hashOf(values);
    }

    /**
     * Combines element hashes with the 31 * hash + h scheme starting from 1. A null array hashes
     * to 0 and an empty array to 1.
     */
    public static int hashOf(double[] doubles) {
      if (doubles == null) {
        return 0;
      }
      int hash = 1;
      for (int i = 0; i < doubles.length; i++) {
        hash = 31 * hash + DoubleHelper.hashCodeOf(doubles[i]);
      }
      return hash;
    }

    public static boolean arraysEqual(double[] a, double[] b) {
      if (a == b) {
        return true;
      }
      if (a == null || b == null || a.length != b.length) {
        return false;
      }
      for (int i = 0; i < a.length; i++) {
        // Elements are compared through DoubleHelper.hashCodeOf rather than ==, which keeps
        // equality consistent with hashOf; two values with equal hash codes count as equal.
        if (DoubleHelper.hashCodeOf(a[i]) != DoubleHelper.hashCodeOf(b[i])) {
          return false;
        }
      }
      return true;
    }
  }
}
