/*
 * Defines two integer permission flag constants and registers each with EnumBase under its name,
 * with Integer as the underlying type and values widened to long. The private constructor prevents
 * instances.
 */
package com.aspose.barcode.internal.security;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * The PermissionSetFlag enum represents permission flag states.
 */
@AnnotationMarker
public final class PermissionSetFlag extends EnumBase {
    public static final int UNRESTRICTED = 1;
    public static final int NONE = 0;

    private PermissionSetFlag() { }

    static {
        EnumBase.register(new EnumRegistration(PermissionSetFlag.class, Integer.class) {{
            addValue("Unrestricted", ((long) UNRESTRICTED));
            addValue("None", ((long) NONE));
        }});
    }
}
