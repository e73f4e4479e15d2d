/*
 * Holds the frame disposal modes as int constants from 0 to 4 and registers each under a display
 * name with EnumBase, so values and names can be mapped to each other.
 */
package com.aspose.barcode.internal.gif;

public final class DisposalMethod extends com.aspose.barcode.internal.arrays.EnumBase
{
    public final static int NONE = 0;
    public final static int PRESERVE = 1;
    public final static int RESTORE = 2;
    public final static int PREVIOUS = 3;
    public final static int UNDEFINED = 4;
    static
    {
        register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(DisposalMethod.class, Integer.class) {{
            addConstant("None", DisposalMethod.NONE);
            addConstant("Preserve", DisposalMethod.PRESERVE);
            addConstant("Restore", DisposalMethod.RESTORE);
            addConstant("Previuos", DisposalMethod.PREVIOUS);
            addConstant("Undefined", DisposalMethod.UNDEFINED);
        }});
    }
    /**
     * Private, so the class is never instantiated and only its static constants are used.
     */
    private DisposalMethod()
    {
    }
}
