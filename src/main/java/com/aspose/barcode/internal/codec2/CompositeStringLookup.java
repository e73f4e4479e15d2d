package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.lookup.LookupEntry;
import com.aspose.barcode.internal.parsing.ParseState;

import java.util.Iterator;

class CompositeStringLookup extends StringMatcher {
    final Matchers$3 outer;

    CompositeStringLookup(Matchers$3 outer) {
        this.outer = outer;
    }

    @Override
    public LookupEntry lookup(ParseState state, String text) {
        // Stays null when there are no lookups.
        LookupEntry entry = null;
        Iterator iterator = this.outer.lookups.iterator();
        // Every lookup runs in order and only the last one's entry is kept, even a null.
        while (iterator.hasNext()) {
            StringMatcher matcher = (StringMatcher) iterator.next();
            entry = matcher.lookup(state, text);
        }
        return entry;
    }
}
