/*
 * Defines integer codes for block kinds (unknown, literal data, repeated data) and registers each
 * under a name with the shared enum registry so codes and names can be mapped.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Block type flags.
 */
final class BlockType extends EnumBase {
    static {
        register(new EnumRegistration(BlockType.class, Integer.class) {{
            add("Unknown", BlockType.UNKNOWN);
            add("Literal", BlockType.LITERAL);
            add("Replicate", BlockType.REPLICATE);
        }});
    }

    /**
     * Private constructor, so only the static int constants are used.
     */
    private BlockType() { }

    /**
     * Unknown blocktype.
     */
    public static final int UNKNOWN = 0;

    /**
     * Literal data.
     */
    public static final int LITERAL = 1;

    /**
     * Data repetition.
     */
    public static final int REPLICATE = 2;
}
