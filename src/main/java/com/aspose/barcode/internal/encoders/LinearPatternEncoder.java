package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class LinearPatternEncoder extends StartStopEncoder {
	public LinearPatternEncoder(BarcodeParameters2 bp) {
		super(bp);
	}

	@Override
	protected String getStartPattern() {
		return "1010";
	}

	@Override
	protected String getStopPattern() {
		return "201";
	}

}
