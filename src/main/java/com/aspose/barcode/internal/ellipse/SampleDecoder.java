package com.aspose.barcode.internal.ellipse;

import com.aspose.barcode.internal.decode2.TypedResult;

/**
 * Direct decoding of an upright symbol sample. Its sampling layout is not in the tree yet, so it
 * gives no result and the reader goes on to the grid decoding over the detector quadrangles.
 */
final class SampleDecoder
{
	private SampleDecoder()
	{
	}

	static TypedResult decode(SymbolSample sample)
	{
		// Returns null for any sample, so every sample goes on to the grid decoding.
		return null;
	}
}
