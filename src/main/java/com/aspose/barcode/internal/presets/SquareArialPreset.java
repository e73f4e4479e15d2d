/*
 * Over ParameterDefaults, sets a 4 mm X dimension, a 12 point Arial font for the code text and a
 * square 150 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

public class SquareArialPreset extends ParameterDefaults {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().setXDimension(UnitConverter.of(4.0f, GraphicsUnit.MILLIMETER));
    // The font is built with size 12 in points and a resolution argument of 96.
    parameters.getBarcode().getCodeTextParameters()
        .setFont(FontUnitFactory.createFontUnit("Arial", 12.0f, GraphicsUnit.POINT, 96.0f, 0));
    parameters.setImageHeight(UnitConverter.of(150.0f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(150.0f, GraphicsUnit.PIXEL));
  }
}
