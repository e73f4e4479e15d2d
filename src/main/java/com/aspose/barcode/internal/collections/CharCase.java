package com.aspose.barcode.internal.collections;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

/**
 * Case folding and collation order of single characters, as the linguistic comparer uses them.
 */
final class CharCase {
    /**
     * Made once for the root locale and cast to RuleBasedCollator so element iterators are
     * available.
     */
    private static final RuleBasedCollator COLLATOR = (RuleBasedCollator) Collator.getInstance(Locale.ROOT);

    private CharCase() {
    }

    static char toUpper(char c) {
        return Character.toUpperCase(c);
    }

    /**
     * The first collation element of the character: equal for characters the root locale sorts alike.
     */
    static int toSortKey(char c) {
        // Only the first element counts, so a character that expands to several elements is
        // compared by its first one.
        return COLLATOR.getCollationElementIterator(String.valueOf(c)).next();
    }
}
