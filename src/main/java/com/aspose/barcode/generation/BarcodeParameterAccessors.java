/*
 * Offers static one-line helpers that each forward to a single getter or setter on the
 * BarcodeParameters or CodetextParameters passed in, keeping no state; a null argument throws
 * NullPointerException.
 */
package com.aspose.barcode.generation;

import java.awt.Color;

/**
 * Barcode parameter accessors.
 */

public class BarcodeParameterAccessors {

	public static CMYKColor getCmykBarColor(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getCmykColor();
	}

	public static CMYKColor getCmykBackColor(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getSecondaryCmykColor();
	}

	/**
	 * Returns getShortBarHeight2() as an int, not the result of a colour getter.
	 */
	public static int getBackColorValue(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getShortBarHeight2();
	}

	/**
	 * Reads getSecondaryColor(), while setBarColor below writes through setBarColor().
	 */
	public static Color getBarColor(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getSecondaryColor();
	}

	public static ComplexBarcodeParameters getComplexBarcode(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getComplexBarcode();
	}

	public static float getAspectRatio(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getAspectRatio();
	}

	/**
	 * Forwards to getSupplementSpacing().
	 */
	public static int getTextSpacing(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getSupplementSpacing();
	}

	public static String getCodetextValue(CodetextParameters codetextParameters) {
		return codetextParameters.getDisplayText();
	}

	/**
	 * Height comes from getColumns2() and width, below, from getRows2().
	 */
	public static int getHeightValue(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getColumns2();
	}

	public static int getWidthValue(BarcodeParameters barcodeParameters) {
		return barcodeParameters.getRows2();
	}

	public static void setBarColor(BarcodeParameters barcodeParameters, Color value) {
		barcodeParameters.setBarColor(value);
	}
}
