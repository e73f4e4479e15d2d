/*
 * Supplies the quadrangle whose area and overlap drive clustering.
 */
package com.aspose.barcode.internal.binarization;

public interface Region {
	Quadrangle getGeometry();
}
