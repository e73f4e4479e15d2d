/*
 * Reads an XYZ tag: the signature, a reserved word, then three fixed values with 16 fractional
 * bits, stored as X, Y and Z.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.util.BitUtil;

class XyzTag extends ProfileTableBase {

  private XyzValue xyz = new XyzValue();

  @Override
  public void read(ProfileReader r) {
    typeSignature = BitUtil.toInt32(r.readLong(), 10);
    checkSignature();

    reserved = r.readLong();
    // Dividing by 65536 maps a raw 65536 to 1.0.
    xyz.xComponent = BitUtil.toSingle(r.readLong(), 10) / 65536f;
    xyz.yComponent = BitUtil.toSingle(r.readLong(), 10) / 65536f;
    xyz.zComponent = BitUtil.toSingle(r.readLong(), 10) / 65536f;
  }

  @Override
  protected void checkSignature() {
    if (typeSignature != 0x58595a20) {
      throw new InvalidSignatureException();
    }
  }

  /**
   * Returns the tag's own object, so changes to it affect the tag.
   */
  public XyzValue getXyz() {
    return xyz;
  }
}
