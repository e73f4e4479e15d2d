package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.ooq;
import com.aspose.barcode.internal.nnt.qq;

class xxd {
    private final int a;

    public xxd(int index) {
        this.a = index;
    }

    /**
     * Builds the compound from two qqq.a reads taken in this order, then tags it with the index
     * fixed at construction.
     */
    public final ooq a(qq reader) {
        ooq compound = new ooq();
        compound.a(qqq.a(reader));
        compound.b(qqq.a(reader));
        compound.a(this.a);
        return compound;
    }
}
