/*
 * Describes an application identifier whose data starts with fixedLength characters that must be
 * digits, followed by a free part. Validation checks that prefix only after the base rules pass,
 * and applyCheckDigit runs an optional calculator over the prefix alone.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;

class FixedLengthAi extends ElementDefinition
{
  /**
   * Number of leading data characters treated as the fixed, digits-only part.
   */
  protected final int fixedLength;

  public FixedLengthAi(String identifier, int min, int max, boolean hasTerminator, int fixedLength)
  {
    this(identifier, false, min, max, hasTerminator, fixedLength);
  }

  /**
   * Delegates to the non-required constructor, then stores the calculator that applyCheckDigit
   * uses.
   */
  public FixedLengthAi(String identifier, int min, int max, boolean hasTerminator, int fixedLength, CheckDigitCalculator calculator) {
    this(identifier, min, max, hasTerminator, fixedLength);
    this.checkDigit = calculator;
  }

  public FixedLengthAi(String identifier, boolean isRequired, int min, int max, boolean hasTerminator, int fixedLength)
  {
    super(identifier, isRequired, min, max, hasTerminator);
    this.fixedLength = fixedLength;
  }

  @Override
  public boolean validate(Gs1Element element, String[] errorMessage)
  {
    // A failure in the base checks ends validation before the prefix is examined.
    if (!super.validate(element, errorMessage)) return false;

    String fixedLengthPart = StringUtil.substring(element.getDataString(), 0, this.fixedLength);
    String variableLengthPart = StringUtil.substringFrom(element.getDataString(), this.fixedLength);

    // Example: with fixedLength 4, data "12A4XYZ" gives the prefix "12A4", which fails, and
    // errorMessage[0] names the AI and the count 4.
    if (!CharClassifier.isAllDigits(fixedLengthPart)) {
      errorMessage[0] = StringUtil.concat(new String[] { "Incorrect content for AI ", element.getAi(), ". Expected digits only for first ", Int32Utils.formatInt(this.fixedLength), " symbols." });

      return false;
    }
    return true;
  }

  @Override
  public void applyCheckDigit(Gs1Element element)
  {
    // Without a calculator the data is left unchanged.
    if (this.checkDigit == null) return;

    String fixedLengthPart = StringUtil.substring(element.getDataString(), 0, this.fixedLength);
    String variableLengthPart = StringUtil.substringFrom(element.getDataString(), this.fixedLength);

    // The calculator result replaces the prefix and the free part is appended unchanged, so prefix
    // "123" with suffix "AB" becomes addCheckDigit("123") + "AB".
    element.setData(StringUtil.concat(new String[] { this.checkDigit.addCheckDigit(fixedLengthPart), variableLengthPart }));
  }
}
