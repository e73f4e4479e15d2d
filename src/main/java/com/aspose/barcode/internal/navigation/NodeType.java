package com.aspose.barcode.internal.navigation;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Names of the node type codes a navigator reports.
 */
public final class NodeType extends EnumBase {
    static {
        register(new EnumRegistration(NodeType.class, Integer.class) {
            {
                this.addConstant("Root", 0L);
                this.addConstant("Element", 1L);
                this.addConstant("Attribute", 2L);
                this.addConstant("Namespace", 3L);
                this.addConstant("Text", 4L);
                this.addConstant("SignificantWhitespace", 5L);
                this.addConstant("Whitespace", 6L);
                this.addConstant("ProcessingInstruction", 7L);
                this.addConstant("Comment", 8L);
                this.addConstant("All", 9L);
            }
        });
    }
}
