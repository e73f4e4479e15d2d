/*
 * Concrete AbstractNibbleRegister that adds no members of its own.
 */
package com.aspose.barcode.internal.bitfield;

public class PaddedRegister extends AbstractNibbleRegister {
    public PaddedRegister(BitWord stream) {
        super(stream);
    }
}
