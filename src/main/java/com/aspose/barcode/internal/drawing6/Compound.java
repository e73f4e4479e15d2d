/*
 * Combines two Wrapper operands with an integer operator and sizes the pair by asking each operand
 * for its byte size.
 */
package com.aspose.barcode.internal.drawing6;

public class Compound extends Record {
    private Wrapper first;
    private Wrapper second;
    /**
     * Expected to hold one of the Operation constants, but the setter accepts any integer.
     */
    private int operator;

    public final int getOperator() {
        return operator;
    }

    public final void setOperator(int value) {
        operator = value;
    }

    public final Wrapper getFirst() {
        return first;
    }

    public final void setFirst(Wrapper value) {
        first = value;
    }

    public final Wrapper getSecond() {
        return second;
    }

    public final void setSecond(Wrapper value) {
        second = value;
    }

    /**
     * A null operand adds 0. Example: first wraps a Segment whose target measures 10, giving 4 +
     * 10 = 14 for the Segment and 4 + 14 = 18 for the Wrapper; with second null the result is 18.
     */
    public int totalSize() {
        int result = 0;
        if (first != null) {
            result += first.byteSize();
        }

        if (second != null) {
            result += second.byteSize();
        }

        return result;
    }

    /**
     * Registers the operator names with EnumBase so they map to the same numbers as the int
     * constants below.
     */
    public static final class Operation extends com.aspose.barcode.internal.arrays.EnumBase {
        private Operation() {
        }
        static {
            com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(Operation.class, Integer.class) {
                {
                    addConstant("And", 0L);
                    addConstant("Or", 1L);
                    addConstant("Xor", 2L);
                    addConstant("Exclude", 3L);
                    addConstant("Complement", 4L);
                }
            });
        }

        /**
         * Each value must match its registered constant above; changing one without the other
         * breaks the name-to-number mapping.
         */
        public static final int AND = 0;
        public static final int OR = 1;
        public static final int XOR = 2;
        public static final int EXCLUDE = 3;
        public static final int COMPLEMENT = 4;
    }
}
