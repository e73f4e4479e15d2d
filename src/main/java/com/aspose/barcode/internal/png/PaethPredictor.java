/*
 * Returns whichever of a, b or c lies nearest a + b - c, with ties going to a, then b; for 10, 20,
 * 5 the estimate 25 picks 20.
 */
package com.aspose.barcode.internal.png;

import com.aspose.barcode.internal.arrays.MathUtil;

class PaethPredictor {
    public static byte predict(byte a, byte b, byte c) {
        int p, pa, pb, pc;
        p = (a & 0xFF) + (b & 0xFF) - (c & 0xFF);
        pa = MathUtil.abs(p - (a & 0xFF));
        pb = MathUtil.abs(p - (b & 0xFF));
        pc = MathUtil.abs(p - (c & 0xFF));
        if ((pa <= pb) && (pa <= pc)) {
            return a;
        } else if (pb <= pc) {
            return b;
        } else {
            return c;
        }
    }
}
