/*
 * Seven public int codes, numbered 1 to 7, are registered with EnumBase as Integer values under
 * mixed-case names such as Abc2 for ABC2.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CodeVariant extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     * No code is 0, so an int field left at its default matches none of these constants.
     */
    public final static int A = 1;
    
    public final static int B = 2;
    
    public final static int C = 3;
    
    public final static int ABC = 4;
    
    public final static int ABC2 = 5;
    
    public final static int BAC2 = 6;
    
    public final static int AB2 = 7;
    
    private CodeVariant()
    {
    }
    /**
     * Runs once when the class is initialized. Each long literal in the list equals the field it
     * names, so renumbering a field means editing both places.
     */
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(CodeVariant.class,Integer.class) {{
            addConstant("A", 1L);
            addConstant("B", 2L);
            addConstant("C", 3L);
            addConstant("Abc", 4L);
            addConstant("Abc2", 5L);
            addConstant("Bac2", 6L);
            addConstant("Ab2", 7L);
        }});
}
}
