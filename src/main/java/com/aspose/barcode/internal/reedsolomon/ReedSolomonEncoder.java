/*
 * Produces systematic parity: the first length − ecCount symbols are treated as message
 * coefficients, shifted up by ecCount powers and divided by a generator polynomial. The remainder
 * is written into the trailing ecCount slots. Generators are built once per degree and cached,
 * each being the previous one times (x + α^(k−1+genBase)). Their roots are therefore the same
 * powers the decoder's calculateSyndromes evaluates at.
 */
package com.aspose.barcode.internal.reedsolomon;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Arrays;

/************************************************************************
* Description:  Reed-Solomon Encoder class
************************************************************************/
public class ReedSolomonEncoder {
    private final GaloisField field;
    /**
     * Index k holds the degree-k generator, and entry 0 is the constant 1 seeded below, from which
     * getGenerator extends.
     */
    private final ObjectList<GaloisPolynomial> generatorCache;

    public ReedSolomonEncoder(GaloisField field) {
        this.field = field;
        generatorCache = new ObjectList<>();
        generatorCache.addItem(new GaloisPolynomial(this.field, new int[]{1}, true));
    }
    /************************************************************************
    * Description:  Encode input data with primitive RS
    * @param data                 [IN, OUT] data
    * @param ecCount              [IN] number of ec bytes
    ************************************************************************/
    public void encode(int[] data, int ecCount) {
        // ecCount 0 leaves data untouched; otherwise at least one data symbol must precede the
        // parity.
        if (ecCount == 0) return;
        int dataLength = data.length - ecCount;
        if(dataLength <= 0) throw new ArgumentException("No data bytes provided");
        GaloisPolynomial generator = getGenerator(ecCount);
        int[] infoCoefficients = new int[dataLength];
        System.arraycopy(data, 0, infoCoefficients, 0, dataLength);
        GaloisPolynomial info = new GaloisPolynomial(field, infoCoefficients, true);
        GaloisPolynomial remainder = info.multiplyByMonomial(ecCount, 1).divideAndRemainder(generator)[1].negate();
        int[] coefficients = remainder.getCoefficients();
        // The remainder can be shorter than ecCount when its high coefficients are zero, so zeros
        // go first. With ecCount 4 and a 3-coefficient remainder, one zero is written and then the
        // three coefficients.
        int padding = ecCount - coefficients.length;
        for (int i = 0; i < padding; i++) {
            data[dataLength + i] = 0;
        }
        System.arraycopy(coefficients, 0, data, dataLength + padding, coefficients.length);
        }
    /************************************************************************
    * Description:  Encode input data with primitive RS
    * @param data                 [IN, OUT] data
    * @param ecCount              [IN] number of ec bytes
    ************************************************************************/
    public void encode(Integer[] data, int ecCount) {
        if (ecCount == 0) return;
        int dataLength = data.length - ecCount;
        if(dataLength <= 0) throw new ArgumentException("No data bytes provided");
        GaloisPolynomial generator = getGenerator(ecCount);
        int[] infoCoefficients = new int[dataLength];
        // A null element in the data part throws NullPointerException during unboxing.
        System.arraycopy(Arrays.stream(data, 0, dataLength).mapToInt(Integer::intValue).toArray(), 0, infoCoefficients, 0, dataLength);
        GaloisPolynomial info = new GaloisPolynomial(field, infoCoefficients, true);
        GaloisPolynomial remainder = info.multiplyByMonomial(ecCount, 1).divideAndRemainder(generator)[1].negate();
        int[] coefficients = remainder.getCoefficients();
        int padding = ecCount - coefficients.length;
        for (int i = 0; i < padding; i++) {
            data[dataLength + i] = 0;
        }
        // Same padding rule as the int[] overload; the coefficients are boxed before copying.
        System.arraycopy(Arrays.stream(coefficients).boxed().toArray(size -> new Integer[size]), 0, data, dataLength + padding, coefficients.length);
    }

    private GaloisPolynomial getGenerator(int degree) {
        // Extends the cache from its last entry up to the requested degree, so any later request
        // up to that degree is a lookup.
        if (degree >= generatorCache.size()) {
            GaloisPolynomial last = generatorCache.getItem(generatorCache.size() - 1);
            for (int size = generatorCache.size(); size <= degree; size++) {
                // Since subtract(0, a) = a, the factor is x + α^(size−1+genBase). With genBase 1,
                // degree 1 is x + α and degree 2 multiplies in x + α².
                GaloisPolynomial next = last.multiply(new GaloisPolynomial(field, new int[] {1, field.subtract(0, field.getExpTable()[size - 1 + field.getGenBase()])}, true));
                generatorCache.addItem(next);
                last = next;
            }
        }
        return generatorCache.getItem(degree);
    }
}
