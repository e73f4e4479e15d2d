/*
 * Applies one fixed set of generation settings: code text hidden, bar height 15 mm, X dimension
 * 0.6 mm, and aspect ratio 1.0 for nine symbology-specific parameter groups.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

abstract class ParameterDefaults implements SampleSetup
{
	@Override
	public void apply(BaseGenerationParameters parameters)
	{
		// Every setting is reached through parameters.getBarcode(), so parameters must be
		// non-null; sizes are built with UnitConverter.of in millimeters.
		parameters.getBarcode().getCodeTextParameters().setLocation(CodeLocation.NONE);
		parameters.getBarcode().setBarHeight(UnitConverter.of(15.0f, GraphicsUnit.MILLIMETER));
		parameters.getBarcode().setXDimension(UnitConverter.of(0.6f, GraphicsUnit.MILLIMETER));
		parameters.getBarcode().getAztec().setAspectRatio(1.0f);
		parameters.getBarcode().getMaxiCode().setAspectRatio(1.0f);
		parameters.getBarcode().getQR().setAspectRatio(1.0f);
		parameters.getBarcode().getPdf417().setAspectRatio(1.0f);
		parameters.getBarcode().getDotCode().setAspectRatio(1.0f);
		parameters.getBarcode().getCode16K().setAspectRatio(1.0f);
		parameters.getBarcode().getDataMatrix().setAspectRatio(1.0f);
		parameters.getBarcode().getCodablock().setAspectRatio(1.0f);
		parameters.getBarcode().getDataBar().setAspectRatio(1.0f);
	}
}
