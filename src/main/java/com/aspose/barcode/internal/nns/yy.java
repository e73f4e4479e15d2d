package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.pp;
import com.aspose.barcode.internal.nnt.qq;

public class yy {
    public static pp a(qq context) {
        pp tolerance = new pp();
        tolerance.a(context.q());
        // Any positive value sets the flag; zero and negative values clear it.
        tolerance.a(context.n() > 0);
        return tolerance;
    }
}
