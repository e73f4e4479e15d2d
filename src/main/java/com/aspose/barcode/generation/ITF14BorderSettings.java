package com.aspose.barcode.generation;

import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import lombok.Getter;
import lombok.Setter;

/**
 * Provides settings for border type
 **/
@Getter
@Setter
final class ITF14BorderSettings {

    /** Border type. */
    private ITF14BorderType borderType;

    /**
     * Thickness of border.
     **/
    private Unit borderThickness;

    /** Constructor **/
    public ITF14BorderSettings() {

    }

    /**
     * @param borderThickness value to set; null is ignored
     */
    public void setBorderThickness(Unit borderThickness) {
        // Null keeps the previous thickness. Otherwise the passed Unit is stored by reference and
        // receives the validator.
        if (borderThickness != null) {
            this.borderThickness = borderThickness;
            this.borderThickness.setValidator(new NonNegativeValidator("BorderThickness"));
        }
    }

    /**
     * @param borderTypeIndex border index to set type from list of values
     */
    public void setBorderTypeByIndex(int borderTypeIndex) {
        // The index is the ordinal in ITF14BorderType declaration order, and an index out of range
        // throws ArrayIndexOutOfBoundsException.
        this.borderType = ITF14BorderType.values()[borderTypeIndex];
    }
}
