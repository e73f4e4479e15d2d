/*
 * Holds one compile-time boolean constant, set to false.
 */
package com.aspose.barcode.internal.imaging6;

public class DebugFlags {
	public static final boolean enabled = false;

}
