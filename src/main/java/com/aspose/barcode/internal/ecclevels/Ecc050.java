/*
 * ECC 050 level; adds nothing, so getSignature throws UnsupportedOperationException.
 */
package com.aspose.barcode.internal.ecclevels;

public class Ecc050 extends EccLevel {
}
