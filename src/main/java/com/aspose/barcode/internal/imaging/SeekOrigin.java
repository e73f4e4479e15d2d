/*
 * Stream seek origins as int constants BEGIN 0, CURRENT 1 and END 2, each also registered under
 * its name with EnumBase.
 */
package com.aspose.barcode.internal.imaging;

public final class SeekOrigin extends com.aspose.barcode.internal.arrays.EnumBase {
    private SeekOrigin() {
    }

    static {
        register(new EnumRegistration(SeekOrigin.class, Integer.class) {
            {
                addValue("Begin", 0l);
                addValue("Current", 1l);
                addValue("End", 2l);
            }
        });
    }

    public static final int BEGIN = 0;
    public static final int CURRENT = 1;
    public static final int END = 2;
}
