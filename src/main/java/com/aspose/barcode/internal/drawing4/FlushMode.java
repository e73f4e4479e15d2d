/*
 * Declares flush (0) and sync (1) as int codes and registers each name-value pair with EnumBase in
 * the static initializer.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FlushMode extends EnumBase {

    public static final int flush = 0;
    public static final int sync = 1;

    static {
        register(new EnumRegistration(FlushMode.class, Integer.class) {
            {
                add("Flush", (long) flush);
                add("Sync", (long) sync);
            }
        });
    }
}
