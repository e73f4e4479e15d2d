package com.aspose.barcode.internal.security;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * The SecurityAction enum represents actions a security can have.
 */
@AnnotationMarker
public final class SecurityAction extends EnumBase {
    /**
     * Values run from 2 to 10 and are not declared in numeric order. No constant uses 0 or 1.
     */
    public static final int ASSERT = 3;

    public static final int DEMAND = 2;

    public static final int DENY = 4;

    public static final int INHERITANCE_DEMAND = 7;

    public static final int LINK_DEMAND = 6;

    public static final int PERMIT_ONLY = 5;

    public static final int REQUEST_MINIMUM = 8;

    public static final int REQUEST_OPTIONAL = 9;

    public static final int REQUEST_REFUSE = 10;

    private SecurityAction() { }

    static {
        // Registration happens once, when the class is initialized. Each constant is paired with
        // its name and widened to long, so a constant added above needs a matching addValue line
        // here.
        EnumBase.register(new EnumRegistration(SecurityAction.class, Integer.class) {{
            addValue("Assert", ((long) ASSERT));
            addValue("Demand", ((long) DEMAND));
            addValue("Deny", ((long) DENY));
            addValue("InheritanceDemand", ((long) INHERITANCE_DEMAND));
            addValue("LinkDemand", ((long) LINK_DEMAND));
            addValue("PermitOnly", ((long) PERMIT_ONLY));
            addValue("RequestMinimum", ((long) REQUEST_MINIMUM));
            addValue("RequestOptional", ((long) REQUEST_OPTIONAL));
            addValue("RequestRefuse", ((long) REQUEST_REFUSE));
        }});
    }
}
