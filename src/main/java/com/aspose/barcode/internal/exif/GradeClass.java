/*
 * Int codes 1 to 3 for a grade class, registered under the single letters A, B and C, so 1 is A
 * and 3 is C.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class GradeClass extends EnumBase {
    public static final int GRADE_A = 1;
    public static final int GRADE_B = 2;
    public static final int GRADE_C = 3;

    static {
        register(new EnumRegistration(GradeClass.class, Integer.class) {{
            addValue("A", GRADE_A);
            addValue("B", GRADE_B);
            addValue("C", GRADE_C);
        }});
    }

    private GradeClass() {
    }
}
