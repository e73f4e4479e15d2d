/*
 * Configures a composite sample over BaseBarcodeSetup. The code text holds two parts split by a
 * vertical bar, the linear component is set to EAN-8, and the two-dimensional component type is
 * left on AUTO.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.TwoDComponentType;
import com.aspose.barcode.generation.UnitConverter;

public class Gs1CompositePreset extends BaseBarcodeSetup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    // The text before the vertical bar has eight digits, matching the EAN-8 linear type set on the
    // next line.
    parameters.getBarcode().setCodeText("12345670|(21)A12345678");
    parameters.getBarcode().getGS1CompositeBar().setLinearComponentType(EncodeTypes.EAN_8);
    parameters.getBarcode().getGS1CompositeBar().setTwoDComponentType(TwoDComponentType.AUTO);
    parameters.getBarcode().getGS1CompositeBar().setAllowOnlyGS1Encoding(true);
    parameters.setImageHeight(UnitConverter.of(134f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(157f, GraphicsUnit.PIXEL));
    // Bar height here is in pixels, not millimetres, and aspect ratios for both DataBar and PDF417
    // are set alongside it.
    parameters.getBarcode().setBarHeight(UnitConverter.of(86f, GraphicsUnit.PIXEL));
    parameters.getBarcode().getDataBar().setAspectRatio(33.0f);
    parameters.getBarcode().getPdf417().setAspectRatio(2.0f);
  }
}
