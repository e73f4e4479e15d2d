/*
 * Passes one lookup to every StringMatcher in the event list's handlers and returns what the last
 * one produced.
 */
package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.lookup.LookupEntry;
import com.aspose.barcode.internal.parsing.ParseState;
import com.aspose.barcode.internal.runtime.EventList;

import java.util.Iterator;

class CompositeStringLookup extends StringMatcher {
    final EventList<StringMatcher> outer;

    CompositeStringLookup(EventList<StringMatcher> outer) {
        this.outer = outer;
    }

    @Override
    public LookupEntry lookup(ParseState state, String text) {
        // Null is returned when there are no handlers; otherwise each handler's entry, even a null
        // one, replaces the entry before it, so the last handler's result wins.
        LookupEntry entry = null;
        Iterator iterator = this.outer.handlers.iterator();
        while (iterator.hasNext()) {
            StringMatcher matcher = (StringMatcher) iterator.next();
            entry = matcher.lookup(state, text);
        }
        return entry;
    }
}
