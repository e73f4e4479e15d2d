/*
 * Holds the value and check-sum strings read from a linear decode result. One package-private
 * constructor fills them from a DecodeResult and the other copies an existing instance. equals,
 * hashCode and toString stop early on the empty flag, so any two empty instances compare equal
 * whatever strings they hold.
 */
package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Representation of additional linear barcode parameters. Can be empty, if parameters absent.
 */
public final class OneDExtendedParameters extends BaseExtendedParameters {
	private String value;
	private String checkSum;

	public String getValue() {
		return value;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof OneDExtendedParameters)) {
			return false;
		}
		OneDExtendedParameters obj1 = (OneDExtendedParameters) obj;
		if (this.empty != obj1.empty) {
			return false;
		}
		if (this.empty) {
			return true;
		}
		return (StringUtil.areEqual(value, obj1.value) && StringUtil.areEqual(checkSum, obj1.checkSum));
	}

	public int hashCode() {
		// Every empty instance hashes to 0x11, which keeps hashing in step with equals.
		return this.empty ? 0x11 : (0x11 ^ value.hashCode() ^ checkSum.hashCode());
	}

	public String toString() {
		return this.empty ? StringUtil.EMPTY : StringUtil.format("Value =\"{0}\", CheckSum = \"{1}\"", new Object[] { value, checkSum });
	}

	OneDExtendedParameters(DecodeResult aResult) {
		// Only a LinearResult fills the fields and clears empty; for any other result both strings
		// stay null and empty is not set here.
		if (BitUtil.isInstanceOf(aResult, LinearResult.class)) {
			this.empty = false;
			LinearResult linearResult = (LinearResult) aResult;
			value = linearResult.value;
			// The check sum is taken from the result's text field.
			checkSum = linearResult.text;
		}
	}

	OneDExtendedParameters(OneDExtendedParameters aParameters) {
		super(aParameters);
		value = aParameters.value;
		checkSum = aParameters.checkSum;
	}
}
