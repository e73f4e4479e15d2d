/*
 * Abstract BitWord subtype that only passes its stream argument to the BitWord constructor.
 */
package com.aspose.barcode.internal.bitfield;

public abstract class AbstractBlock extends BitWord {
    protected AbstractBlock(BitWord stream) {
        super(stream);
    }
}
