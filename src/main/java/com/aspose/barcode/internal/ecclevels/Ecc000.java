/*
 * ECC 000 level; adds nothing, so getSignature throws UnsupportedOperationException.
 */
package com.aspose.barcode.internal.ecclevels;

public class Ecc000 extends EccLevel {
}
