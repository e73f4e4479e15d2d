/*
 * Numbers the XPath core functions 0 to 27 through the registered FunctionType enum. returnTypes
 * gives each function's result type, indexed by that number and using Query's value-type codes (0
 * number, 1 string, 2 boolean, 3 node set, 5 any).
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * The XPath core functions by id, and the value type each returns.
 */
public final class FunctionTable {
    private FunctionTable() {
    }

    /**
     * Entries must stay aligned with the ids below: Last (0) gives 0, a number; Id (3) gives 3, a
     * node set; Boolean (8) gives 2; Concat (13) gives 1, a string; UserDefined (27) gives 5, any
     * type.
     */
    public static final int[] returnTypes = {
            0, 0, 0, 3, 1, 1, 1, 1, 2, 0, 2, 2, 2, 1, 2, 2, 1, 1, 1, 0, 1, 1, 2, 0, 0, 0, 0, 5
    };

    /**
     * Adding a function needs both a new constant here and a matching returnTypes entry at the
     * same index.
     */
    public static final class FunctionType extends EnumBase {
        static {
            register(new EnumRegistration(FunctionType.class, Integer.class) {
                {
                    this.addConstant("Last", 0L);
                    this.addConstant("Position", 1L);
                    this.addConstant("Count", 2L);
                    this.addConstant("Id", 3L);
                    this.addConstant("LocalName", 4L);
                    this.addConstant("NamespaceUri", 5L);
                    this.addConstant("Name", 6L);
                    this.addConstant("String", 7L);
                    this.addConstant("Boolean", 8L);
                    this.addConstant("Number", 9L);
                    this.addConstant("True", 10L);
                    this.addConstant("False", 11L);
                    this.addConstant("Not", 12L);
                    this.addConstant("Concat", 13L);
                    this.addConstant("StartsWith", 14L);
                    this.addConstant("Contains", 15L);
                    this.addConstant("SubstringBefore", 16L);
                    this.addConstant("SubstringAfter", 17L);
                    this.addConstant("Substring", 18L);
                    this.addConstant("StringLength", 19L);
                    this.addConstant("Normalize", 20L);
                    this.addConstant("Translate", 21L);
                    this.addConstant("Lang", 22L);
                    this.addConstant("Sum", 23L);
                    this.addConstant("Ceiling", 24L);
                    this.addConstant("Floor", 25L);
                    this.addConstant("Round", 26L);
                    this.addConstant("UserDefined", 27L);
                }
            });
        }
    }
}
