/*
 * Macro characters with int codes 0, 5 and 6. fromValue maps a code back to its constant.
 */
package com.aspose.barcode.generation;

public enum MacroCharacter {

    NONE(0),
    MACRO_05(5),
    MACRO_06(6);
    
    private int value;

    MacroCharacter(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Scans the constants in declaration order. For example, 5 returns MACRO_05, while 7 matches
     * none and throws IllegalArgumentException with no message.
     */
    public static MacroCharacter fromValue(int value) {
        for (MacroCharacter macro : MacroCharacter.values()) {
            if (macro.getValue() == value) {
                return macro;
            }
        }

        throw new IllegalArgumentException();
    }
}
