/*
 * Defines three int constants and registers them with EnumBase under the names None, Execution and
 * Security, with Integer as the underlying type. The private constructor prevents instances.
 */
package com.aspose.barcode.internal.threading;

public final class SecurityAction extends com.aspose.barcode.internal.arrays.EnumBase
{
    public static final int NONE = 0;
    public static final int EXECUTION = 1;
    public static final int SECURITY = 2;

    private SecurityAction()
    {}

    /**
     * Registration runs once, when the class is first initialized.
     */
    static
    {
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(SecurityAction.class, Integer.class)
                                                             {
            {
                        addConstant("None", 0L);
                        addConstant("Execution", 1L);
                        addConstant("Security", 2L);
                    }
                });
    }
}
