/*
 * Integer codes for the five text submodes that the compaction methods pass around and return,
 * registered with EnumBase under the names A to E.
 */
package com.aspose.barcode.internal.pdf4173;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class TextSubmode extends EnumBase {
    public final static int alpha = 0;
    public final static int lower = 1;
    public final static int mixed = 2;
    public final static int punct = 3;
    public final static int control = 4;

    static {
        // Each registered name carries the value of the constant declared in the same position.
        EnumBase.register(new EnumBase.EnumRegistration(TextSubmode.class, Integer.class) {
            {
                addConstant("A", 0L);
                addConstant("B", 1L);
                addConstant("C", 2L);
                addConstant("D", 3L);
                addConstant("E", 4L);
            }
        });
    }

    private TextSubmode() {
    }
}
