package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * How a file is opened: the constants FileStream takes as its mode.
 */
public final class FileMode extends EnumBase {
    public static final int CREATE_NEW = 1;
    public static final int CREATE = 2;
    public static final int OPEN = 3;
    public static final int OPEN_OR_CREATE = 4;
    public static final int TRUNCATE = 5;
    public static final int APPEND = 6;

    static {
        EnumBase.register(new EnumBase.LongEnumRegistration(FileMode.class, Integer.class) {
            {
                addConstant("CreateNew", (long) FileMode.CREATE_NEW);
                addConstant("Create", (long) FileMode.CREATE);
                addConstant("Open", (long) FileMode.OPEN);
                addConstant("OpenOrCreate", (long) FileMode.OPEN_OR_CREATE);
                addConstant("Truncate", (long) FileMode.TRUNCATE);
                addConstant("Append", (long) FileMode.APPEND);
            }
        });
    }
}
