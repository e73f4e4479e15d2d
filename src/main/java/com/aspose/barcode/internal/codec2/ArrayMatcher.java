package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.parsing.ParseState;

/**
 * Delegate that tells whether the values at the given positions match in a parse state.
 */
abstract class ArrayMatcher extends NamedItem2 {
    /**
     * What counts as a match is left entirely to each subclass.
     */
    public abstract boolean matches(ParseState state, int[] positions);
}
