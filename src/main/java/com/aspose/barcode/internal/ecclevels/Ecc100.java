/*
 * ECC 100 level; adds nothing, so getSignature throws UnsupportedOperationException.
 */
package com.aspose.barcode.internal.ecclevels;

public class Ecc100 extends EccLevel {
}
