/*
 * Three integer result codes, 0 success, 1 no more data and 2 failed, registered with display
 * names; the private constructor blocks instances.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ResultCode extends EnumBase {
    public static final int success = 0;

    public static final int noMoreData = 1;

    public static final int failed = 2;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ResultCode.class, Integer.class) {
            {
                addValue("Success", success);
                addValue("NoMoreData", noMoreData);
                addValue("Failed", failed);
            }
        });
    }

    private ResultCode() {
        super();
    }
}
