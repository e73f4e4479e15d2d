/*
 * Three color choices, each with a fixed integer code; copyValues returns an array of all the
 * constants, and fromName looks one up by its exact name.
 */
package com.aspose.barcode.internal.grouping;

public enum ColorMode
{
    Black(0), 
    White(1), 
    BlackOrWhite(2);
    
    private final int value;
    
    public static ColorMode[] copyValues() {
        return values().clone();
    }
    
    public static ColorMode fromName(final String name) {
        return Enum.valueOf(ColorMode.class, name);
    }
    
    public int getValue() {
        return this.value;
    }
    
    private ColorMode(final int value) {
        this.value = value;
    }
}
