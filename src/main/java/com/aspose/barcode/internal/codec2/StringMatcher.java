package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.lookup.LookupEntry;
import com.aspose.barcode.internal.parsing.ParseState;

/**
 * Delegate that looks a text up in a parse state and returns the entry found, or null.
 */
abstract class StringMatcher extends NamedItem2 {
    /**
     * Callers must handle a null result. How the text is compared is up to each subclass.
     */
    public abstract LookupEntry lookup(ParseState state, String text);
}
