/*
 * Numeric DNS header operation codes, registered with EnumBase by name; no constant is defined for
 * 3.
 */
package com.aspose.barcode.internal.dns;

import com.aspose.barcode.internal.arrays.EnumBase;

final class DnsOpCode extends EnumBase {
    /** a standard query */
    public static final int Query = 0;
    /** an inverse query */
    public static final int IQuery = 1;
    /** a server status request */
    public static final int Status = 2;
    /**
     * Zone change notification.
     */
    public static final int Notify = 4;
    /**
     * Dynamic update of zone records.
     */
    public static final int Update = 5;

    static {
        register(new EnumRegistration(DnsOpCode.class, Integer.class) {{
            // Values are widened to long for registration.
            add("Query", (long)Query);
            add("IQuery", (long)IQuery);
            add("Status", (long)Status);
            add("Notify", (long)Notify);
            add("Update", (long)Update);
        }});
    }

    private DnsOpCode() {}
}
