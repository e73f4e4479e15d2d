/*
 * Defines int bit flags and registers each one with EnumBase under a name in the static
 * initializer, so the name-to-value table exists once the class loads. Every value is a power of
 * two except the two masks. The private constructor prevents instances.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.arrays.EnumBase;

final class CallFlags extends EnumBase {

    public static final int NO_ARGUMENTS = 1;
    public static final int PRIMITIVE_ARGUMENTS = 2;
    public static final int ARGUMENTS_IN_SIMPLE_ARRAY = 4;
    public static final int ARGUMENTS_IN_MULTI_ARRAY = 8;
    public static final int EXCLUDE_LOGICAL_CALL_CONTEXT = 16;
    public static final int INCLUDES_LOGICAL_CALL_CONTEXT = 64;
    public static final int INCLUDES_SIGNATURE = 128;
    /**
     * 15 covers the four format flags 1, 2, 4 and 8, so value & FORMAT_MASK keeps only the
     * argument-format bits.
     */
    public static final int FORMAT_MASK = 15;
    public static final int GENERIC_ARGUMENTS = 32768;
    /**
     * 32972 is 32768 + 128 + 64 + 8 + 4: GENERIC_ARGUMENTS, INCLUDES_SIGNATURE,
     * INCLUDES_LOGICAL_CALL_CONTEXT, ARGUMENTS_IN_MULTI_ARRAY and ARGUMENTS_IN_SIMPLE_ARRAY.
     */
    public static final int NEEDS_INFO_ARRAY_MASK = 32972;

    static {
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(CallFlags.class, Integer.class) {
            { addConstant("NoArguments", NO_ARGUMENTS); }
            { addConstant("PrimitiveArguments", PRIMITIVE_ARGUMENTS); }
            { addConstant("ArgumentsInSimpleArray", ARGUMENTS_IN_SIMPLE_ARRAY); }
            { addConstant("ArgumentsInMultiArray", ARGUMENTS_IN_MULTI_ARRAY); }
            { addConstant("ExcludeLogicalCallContext", EXCLUDE_LOGICAL_CALL_CONTEXT); }
            { addConstant("IncludesLogicalCallContext", INCLUDES_LOGICAL_CALL_CONTEXT); }
            { addConstant("IncludesSignature", INCLUDES_SIGNATURE); }
            { addConstant("FormatMask", FORMAT_MASK); }
            { addConstant("GenericArguments", GENERIC_ARGUMENTS); }
            { addConstant("NeedsInfoArrayMask", NEEDS_INFO_ARRAY_MASK); }
        });
    }

    private CallFlags() {}
}
