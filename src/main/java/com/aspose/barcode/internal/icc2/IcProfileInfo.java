/*
 * Constant identification strings for the profile code; it holds no state or behaviour.
 */
package com.aspose.barcode.internal.icc2;

public final class IcProfileInfo {
	public static final String VERSION = "1.0.0";

	public static final String PRODUCT_NAME = "Aspose IcProfile.Java";
}
