package com.aspose.barcode.internal.datamatrix.layout;

import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Iterator;

/**
 * Table of pattern entries looked up by their pattern.
 */
public class PatternTable extends ObjectList<PatternEntry> {

	/**
	 * Returns the value of the entry with the given pattern, or -1 if there is none.
	 */
	public int lookup(int[] pattern)
    {
        Iterator<PatternEntry> iterator = getIterator();
        while (iterator.hasNext())
        {
            PatternEntry entry = iterator.next();
            if (entry.getPattern().length == pattern.length)
            {
                boolean found = true;
                for (int i = 0; i < pattern.length; i++)
                {
                    if (pattern[i] != entry.getPattern()[i])
                    {
                        found = false;
                        break;
                    }
                }

                if (found)
                {
                    return entry.getValue();
                }
            }
        }

        return -1;
    }
}
