/*
 * Holds three int scope constants and registers each name with its value through EnumBase in a
 * static initializer. The private constructor stops instances from being created.
 */
package com.aspose.barcode.internal.arrays;

/**
 * Scope values.
 */
public final class ObjectScope extends EnumBase {
    /**
     * Process scope.
     */
    public static final int PROCESS = 0;
    /**
     * User scope.
     */
    public static final int USER = 1;
    /**
     * Machine scope.
     */
    public static final int MACHINE = 2;


    private ObjectScope() {
    }

    static {
        register(new EnumBase.EnumRegistration(ObjectScope.class, Integer.class) {
            {
                add("Process", (long) PROCESS);
                add("User", (long) USER);
                add("Machine", (long) MACHINE);
            }
        });
    }
}
