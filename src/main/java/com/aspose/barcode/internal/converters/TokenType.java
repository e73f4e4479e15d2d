/*
 * PrecisionBase subclass that only sets precision 6 when constructed.
 */
package com.aspose.barcode.internal.converters;

public class TokenType extends PrecisionBase {
    public TokenType() {
        setPrecision(6);
    }
}
