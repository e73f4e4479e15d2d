/*
 * Validator that passes its stored label to ArgumentChecks.requireNonNegative; validate returns
 * true or throws, and never returns false.
 */
package com.aspose.barcode.internal.generationhelpers;

public class NonNegativeValidator implements Validator
{
    private String label;
    
    public NonNegativeValidator(final String label) {
        this.label = label;
    }
    
    @Override
    public final boolean validate(final float value) {
        ArgumentChecks.requireNonNegative(value, this.label);
        return true;
    }
}
