package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FileSource extends EnumBase {
    /**
     * Only the value one is registered; other source codes have no name here.
     */
    public static final int DIRECTLY_PHOTOGRAPHED = 1;

    static {
        register(new EnumRegistration(FileSource.class, Integer.class) {{
            addValue("DirectlyPhotographed", DIRECTLY_PHOTOGRAPHED);
        }});
    }

    private FileSource() {
    }
}
