/*
 * Registers the XPath operator names with fixed ids through the OperatorType enum: Invalid is 0,
 * Or and And are 1 and 2, the six comparisons Eq to Ge are 3 to 8, Plus, Minus, Mul, Div and Mod
 * are 9 to 13, and Union is 14.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Operators of XPath expressions.
 */
public final class OperatorNode {
    private OperatorNode() {
    }

    /**
     * Ids come from the numbers passed to addConstant, so renumbering one changes what stored ids
     * mean.
     */
    public static final class OperatorType extends EnumBase {
        static {
            register(new EnumRegistration(OperatorType.class, Integer.class) {
                {
                    this.addConstant("Invalid", 0L);
                    this.addConstant("Or", 1L);
                    this.addConstant("And", 2L);
                    this.addConstant("Eq", 3L);
                    this.addConstant("Ne", 4L);
                    this.addConstant("Lt", 5L);
                    this.addConstant("Le", 6L);
                    this.addConstant("Gt", 7L);
                    this.addConstant("Ge", 8L);
                    this.addConstant("Plus", 9L);
                    this.addConstant("Minus", 10L);
                    this.addConstant("Mul", 11L);
                    this.addConstant("Div", 12L);
                    this.addConstant("Mod", 13L);
                    this.addConstant("Union", 14L);
                }
            });
        }
    }
}
