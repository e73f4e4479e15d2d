package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.nnt.qq;

class zz {
    public static com.aspose.barcode.internal.kks.yyd a(qq context) {
        com.aspose.barcode.internal.kks.yyd bounds = new com.aspose.barcode.internal.kks.yyd();
        // Reads one n() value and then two q() values, in that order.
        bounds.a(context.n());
        bounds.a(context.q());
        bounds.b(context.q());
        return bounds;
    }
}
