/*
 * Registers four named integer constants, Movie 0, Still 1, Audio 2 and Custom 3, with EnumBase in
 * a static block; the private constructor keeps the class itself from being instantiated.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ContentType extends EnumBase {
    public static final int MOVIE = 0;
    public static final int STILL = 1;
    public static final int AUDIO = 2;
    public static final int CUSTOM = 3;

    private ContentType() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ContentType.class, Integer.class) {
            {
                addConstant("Movie", MOVIE);
                addConstant("Still", STILL);
                addConstant("Audio", AUDIO);
                addConstant("Custom", CUSTOM);
            }
        });
    }
}
