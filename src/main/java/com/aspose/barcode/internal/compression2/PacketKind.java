/*
 * Int constants for the packet kinds Unknown (0), Literal (1) and Replicate (2), registered with
 * EnumBase so each value maps to its name; the private constructor blocks instances.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.EnumBase;

final class PacketKind extends EnumBase {
	public static final int UNKNOWN = 0;
	public static final int LITERAL = 1;
	public static final int REPLICATE = 2;

	private PacketKind() {
	}

    static {
        register(new EnumRegistration(PacketKind.class, Integer.class) {
            {
                addValue("Unknown", 0L);
                addValue("Literal", 1L);
                addValue("Replicate", 2L);
            }
        });
    }
}
