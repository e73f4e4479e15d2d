/*
 * Abstract BitWord base for the segment classes; it only forwards its stream argument.
 */
package com.aspose.barcode.internal.bitfield;

public abstract class AbstractSegment extends BitWord {
    protected AbstractSegment(BitWord stream) {
        super(stream);
    }
}
