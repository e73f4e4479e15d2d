/*
 * Method attribute constants that mix a 3-bit access code, single-bit modifiers and masks,
 * registered by name with the enum base when the class loads. ExecutableMember tests access by
 * masking with MEMBER_ACCESS_MASK and comparing, and tests the other flags with nonzero bit
 * checks. Several names share a value (REUSE_SLOT and PRIVATE_SCOPE are both 0, NEW_SLOT and
 * VTABLE_LAYOUT_MASK are both 0x100), so a value does not map back to a single name.
 */
package com.aspose.barcode.internal.reflection;

@com.aspose.barcode.internal.arrays.TypeMarker
public final class MethodAttributes extends com.aspose.barcode.internal.arrays.EnumBase
{
    /**
     * The low three bits (0x07) hold the access level as a code from 0 to 6, not as separate
     * flags.
     */
    public static final int MEMBER_ACCESS_MASK = 7;

    public static final int PRIVATE_SCOPE = 0x00;

    public static final int PRIVATE = 0x01;

    public static final int FAM_AND_ASSEM = 0x02;

    public static final int ASSEMBLY = 0x03;

    public static final int FAMILY = 0x04;

    public static final int FAM_OR_ASSEM = 0x05;

    public static final int PUBLIC = 0x06;

    public static final int STATIC = 0x10;

    public static final int FINAL = 0x20;

    public static final int VIRTUAL = 0x40;

    public static final int HIDE_BY_SIG = 0x80;

    public static final int CHECK_ACCESS_ON_OVERRIDE = 0x200;

    /**
     * VTABLE_LAYOUT_MASK and NEW_SLOT are both 0x100; REUSE_SLOT is the cleared state of that same
     * bit.
     */
    public static final int VTABLE_LAYOUT_MASK = 0x100;

    public static final int REUSE_SLOT = 0x00;

    public static final int NEW_SLOT = 0x100;

    public static final int ABSTRACT = 0x0400;

    public static final int SPECIAL_NAME = 0x0800;

    public static final int PINVOKE_IMPL = 0x2000;

    /**
     * 0x08 sits just above the access mask, so setting it does not change access comparisons.
     */
    public static final int UNMANAGED_EXPORT = 0x08;

    public static final int RT_SPECIAL_NAME = 0x1000;

    /**
     * 0xd000 is the union of RT_SPECIAL_NAME 0x1000, HAS_SECURITY 0x4000 and REQUIRE_SEC_OBJECT
     * 0x8000.
     */
    public static final int RESERVED_MASK = 0xd000;

    public static final int HAS_SECURITY = 0x4000;

    public static final int REQUIRE_SEC_OBJECT = 0x8000;

    private MethodAttributes()
    {
    }

    static
    {
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.LongEnumRegistration(MethodAttributes.class, Integer.class)
        {
            {
                // These literals repeat the constants declared above, so a change to one side must
                // be mirrored on the other.
                addValue("MemberAccessMask", (long) 7);
                addValue("PrivateScope", (long) 0x00);
                addValue("Private", (long) 0x01);
                addValue("FamANDAssem", (long) 0x02);
                addValue("Assembly", (long) 0x03);
                addValue("Family", (long) 0x04);
                addValue("FamORAssem", (long) 0x05);
                addValue("Public", (long) 0x06);
                addValue("Static", (long) 0x10);
                addValue("Final", (long) 0x20);
                addValue("Virtual", (long) 0x40);
                addValue("HideBySig", (long) 0x80);
                addValue("CheckAccessOnOverride", (long) 0x200);
                addValue("VtableLayoutMask", (long) 0x100);
                addValue("ReuseSlot", (long) 0x00);
                addValue("NewSlot", (long) 0x100);
                addValue("Abstract", (long) 0x0400);
                addValue("SpecialName", (long) 0x0800);
                addValue("PinvokeImpl", (long) 0x2000);
                addValue("UnmanagedExport", (long) 0x08);
                addValue("RTSpecialName", (long) 0x1000);
                addValue("ReservedMask", (long) 0xd000);
                addValue("HasSecurity", (long) 0x4000);
                addValue("RequireSecObject", (long) 0x8000);
            }
        });
    }
}
