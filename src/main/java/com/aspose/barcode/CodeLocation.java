/*
 * Int constants for where the code text goes, registered by name with EnumBase in a static
 * initializer so that getCodeLocationName can turn a number back into its name. Above is 0 here,
 * while generation.CodeLocation gives ABOVE the value 1.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;

/**
 Location of the code text: above or below the bars, or none to hide it.
 */
public final class CodeLocation {
    public static final int Above = 0;
    public static final int Below = 1;
    public static final int None = 2;

    static {
        // isDefined and getName only know what is added here, so these numbers must match the
        // fields above.
        EnumBase.register(new EnumBase.EnumRegistration(CodeLocation.class, Integer.class) {
            {
                this.addConstant("Above", 0L);
                this.addConstant("Below", 1L);
                this.addConstant("None", 2L);
            }
        });
    }

    private CodeLocation() {
    }

    public static String getCodeLocationName(int codeLocation) {
        if (EnumBase.isDefined(MathUtil.typeOf(CodeLocation.class), codeLocation)) {
            return EnumBase.getName(CodeLocation.class, codeLocation);
        }
        // Any number other than 0, 1 or 2 ends here; 3, for example, throws.
        throw new IllegalArgumentException("Passed incorrect value \"" + codeLocation + "\"");
    }
}
