/*
 * Int codes 0 to 2 for exposure bracket mode, registered by name in a static initializer that runs
 * once per class initialization; instances cannot be created.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ExposureBracketMode extends EnumBase {
    public static final int AUTO = 0;
    public static final int MANUAL = 1;
    public static final int AUTO_BRACKET = 2;

    static {
        register(new EnumRegistration(ExposureBracketMode.class, Integer.class) {{
            addValue("Auto", AUTO);
            addValue("Manual", MANUAL);
            addValue("AutoBracket", AUTO_BRACKET);
        }});
    }

    private ExposureBracketMode() {
    }
}
