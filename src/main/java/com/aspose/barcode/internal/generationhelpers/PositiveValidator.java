/*
 * Validator that passes its stored label to ArgumentChecks.requirePositive, so zero and negative
 * values throw; otherwise validate returns true.
 */
package com.aspose.barcode.internal.generationhelpers;

public class PositiveValidator implements Validator
{
    private String label;
    
    public PositiveValidator(final String label) {
        this.label = label;
    }
    
    @Override
    public final boolean validate(final float value) {
        ArgumentChecks.requirePositive(value, this.label);
        return true;
    }
}
