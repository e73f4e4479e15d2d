/*
 * Three float components; valuesNotEqual compares them exactly, so any difference at all counts.
 */
package com.aspose.barcode.internal.icc;

/** CIE XYZ colour value.*/
public class CieXyz
{
	public float x;
	public float y;
	public float z;

	public static boolean valuesNotEqual(CieXyz a, CieXyz b)
	{
		return a.x != b.x || a.y != b.y || a.z != b.z;
	}
}
