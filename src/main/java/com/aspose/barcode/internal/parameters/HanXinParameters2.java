/*
 * Han Xin settings on top of the base settings: error level, encode mode, mask pattern and
 * version.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.HanXinEncodeMode;
import com.aspose.barcode.generation.HanXinErrorLevel;
import com.aspose.barcode.generation.HanXinVersion;

public class HanXinParameters2 extends BarcodeParameters2 {

	/**
	 * Field initialisers give defaults of error level L1 and AUTO for the encode mode and version,
	 * while maskPattern starts at zero. The setters accept null, which replaces these defaults.
	 */
	private HanXinErrorLevel errorLevel = HanXinErrorLevel.L1;
	private HanXinEncodeMode encodeMode = HanXinEncodeMode.AUTO;
	private int maskPattern;
	private HanXinVersion version = HanXinVersion.AUTO;

	public HanXinErrorLevel getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(HanXinErrorLevel value) {
		errorLevel = value;
	}

	public HanXinEncodeMode getEncodeMode() {
		return encodeMode;
	}

	public void setEncodeMode(HanXinEncodeMode value) {
		encodeMode = value;
	}

	public int getMaskPattern() {
		return maskPattern;
	}

	public void setMaskPattern(int value) {
		maskPattern = value;
	}

	public HanXinVersion getVersion() {
		return version;
	}

	public void setVersion(HanXinVersion value) {
		version = value;
	}
}
