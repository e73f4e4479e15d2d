/*
 * Corrects a codeword of field symbols on a copy. Syndromes at consecutive powers of α detect
 * damage, a Berlekamp–Massey pass builds the error locator, and a brute-force root search turns it
 * into positions. A Forney-style formula then gives each error value, which is XORed back in.
 * Known erasures are folded into the syndromes first, and their positions are appended to the
 * located ones. Positions are exponents counted from the end, so array index = length − 1 −
 * exponent. Cases the code detects as uncorrectable return null, and the checked variants also
 * require checkCount syndromes to be zero afterwards.
 */
package com.aspose.barcode.internal.reedsolomon;

import com.aspose.barcode.internal.arrays.ObjectConverter;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ReedSolomonDecoder {
    protected GaloisField field;

    public ReedSolomonDecoder(GaloisField field) {
        this.field = field;
    }

    public int[] decode(int[] received, int parityCount) {
        return decodeWithErasures(received, parityCount, null);
    }

    public int[] decode(int[] received, int parityCount, int checkCount) {
        return decodeChecked(received, parityCount, checkCount);
    }

    public int[] decode(int[] received, int parityCount, int checkCount, int[] erasures) {
        return decodeCheckedWithErasures(received, parityCount, checkCount, erasures);
    }

    public int[] decodeWithErasures(int[] received, int parityCount, int[] erasures) {
        if (erasures == null) erasures = new int[0];
        else {
            // More erasures than parity symbols cannot be solved. Otherwise the erased symbols are
            // zeroed in the caller's array itself, before it is copied.
            if (erasures.length > parityCount) return null;
            for (int i = 0; i < erasures.length; i++)
                received[erasures[i]] = 0;
        }

        int[] corrected = Arrays.copyOf(received, received.length);
        int[] syndromes = calculateSyndromes(corrected, parityCount);
        // All-zero syndromes mean the copy is already a codeword, so it is returned unchanged.
        if (syndromes == null) return corrected;
        GaloisPolynomial syndromePoly = new GaloisPolynomial(field, syndromes, false);
        // Berlekamp–Massey runs on the erasure-adjusted syndromes and skips one iteration per
        // erasure, since those positions are already known.
        GaloisPolynomial errorLocator = findErrorLocator(updateErasureSyndromes(syndromePoly, erasures, received.length), erasures.length);
        if (errorLocator == null) return null;

        int[] errorPositions = findErrorPositions(errorLocator);
        // Null when the number of roots found does not equal the locator degree.
        if (errorPositions == null) return null;
        int[] allPositions = buildErrorPositions(received.length, errorPositions, erasures);

        // The locator is rebuilt from all positions, errors and erasures together, so the
        // magnitude step handles both with one polynomial.
        GaloisPolynomial locator = buildLocatorFromRoots(allPositions);
        GaloisPolynomial remainder = computeRemainder(syndromePoly, locator);

        // Nonzero syndromes with no positions at all give a one-coefficient locator, hence an
        // empty remainder and null here.
        if (remainder == null) return null;
        int[] magnitudes = computeErrorMagnitudes(remainder, locator, allPositions);
        if (magnitudes == null) return null;
        for (int i = 0; i < allPositions.length; i++) {
            // If the field is larger than the codeword, a root can point before the start. For
            // example, length 10 and exponent 12 give index −3, which is rejected.
            int index = corrected.length - 1 - allPositions[i];
            if (index < 0 || index >= corrected.length) return null;
            corrected[index] = field.subtract(corrected[index], magnitudes[i]);
        }
        return corrected;
    }

    /**
     * Berlekamp–Massey: l is the assumed error count, and correction holds an earlier locator
     * scaled by the inverse of its discrepancy. Each step measures how far the locator misses the
     * next syndrome and cancels that miss. Leading zero coefficients are stripped at the end so
     * that the degree counts real roots.
     */
    private GaloisPolynomial findErrorLocator(GaloisPolynomial syndrome, int erasureCount) {
        GaloisPolynomial locator = new GaloisPolynomial(field, new int[]{1}, false);
        GaloisPolynomial correction = new GaloisPolynomial(field, new int[]{1}, false);

        int l = 0;

        for (int r = 0; r < syndrome.getCoefficients().length - erasureCount; r++) {
            int discrepancy = syndrome.getCoefficient(r);
            for (int j = 1; j < locator.getCoefficients().length; j++) {
                discrepancy = field.add(discrepancy, field.multiply(locator.getCoefficient(j), syndrome.getCoefficient(r - j)));
            }
            List<Integer> list = Arrays.stream(correction.getCoefficients()).boxed().collect(Collectors.toList());
            // Appending a zero multiplies the correction by x once per iteration.
            list.add(0);
            correction = new GaloisPolynomial(field, list.stream().mapToInt(Integer::intValue).toArray(), false);

            if (discrepancy != 0) {
                GaloisPolynomial updated = locator.subtract(correction.scale(discrepancy));
                // The length grows only when the discrepancy shows the current locator is too
                // short; the old locator, scaled by the inverse of the discrepancy, becomes the
                // next correction.
                if (2 * l < r + 1) {
                    correction = locator.scale(field.inverse(discrepancy));
                    l = r + 1 - l;
                }
                locator = updated;
            }
        }
        List<Integer> list = Arrays.stream(locator.getCoefficients()).boxed().collect(Collectors.toList());
        while (ObjectConverter.toBoolean(list.size()) && list.get(0) == 0) {
            list.remove(0);
        }
        return new GaloisPolynomial(field, list.stream().mapToInt(Integer::intValue).toArray(), false);
    }

    /**
     * Converts the located field elements to exponents through the log table, then appends the
     * erasure exponents, errors first.
     */
    private int[] buildErrorPositions(int codewordLength, int[] errorExponents, int[] erasures) {
        int[] logs = new int[errorExponents.length];
        for (int i = 0; i < errorExponents.length; i++)
            logs[i] = field.getLogTable()[errorExponents[i]];

        int[] erasureLogs = new int[erasures.length];
        for (int i = 0; i < erasures.length; i++)
            erasureLogs[i] = codewordLength - 1 - erasures[i];

        int[] result = new int[logs.length + erasureLogs.length];
        System.arraycopy(logs, 0, result, 0, logs.length);
        System.arraycopy(erasureLogs, 0, result, logs.length, erasureLogs.length);
        return result;
    }

    /**
     * Keeps only the lowest second.length−1 coefficients of first·second, which serve as the error
     * evaluator. With 2 positions the locator has 3 coefficients, so the last 2 product
     * coefficients are kept.
     */
    private GaloisPolynomial computeRemainder(GaloisPolynomial first, GaloisPolynomial second) {
        int[] product = first.multiply(second).getCoefficients();
        int[] remainderCoefficients = new int[second.getCoefficients().length - 1];
        System.arraycopy(product, product.length - second.getCoefficients().length + 1, remainderCoefficients, 0, remainderCoefficients.length);
        if (remainderCoefficients.length == 0) return null;
        return new GaloisPolynomial(field, remainderCoefficients, false);
    }

    /**
     * Multiplies one factor 1 − α^p·x per position, so the roots are α^−p.
     */
    private GaloisPolynomial buildLocatorFromRoots(int[] roots) {
        GaloisPolynomial locator = new GaloisPolynomial(field, new int[]{1}, false);
        for (int root : roots)
            locator = locator.multiply(new GaloisPolynomial(field, new int[]{1}, false).subtract(new GaloisPolynomial(field, new int[]{field.getExpTable()[root], 0}, false)));
        return locator;
    }

    /**
     * Works on a copy of the syndromes and applies one pass per erasure using α^p, where p =
     * length−1−index; the passed polynomial is left untouched.
     */
    private GaloisPolynomial updateErasureSyndromes(GaloisPolynomial syndrome, int[] erasures, int codewordLength) {
        int[] positions = new int[erasures.length];
        for (int i = 0; i < erasures.length; i++)
            positions[i] = codewordLength - 1 - erasures[i];

        int length = syndrome.getCoefficients().length;
        int[] coefficients = new int[syndrome.getCoefficients().length];
        System.arraycopy(syndrome.getCoefficients(), 0, coefficients, 0, syndrome.getCoefficients().length);
        GaloisPolynomial result = new GaloisPolynomial(field, coefficients, false);
        for (int i = 0; i < erasures.length; i++) {
            int x = field.getExpTable()[positions[i]];
            for (int j = 0; j < result.getCoefficients().length - 1; j++) {
                result.getCoefficients()[length - j - 1] =
                        field.subtract(result.getCoefficient(j + 1), field.multiply(result.getCoefficient(j), x));
            }
            result.getCoefficients()[0] = field.multiply(result.getCoefficients()[0], x);
        }
        return result;
    }

    /**
     * Tries every nonzero element, and each root r yields r^−1 = α^p. A degree-d polynomial has at
     * most d roots, so the array cannot overflow, and fewer roots return null.
     */
    private int[] findErrorPositions(GaloisPolynomial locator) {
        int[] errorPositions = new int[locator.getDegree()];
        int count = 0;
        for (int value = 1; value < field.getSize(); value++) {
            if (locator.evaluateAt(value) == 0) {
                errorPositions[count] = field.inverse(value);
                count++;
            }
        }
        if (count != locator.getDegree()) return null;
        return errorPositions;
    }

    /**
     * For X_i = α^p, the denominator is the product of 1 − X_j·X_i^−1 over the other positions,
     * and the magnitude is the evaluator at X_i^−1 divided by it. An extra X_i^−1 factor applies
     * when genBase is nonzero. A duplicated position, such as an erasure also found as an error,
     * makes a factor 1 − 1 = 0, and null is returned.
     */
    protected int[] computeErrorMagnitudes(GaloisPolynomial evaluator, GaloisPolynomial locator, int[] positions) {
        int[] xs = new int[positions.length];
        for (int i = 0; i < positions.length; i++)
            xs[i] = field.getExpTable()[positions[i]];

        int[] magnitudes = new int[xs.length];
        for (int i = 0; i < xs.length; i++) {
            int xInverse = field.inverse(xs[i]);
            int denominator = 1;
            for (int j = 0; j < xs.length; j++) {
                if (i != j) {
                    int term = field.subtract(1, field.multiply(xs[j], xInverse));
                    denominator = field.multiply(denominator, term);
                }
            }
            if (denominator == 0) return null;
            magnitudes[i] = field.multiply(evaluator.evaluateAt(xInverse), field.inverse(denominator));
            if (field.getGenBase() != 0) magnitudes[i] = field.multiply(magnitudes[i], xInverse);
        }
        return magnitudes;
    }

    public int[] decodeChecked(int[] received, int parityCount, int checkCount) {
        return decodeCheckedWithErasures(received, parityCount, checkCount, null);
    }

    public int[] decodeCheckedWithErasures(int[] received, int parityCount, int checkCount, int[] erasures) {
        // Decoding works on this copy, so zeroing erasures never touches the caller's array here.
        // With parityCount 0 nothing is corrected and only the check runs.
        int[] result = new int[received.length];
        System.arraycopy(received, 0, result, 0, result.length);
        if (0 < parityCount) {
            result = decodeWithErasures(result, parityCount, erasures);
            if (result == null) {
                return null;
            }
        }
        if (!isValidCodeword(result, checkCount)) return null;
        return result;
    }

    /**
     * True when the first parityCount syndromes are all zero, so parityCount 0 always passes.
     */
    protected boolean isValidCodeword(int[] codeword, int parityCount) {
        int[] copy = new int[codeword.length];
        System.arraycopy(codeword, 0, copy, 0, copy.length);
        int[] syndromes = calculateSyndromes(copy, parityCount);
        if (null == syndromes) {
            return true;
        }
        for (int i = 0; i < syndromes.length; i++) {
            if (0 != syndromes[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the symbols as a polynomial and evaluates it at α^(genBase+i) for i < parityCount,
     * storing the results reversed so the value at α^genBase ends last. With genBase 1 and
     * parityCount 4 the points are α^1 to α^4. Returns null when every syndrome is zero, including
     * when parityCount is 0.
     */
    protected int[] calculateSyndromes(int[] received, int parityCount) {
        GaloisPolynomial poly = new GaloisPolynomial(this.field, received, false);
        int[] syndromes = new int[parityCount];
        int allZero = 1;
        for (int i = 0; i < parityCount; i++) {
            int syndrome = poly.evaluateAt(this.field.getExpTable()[i + this.field.getGenBase()]);
            syndromes[syndromes.length - 1 - i] = syndrome;
            if (syndrome != 0) allZero = 0;
        }
        if (allZero != 0) return null;
        return syndromes;
    }
}
