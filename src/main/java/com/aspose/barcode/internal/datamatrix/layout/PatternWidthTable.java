package com.aspose.barcode.internal.datamatrix.layout;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Table of pattern entries looked up by their pattern and bit count.
 */
public class PatternWidthTable extends ObjectList<PatternEntry>
{
    /**
     * Returns the value of the entry with the given pattern and bit count, or -1 if there is none.
     */
    public int lookupWithWidth(int[] pattern, int bitCount)
    {
        for (PatternEntry entry : this)
        {
            if (entry.getBitCount() == bitCount && entry.getPattern().length == pattern.length)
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
