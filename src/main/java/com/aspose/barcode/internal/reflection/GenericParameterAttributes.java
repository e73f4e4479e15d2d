package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.FlagsEnum;

/// <summary>
/// Describes the attributes of a method's generic
/// parameter in the metadata.
/// </summary>
@FlagsEnum
public final class GenericParameterAttributes extends EnumBase {

    /// <summary>
    /// Specifies that the generic parameter is covariant.
    /// </summary>
    public static final int Covariant = 0x0001;

    /// <summary>
    /// Specifies that the generic parameter is contravariant.
    /// </summary>
    public static final int Contravariant = 0x0002;

    /// <summary>
    /// Specifies that there is variance in the generic parameter.
    /// </summary>
    public static final int VarianceMask = 0x0003;

    /// <summary>
    /// Specifies that there are no special flags.
    /// </summary>
    public static final int None = 0x0000;

    /// <summary>
    /// A type can be substituted for the generic parameter only if it is a reference type.
    /// </summary>
    public static final int ReferenceTypeConstraint = 0x0004;

    /// <summary>
    /// A type can be substituted for the generic parameter only if it is a value type and is not nullable.
    /// </summary>
    public static final int NotNullableValueTypeConstraint = 0x0008;

    /// <summary>
    /// A type can be substituted for the generic parameter only if it has a parameterless constructor.
    /// </summary>
    public static final int DefaultConstructorConstraint = 0x0010;

    /// <summary>
    /// Specifies that there is a constraint on the generic parameter.
    /// </summary>
    public static final int SpecialConstraintMask = 0x001c;
    
    static {
        // Registered names and values must match the int constants above, or name lookups will
        // disagree with them.
        register(new LongEnumRegistration(GenericParameterAttributes.class, Integer.class) {
            {
                // The two mask values combine other flags: VarianceMask 3 = Covariant 1 |
                // Contravariant 2, and SpecialConstraintMask 0x1c = 0x4 | 0x8 | 0x10, the three
                // constraint flags.
                addConstant("Covariant", 0x0000000000000001L);
                addConstant("Contravariant", 0x0000000000000002L);
                addConstant("VarianceMask", 0x0000000000000003L);
                addConstant("None", 0x0000000000000000L);
                addConstant("ReferenceTypeConstraint", 0x0000000000000004L);
                addConstant("NotNullableValueTypeConstraint", 0x0000000000000008L);
                addConstant("DefaultConstructorConstraint", 0x0000000000000010L);
                addConstant("SpecialConstraintMask", 0x000000000000001cL);
            }
        });
    }

    private GenericParameterAttributes()
    {
    }
}
