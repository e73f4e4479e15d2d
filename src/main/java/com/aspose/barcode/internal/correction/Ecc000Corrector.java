package com.aspose.barcode.internal.correction;

import java.util.ArrayList;
import java.util.List;

/**
 * ECC 000 carries no error protection: the bits are the data, at most limit of them.
 */
public class Ecc000Corrector implements ErrorCorrector {
    public void correct(List<Byte> bits) {
    }

    public List<Byte> extractData(List<Byte> bits, int limit) {
        // Copies at most limit bits. A limit past the end takes all the bits.
        return new ArrayList<Byte>(bits.subList(0, Math.min(limit, bits.size())));
    }
}
