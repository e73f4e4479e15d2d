/*
 * Integer constants for schema kinds, registered with EnumBase under display names that can differ
 * in case from the fields, such as DTD for Dtd. The private constructor keeps the class to
 * constants only.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class SchemaType extends EnumBase {
    public static final int None = 0;
    public static final int Dtd = 1;
    public static final int Xdr = 2;
    public static final int Xsd = 3;

    static {
        register(new EnumRegistration(SchemaType.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("DTD", 1L);
                addValue("XDR", 2L);
                addValue("XSD", 3L);
            }
        });
    }

    private SchemaType() {
    }
}
