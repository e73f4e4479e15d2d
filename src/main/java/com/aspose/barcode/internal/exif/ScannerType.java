/*
 * Byte codes 0 to 3 for scanner type, registered by name with Byte as the value type in a static
 * initializer.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ScannerType extends EnumBase {
    public static final byte OTHERS = 0;
    public static final byte FILM_SCANNER = 1;
    public static final byte REFLEXION_PRINT_SCANNER = 2;
    public static final byte DIGITAL_STILL_CAMERA = 3;

    static {
        // The byte constants box to Byte here, matching Byte.class; changing them to int would box
        // them to Integer instead.
        register(new EnumRegistration(ScannerType.class, Byte.class) {{
            addValue("Others", OTHERS);
            addValue("FilmScanner", FILM_SCANNER);
            addValue("ReflexionPrintScanner", REFLEXION_PRINT_SCANNER);
            addValue("DigitalStillCamera", DIGITAL_STILL_CAMERA);
        }});
    }

    private ScannerType() {
    }
}
