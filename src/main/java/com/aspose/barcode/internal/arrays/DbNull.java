/*
 * Holds one shared INSTANCE; the private constructor stops other code from creating more.
 */
package com.aspose.barcode.internal.arrays;

@AnnotationMarker
public class DbNull {

	public static final DbNull INSTANCE = new DbNull();

	private DbNull() {
	}
}
