/*
 * Integer constants for five value data types, registered with EnumBase under display names.
 */
package com.aspose.barcode.internal.metadata3;

import com.aspose.barcode.internal.arrays.EnumBase;

/** Value data type. */
final class DataType extends EnumBase {
    public static final int TEXT    = 0;
    public static final int INTEGER = 1;
    public static final int REAL    = 2;
    public static final int DATE    = 3;
    public static final int URI     = 4;

    private DataType() {}

    static {
        // The numbers given to addMember repeat the constants above, so the two lists must be
        // changed together.
        EnumBase.register(new EnumBase.EnumRegistration(DataType.class, Integer.class) { {
            addMember("Text",    0L);
            addMember("Integer", 1L);
            addMember("Real",    2L);
            addMember("Date",    3L);
            addMember("Uri",     4L);
        }});
    }
}
