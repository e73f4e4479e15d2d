/*
 * LutBaseTag variant with its own signature that marks the table as not in input space.
 */
package com.aspose.barcode.internal.icc2;

class LutTag extends LutBaseTag {

  public LutTag() {
    isInputSpace = false;
  }

  @Override
  protected void checkSignature() {
    if (typeSignature != 0x6D414220) {
      throw new InvalidSignatureException();
    }
  }
}
