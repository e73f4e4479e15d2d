/*
 * Abstract BitWord base for ValidatedHeader and ZeroShortField; it only forwards its stream
 * argument.
 */
package com.aspose.barcode.internal.bitfield;

public abstract class AbstractRecord2 extends BitWord {
    protected AbstractRecord2(BitWord stream) {
        super(stream);
    }
}
