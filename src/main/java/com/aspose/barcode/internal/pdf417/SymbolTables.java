package com.aspose.barcode.internal.pdf417;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.datamatrix.layout.CodewordCapacity;
import com.aspose.barcode.internal.datamatrix.layout.PatternEntry;
import com.google.zxing.pdf417.PDF417Common;

import java.util.ArrayList;
import java.util.List;

/**
 * PDF417 codeword patterns of clusters 0, 3 and 6, indexed by codeword value. Each pattern is a
 * 17-module number with bars as 1 bits, taken from the symbol table of the ZXing library; its
 * cluster is (b1 - b2 + b3 - b4 + 9) mod 9 of its bar widths.
 */
public class SymbolTables
{
    public static final int[][] CLUSTERS = buildClusters();

    private static int[][] buildClusters()
    {
        int[][] clusters = new int[3][PDF417Common.NUMBER_OF_CODEWORDS];
        for (int symbol : PDF417Common.SYMBOL_TABLE)
        {
            int[] w = toWidths(symbol);
            clusters[(w[0] - w[2] + w[4] - w[6] + 9) % 9 / 3][PDF417Common.getCodeword(symbol)] = symbol;
        }
        return clusters;
    }

    /** The eight bar and space widths of a 17-module pattern, first bar first. */
    static int[] toWidths(int pattern)
    {
        int[] widths = new int[8];
        int element = 0;
        for (int bit = 16; bit >= 0; bit--)
        {
            if (bit < 16 && ((pattern >> bit) & 1) != ((pattern >> (bit + 1)) & 1))
                element++;
            widths[element]++;
        }
        return widths;
    }

    /** The low count bits of value, most significant first, as '1' and '0' characters. */
    public static String toBits(long value, int count)
    {
        char[] bits = new char[count];
        for (int i = 0; i < count; i++)
            bits[i] = ((value >> (count - 1 - i)) & 1) != 0 ? '1' : '0';
        return new String(bits);
    }

    public static List<PatternEntry> primaryPatterns()
    {
        return patterns(0);
    }

    public static List<PatternEntry> secondaryPatterns()
    {
        return patterns(1);
    }

    public static List<PatternEntry> tertiaryPatterns()
    {
        return patterns(2);
    }

    private static List<PatternEntry> patterns(int cluster)
    {
        List<PatternEntry> entries = new ArrayList<PatternEntry>(CLUSTERS[cluster].length);
        for (int value = 0; value < CLUSTERS[cluster].length; value++)
            entries.add(new PatternEntry(value, 17, toWidths(CLUSTERS[cluster][value])));
        return entries;
    }

    /** MicroPDF417 symbol sizes with their error correction codeword counts. */
    public static ObjectList<CodewordCapacity> capacities()
    {
        return CAPACITIES;
    }

    private static final ObjectList<CodewordCapacity> CAPACITIES = buildCapacities();

    private static ObjectList<CodewordCapacity> buildCapacities()
    {
        ObjectList<CodewordCapacity> sizes = new ObjectList<CodewordCapacity>();
        for (Rss14Tables.DataCharacter size : Rss14Tables.getFinderPatterns())
            sizes.add(new CodewordCapacity(size.getValue(), size.getGroup(), size.getWidth()));
        return sizes;
    }
}
