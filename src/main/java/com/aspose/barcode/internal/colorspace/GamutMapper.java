package com.aspose.barcode.internal.colorspace;

import com.aspose.barcode.internal.gamut.GamutClipper;
import com.aspose.barcode.internal.gamut.GamutMappingContext;
import com.aspose.barcode.internal.gamut.HueBisectionMapping;
import com.aspose.barcode.internal.gamut.PerceptualGamutContext;

/// <summary>
/// Clips color values into the gamut before a pipeline transform is applied.
/// </summary>
class GamutMapper
{


	private GamutClipper stage;


	private GamutMappingContext wrapper;

	/**
	 * Uses hue-bisection clipping wrapped in a perceptual gamut context.
	 */
	public GamutMapper()
	{
		stage = new HueBisectionMapping();
		wrapper = new PerceptualGamutContext(stage);
	}

	public final void apply(float[] values)
	{
		// The values are clipped in place. No extra context is passed.
		wrapper.clip(values, null);
	}


}
