/*
 * Enum-style class with two int constants, 0 and 1. A static block registers them with the enum
 * base when the class loads, under the names "Encoded" and "Literal", so each value can be mapped
 * to its name.
 */
package com.aspose.barcode.internal.serialization3;

final class DefaultSerializer extends com.aspose.barcode.internal.arrays.EnumBase {
    private DefaultSerializer() {
    }

    public static final int ENCODED = 0;
    public static final int LITERAL = 1;

    static {
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(DefaultSerializer.class, java.lang.Integer.class) {
            {
                addConstant("Encoded", 0L);
                addConstant("Literal", 1L);
            }
        });
    }

}
