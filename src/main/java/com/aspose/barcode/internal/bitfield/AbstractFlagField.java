/*
 * Abstract BitWord base for the byte value holders and IntPairFields; it only forwards its stream
 * argument.
 */
package com.aspose.barcode.internal.bitfield;

public abstract class AbstractFlagField extends BitWord {
    protected AbstractFlagField(BitWord stream) {
        super(stream);
    }
}
