/*
 * Abstract parent that layers a GS1-style code text over BaseBarcodeSetup; its subclasses call
 * super.apply first and then set the image size.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

abstract class Gs1BasePreset extends BaseBarcodeSetup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().setCodeText("(01)1234567890123");
  }
}
