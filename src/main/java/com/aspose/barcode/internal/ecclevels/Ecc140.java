/*
 * ECC 140 level; adds nothing, so getSignature throws UnsupportedOperationException.
 */
package com.aspose.barcode.internal.ecclevels;

public class Ecc140 extends EccLevel {
}
