/*
 * Represents polynomials over a GaloisField as coefficient arrays and supplies the arithmetic a
 * Reed-Solomon encoder and decoder need: Horner evaluation, addition aligned at the lowest power,
 * subtraction through negation, convolution product, scaling, multiplication by a monomial and
 * long division. Arithmetic results are new instances that carry the receiver's field and
 * trimLeadingZeros flag. Division builds on the rest: each step scales the divisor with
 * multiplyByMonomial, grows the quotient with add and shrinks the remainder with subtract.
 */
package com.aspose.barcode.internal.reedsolomon;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * A polynomial over a GF(n) finite field, described by its coefficients.
 */
public final class GaloisPolynomial {

    /**
     * Coefficients are stored highest power first. getCoefficient(i) returns the coefficient of
     * x^i. Results inherit trimLeadingZeros.
     */
    private final GaloisField field;
    private final boolean trimLeadingZeros;

    private int[] coefficients;

    public int[] getCoefficients() {
        return coefficients;
    }

    private void setCoefficients(int[] coefficients) {
        this.coefficients = coefficients;
    }

    /**
     * Degree is simply array length minus one, so an untrimmed leading zero still counts: {0,3,1}
     * reports degree 2.
     */
    public int getDegree() {
        return getCoefficients().length - 1;
    }

    /**
     * Every entry is scanned because an untrimmed zero polynomial may have any number of entries,
     * not just {0}.
     */
    public boolean isZero() {
        for (int i = 0; i < getCoefficients().length; i++) {
            if (getCoefficients()[i] != 0) return false;
        }

        return true;
    }

    /**
     * Without trimming, the given array is kept as is, so later writes to it show through
     * getCoefficients. With trimming, leading zeros are dropped, and an all-zero array becomes
     * {0}.
     */
    public GaloisPolynomial(GaloisField field, int[] coefficients, boolean trimLeadingZeros) {
        this.field = field;
        setCoefficients(coefficients);
        this.trimLeadingZeros = trimLeadingZeros;

        // A first coefficient that is nonzero, or an array of length 0 or 1, is also kept as the
        // same array even with trimming on.
        if (!this.trimLeadingZeros) {
            setCoefficients(coefficients);
        } else if (coefficients.length > 1 && coefficients[0] == 0) {
            // Index 0 is already known to be zero, so the scan starts at 1. For {0,0,5,1} it stops
            // at 2 and {5,1} is copied.
            int firstNonZero = 1;
            while (firstNonZero < coefficients.length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }

            if (coefficients.length != firstNonZero) {
                setCoefficients(new int[coefficients.length - firstNonZero]);
                System.arraycopy(coefficients, firstNonZero, getCoefficients(), 0, getCoefficients().length);
            } else {
                setCoefficients(new int[1]);
            }
        }
    }

    /**
     * Horner evaluation starting from the highest coefficient. For example, {1,2} at x gives x·1 ^
     * 2.
     */
    public int evaluateAt(int x) {
        // Needs at least one coefficient; an empty array fails here.
        int result = getCoefficients()[0];

        for (int j = 1; j <= getDegree(); j++) {
            result = field.add(field.multiply(x, result), getCoefficients()[j]);
        }

        return result;
    }

    public GaloisPolynomial negate() {
        int length = getCoefficients().length;
        int[] negated = new int[length];
        for (int i = 0; i < length; i++) {
            // Subtracting from 0 is XOR with 0, so each coefficient is copied unchanged into a
            // fresh array.
            negated[i] = field.subtract(0, getCoefficients()[i]);
        }
        return new GaloisPolynomial(field, negated, trimLeadingZeros);
    }

    public GaloisPolynomial subtract(GaloisPolynomial other) {
        return add(other.negate());
    }

    /**
     * Aligns at the lowest power. For example, {a,b,c} + {d,e} gives {a, b^d, c^e}.
     */
    public GaloisPolynomial add(GaloisPolynomial other) {

        int length = getCoefficients().length;
        // offset is the length difference and shifts the shorter array's index; when the lengths
        // are equal it is 0.
        int offset = getCoefficients().length - other.getCoefficients().length;

        if (other.getCoefficients().length > length) {
            length = other.getCoefficients().length;
            offset = other.getCoefficients().length - getCoefficients().length;
        }

        int[] sum = new int[length];

        for (int i = 0; i < length; i++) {
            int power = length - 1 - i;

            // Both operands reach this power, so their terms are XORed; otherwise only the longer
            // one's term is copied.
            if (power < getCoefficients().length && power < other.getCoefficients().length) {
                if (getCoefficients().length < other.getCoefficients().length) {
                    sum[i] = field.add(getCoefficients()[i - offset], other.getCoefficients()[i]);
                } else {
                    sum[i] = field.add(getCoefficients()[i], other.getCoefficients()[i - offset]);
                }
            } else if (power < getCoefficients().length) {
                sum[i] = getCoefficients()[i];
            } else if (power < other.getCoefficients().length) {
                sum[i] = other.getCoefficients()[i];
            }
        }

        return new GaloisPolynomial(field, sum, trimLeadingZeros);
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        // Powers (m-1-i) and (n-1-j) sum to (m+n-2)-(i+j), so index i+j holds that power. For
        // {1,1}·{1,1} the middle terms cancel, giving {1,0,1}.
        int[] product = new int[getCoefficients().length + other.getCoefficients().length - 1];

        for (int i = 0; i < getCoefficients().length; i++) {
            for (int j = 0; j < other.getCoefficients().length; j++) {
                product[i + j] = field.add(product[i + j], field.multiply(getCoefficients()[i], other.getCoefficients()[j]));
            }
        }
        return new GaloisPolynomial(field, product, trimLeadingZeros);
    }

    /**
     * Appending degree zeros at the low end multiplies by coefficient·x^degree.
     */
    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        // A negative degree would make the product array shorter than the input, so it is
        // rejected.
        if (degree < 0) throw new ArgumentException();
        // A zero coefficient gives {0} instead of a run of zeros.
        if (coefficient == 0) return new GaloisPolynomial(field, new int[]{0}, trimLeadingZeros);

        int length = getCoefficients().length;
        int[] product = new int[length + degree];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(getCoefficients()[i], coefficient);
        }
        return new GaloisPolynomial(field, product, trimLeadingZeros);
    }

    public int getCoefficient(int i) {
        // i counts powers from 0 to the degree; anything outside that range throws an index
        // exception.
        return getCoefficients()[getCoefficients().length - 1 - i];
    }

    /**
     * The divisor's leading coefficient must be nonzero. The loop ends only if each subtraction
     * lowers the remainder degree, which needs trimLeadingZeros set, as the encoder does.
     */
    public GaloisPolynomial[] divideAndRemainder(GaloisPolynomial divisor) {
        GaloisPolynomial quotient = new GaloisPolynomial(field, new int[]{0}, trimLeadingZeros);
        GaloisPolynomial remainder = this;

        // This is the divisor's first array entry, the coefficient of its highest power.
        int leading = divisor.getCoefficient(divisor.getDegree());
        int inverse = field.inverse(leading);

        // The isZero test stops the loop on a zero remainder; for a constant divisor {0} would
        // otherwise still meet the degree test forever.
        while (remainder.getDegree() >= divisor.getDegree() && !remainder.isZero()) {
            int degreeDiff = remainder.getDegree() - divisor.getDegree();
            // The factor makes the scaled divisor's leading term equal the remainder's, so
            // subtracting cancels it. With leading 6 and divisor leading 1 the factor is 6.
            int coefficient = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverse);
            GaloisPolynomial term = divisor.multiplyByMonomial(degreeDiff, coefficient);
            quotient = quotient.add(monomial(degreeDiff, coefficient));
            remainder = remainder.subtract(term);
        }
        return new GaloisPolynomial[]{quotient, remainder};
    }


    /**
     * Coefficient first, then degree zeros.
     */
    private GaloisPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) throw new ArgumentException();
        if (coefficient == 0) return new GaloisPolynomial(field, new int[]{0}, trimLeadingZeros);

        // The remaining degree entries stay zero by default, placing the coefficient at x^degree.
        int[] monomialCoefficients = new int[degree + 1];
        monomialCoefficients[0] = coefficient;

        return new GaloisPolynomial(field, monomialCoefficients, trimLeadingZeros);
    }

    public GaloisPolynomial scale(int scalar) {
        int[] scaled = new int[getCoefficients().length];

        for (int i = 0; i < getCoefficients().length; i++) {
            // Scaling by 0 zeroes every entry, which collapses to {0} when trimming is on.
            scaled[i] = field.multiply(getCoefficients()[i], scalar);
        }

        return new GaloisPolynomial(field, scaled, trimLeadingZeros);
    }
}
