/*
 * Sends one match call to every ArrayMatcher in the event list's handlers, in iteration order, and
 * reports only the last handler's answer.
 */
package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.parsing.ParseState;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.EventList;

import java.util.Iterator;

class CompositeArrayMatcher extends ArrayMatcher {
    final EventList<ArrayMatcher> outer;

    CompositeArrayMatcher(EventList<ArrayMatcher> outer) {
        this.outer = outer;
    }

    @Override
    public boolean matches(ParseState state, int[] positions) {
        // Starts from the default value BitUtil gives for boolean, which is returned when there
        // are no handlers; each handler's result replaces the previous one, so every handler runs
        // but earlier answers are discarded.
        boolean booleanValue = BitUtil.cast(BitUtil.defaultValue(Boolean.TYPE), Boolean.TYPE).booleanValue();
        Iterator iterator = this.outer.handlers.iterator();
        while (iterator.hasNext()) {
            ArrayMatcher matcher = (ArrayMatcher) iterator.next();
            booleanValue = matcher.matches(state, positions);
        }
        return booleanValue;
    }
}
