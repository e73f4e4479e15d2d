package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

/**
 * Postnet and Planet share one sample: eleven digits is a length both symbologies accept.
 */
class PostnetPlanetPreset extends BarHeightPreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    // super.apply runs first, so the code text set below replaces any the base sets.
    super.apply(parameters);
    parameters.getBarcode().setCodeText("01234567890");
  }
}
