/*
 * Holds a positive integer ratio that is checked at construction. toFloat exposes it as a float
 * and getLabel exposes it as "n/d" text.
 */
package com.aspose.barcode.internal.settings;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.labels.LabeledBase;

public class Fraction extends LabeledBase {
    private int numerator;
    private int denominator;

    /**
     * Zero or negative parts throw ArgumentOutOfRangeException, with the numerator checked first,
     * so (0, 0) reports the numerator. Neither field is set until both checks pass.
     */
    public Fraction(int numerator, int denominator) {
        if (numerator <= 0) {
            throw new ArgumentOutOfRangeException("numerator", "Numberator should be grater zero.");
        } else if (denominator <= 0) {
            throw new ArgumentOutOfRangeException("denominator", "Denominator should be grater zero.");
        } else {
            this.setNumerator(numerator);
            this.setDenominator(denominator);
        }
    }

    public final int getNumerator() {
        return this.numerator;
    }

    private void setNumerator(int numerator) {
        this.numerator = numerator;
    }

    public final int getDenominator() {
        return this.denominator;
    }

    /**
     * Public, and it stores its argument as given; the positivity check runs only in the
     * constructor.
     */
    public final void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    /**
     * Both parts are cast to float before dividing, so 3 and 4 give 0.75 rather than the integer
     * quotient 0.
     */
    public final float toFloat() {
        return (float) this.getNumerator() / (float) this.getDenominator();
    }

    @Override
    public String getLabel() {
        // Fills the {0}/{1} pattern, so numerator 3 and denominator 4 give "3/4".
        return StringUtil.format("{0}/{1}", this.getNumerator(), this.getDenominator());
    }
}
