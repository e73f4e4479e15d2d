/*
 * Parameter flag constants. The static block registers each one with EnumBase under its name, with
 * an Integer underlying type, and each registered value equals its field.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.FlagsEnum;

/// <summary>
/// Describes the attributes of the parameter of a method in the metadata.
/// </summary>
@FlagsEnum
public final class ParameterAttributes extends EnumBase
{

    public static final int None = 0x00000000;
    public static final int SpecialName = 0x00000200;
    /**
     * 0xF400 covers RTSpecialName 0x400, HasDefault 0x1000, Reserved2 0x2000, Reserved3 0x4000 and
     * Reserved4 0x8000, since these sum to 0xF400; SpecialName 0x200 lies outside it.
     */
    public static final int ReservedMask = 0x0000f400;
    /**
     * 1024 is 0x400 written in decimal.
     */
    public static final int RTSpecialName = 1024;
    public static final int HasDefault = 0x00001000;
    public static final int Reserved2 = 0x00002000;
    public static final int Reserved3 = 0x00004000;
    public static final int Reserved4 = 0x00008000;
    
    static {
		EnumBase.register(new LongEnumRegistration(ParameterAttributes.class, Integer.class) {
			{
	            addConstant("None", 0x0000000000000000L);
	            addConstant("SpecialName", 0x0000000000000200L);
	            addConstant("ReservedMask", 0x000000000000f400L);
	            addConstant("RTSpecialName", 1024L);
	            addConstant("HasDefault", 0x0000000000001000L);
	            addConstant("Reserved2", 0x0000000000002000L);
	            addConstant("Reserved3", 0x0000000000004000L);
	            addConstant("Reserved4", 0x0000000000008000L);
	        }
    	});
    }

    private ParameterAttributes()
    {
    }
}
