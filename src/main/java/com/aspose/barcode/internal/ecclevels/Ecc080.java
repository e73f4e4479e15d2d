/*
 * ECC 080 level; adds nothing, so getSignature throws UnsupportedOperationException.
 */
package com.aspose.barcode.internal.ecclevels;

public class Ecc080 extends EccLevel {
}
