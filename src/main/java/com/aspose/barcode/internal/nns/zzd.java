package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.aaq;
import com.aspose.barcode.internal.nnt.qq;

class zzd {
    public static aaq a(qq context) {
        aaq segment = new aaq();
        segment.a(context.n());
        // The n() value is read before ggd.a reads the rest of the segment.
        segment.a(ggd.a(context));
        return segment;
    }
}
