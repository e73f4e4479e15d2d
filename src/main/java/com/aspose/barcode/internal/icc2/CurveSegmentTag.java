/*
 * MatrixCurveTag variant that reads a 16-bit entry count and 16-bit fixed curve values, reports an
 * element count of 2, always has a matrix, and accepts only the signature TagFactory maps to it.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.util.BitUtil;

class CurveSegmentTag extends MatrixCurveTag {

  @Override
  protected int getEntryCount(ProfileReader r) {
    return r.readInt();
  }

  @Override
  protected float[] readCurveValues(ProfileReader r, int count) {
    return r.readU16Fixed(BitUtil.toInt32(Integer.valueOf(count), 8));
  }

  @Override
  protected byte getElementCount() {
    return 2;
  }

  @Override
  public boolean hasMatrix() {
    return true;
  }

  @Override
  protected void checkSignature() {
    if (typeSignature != 0x6D667432) {
      throw new InvalidSignatureException();
    }
  }
}
