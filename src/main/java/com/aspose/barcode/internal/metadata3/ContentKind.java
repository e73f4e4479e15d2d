/*
 * Integer constants for the three node shapes, registered with EnumBase under display names.
 */
package com.aspose.barcode.internal.metadata3;

import com.aspose.barcode.internal.arrays.EnumBase;

/** Content kind of a node. */
final class ContentKind extends EnumBase {
    /**
     * Node2 subclasses pass these numbers: Element2 uses 0, ElementContainer 1 and NodeList2 2.
     */
    public static final int SIMPLE     = 0;
    public static final int STRUCTURED = 1;
    public static final int ARRAY      = 2;

    private ContentKind() {}

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ContentKind.class, Integer.class) { {
            addMember("Simple",     0L);
            addMember("Structured", 1L);
            addMember("Array",      2L);
        }});
    }
}
