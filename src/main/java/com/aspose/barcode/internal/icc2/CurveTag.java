/*
 * Reads a curve tag that holds a table of 16-bit fixed values and evaluates it on inputs clamped
 * to [0, 1]. An empty table is the identity, a single entry is a gamma exponent, and a longer
 * table is sampled with linear interpolation.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

class CurveTag extends Curve {

  public CurveTag() {
  }

  @Override
  public void read(ProfileReader r) {
    typeSignature = BitUtil.toInt32(r.readLong(), 10);
    checkSignature();

    reserved = r.readLong();
    int count = BitUtil.toInt32(Long.valueOf(r.readLong()), 10);
    table = r.readU16Fixed(count);
  }

  @Override
  protected void checkSignature() {
    if (typeSignature != 0x63757276) {
      throw new InvalidSignatureException();
    }
  }

  @Override
  public boolean isIdentity() {
    if (getTable().length == 0) {
      return true;
    }
    if (getTable().length == 1) {
      // A single entry is a gamma with 8 fractional bits; multiplying by 65535/256 recovers it, so
      // a raw 256 gives exactly 1.
      return IccMath.isNearOne(table[0] * 65535.0F / 256.0F);
    }
    int maxIndex = table.length - 1;
    for (int i = 0; i < table.length; ++i) {
      if (MathUtil.abs(table[i] - (float)i / (float)maxIndex) > 0.0000001f) {
        return false;
      }
    }
    return true;
  }

  @Override
  public float evaluate(float v) {
    if (v < 0) {
      v = 0;
    }
    if (v > 1) {
      v = 1;
    }
    if (table.length == 0) {
      return v;
    }
    if (table.length == 1) {
      // Example: a raw entry of 512 gives exponent 2, so v = 0.5 maps to 0.25.
      return (float)MathUtil.pow(v, (float)(table[0] * 65535.0 / 256.0));
    }

    int maxIndex = table.length - 1;
    int i = BitUtil.toInt32(v * maxIndex, 13);
    // At v = 1 the index is the last entry; returning it here avoids reading table[i + 1] past the
    // end, and v = 0.5 with five entries lands exactly on table[2].
    if (i == maxIndex) {
      return table[i];
    }
    float fract = v * maxIndex - i;
    float result = table[i] + fract * (table[i + 1] - table[i]);

    // Only the upper bound is capped; the interpolated result is not raised to 0.
    return result > 1 ? 1 : result;
  }
}
