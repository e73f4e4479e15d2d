/*
 * Reads one compound record from a ContextReader: two effects in stream order, then the operator
 * index chosen when this reader was built.
 */
package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.Compound;
import com.aspose.barcode.internal.metafile2.EffectReader;
import com.aspose.barcode.internal.nnt.ContextReader;

class CompoundReader {
    /**
     * Set once per reader, so every compound this instance reads carries the same operator.
     */
    private final int operator;

    public CompoundReader(int index) {
        this.operator = index;
    }

    /**
     * Builds the compound from two readEffect reads taken in this order, then tags it with the index
     * fixed at construction.
     */
    public final Compound readCompound(ContextReader reader) {
        Compound compound = new Compound();
        compound.setFirst(EffectReader.readEffect(reader));
        compound.setSecond(EffectReader.readEffect(reader));
        compound.setOperator(this.operator);
        return compound;
    }
}
