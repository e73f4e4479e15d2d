/*
 * Integer constants for four attribute layout modes, registered with EnumBase under display names
 * so each number can be matched to a readable name.
 */
package com.aspose.barcode.internal.metadata3;

import com.aspose.barcode.internal.arrays.EnumBase;

/** Attribute layout mode. */
final class AttributeMode extends EnumBase {
    public static final int CANONICAL                       = 0;
    public static final int WITH_PROPERTY_ATTRIBUTES        = 1;
    public static final int WITH_RESOURCE_ATTRIBUTE         = 2;
    public static final int STRUCTURE_ELEMENT_WITH_FIELD_ATTRIBUTES = 3;

    private AttributeMode() {}

    static {
        // Each registered name must carry the same number as its constant above, so a new mode
        // needs both a constant and a matching addMember line.
        EnumBase.register(new EnumBase.EnumRegistration(AttributeMode.class, Integer.class) { {
            addMember("Canonical",                          0L);
            addMember("WithPropertyAttributes",             1L);
            addMember("WithResourceAttribute",              2L);
            addMember("StructureElementWithFieldAttributes",3L);
        }});
    }
}
