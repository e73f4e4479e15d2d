package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.Compound;
import com.aspose.barcode.internal.metafile2.EffectReader;
import com.aspose.barcode.internal.nnt.ContextReader;

class xxd {
    private final int a;

    public xxd(int index) {
        this.a = index;
    }

    /**
     * Builds the compound from two readEffect reads taken in this order, then tags it with the index
     * fixed at construction.
     */
    public final Compound a(ContextReader reader) {
        Compound compound = new Compound();
        compound.setFirst(EffectReader.readEffect(reader));
        compound.setSecond(EffectReader.readEffect(reader));
        compound.setOperator(this.a);
        return compound;
    }
}
