/*
 * A two-of-five encoder that differs only in its start pattern "1010" and stop pattern "201".
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class LinearPatternEncoder extends TwoOfFiveEncoder {
	public LinearPatternEncoder(BarcodeParameters2 bp) {
		super(bp);
	}

	@Override
	protected String startPattern() {
		return "1010";
	}

	@Override
	protected String stopPattern() {
		return "201";
	}

}
