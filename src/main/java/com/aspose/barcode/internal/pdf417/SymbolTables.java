package com.aspose.barcode.internal.pdf417;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.datamatrix.layout.CodewordCapacity;
import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.datamatrix.layout.PatternEntry;
import com.aspose.barcode.internal.datamatrix.layout.SymbolSize;
import com.aspose.barcode.internal.layout.BarPattern;
import com.aspose.barcode.internal.layout.PatternWidthTable;
import com.google.zxing.pdf417.PDF417Common;
import uk.org.okapibarcode.backend.Pdf417;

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
            // The bar widths sit at even indices. (w0 - w2 + w4 - w6 + 9) % 9 should be 0, 3 or 6
            // here, and / 3 maps it to row 0, 1 or 2.
            clusters[(w[0] - w[2] + w[4] - w[6] + 9) % 9 / 3][PDF417Common.getCodeword(symbol)] = symbol;
        }
        return clusters;
    }

    /** The eight bar and space widths of a 17-module pattern, first bar first. */
    static int[] toWidths(int pattern)
    {
        // Walks the 17 modules from the top bit down and starts a new element at each change
        // between bar and space. The pattern must change exactly seven times, so that it fills
        // eight widths.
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
        // For example, toBits(5, 4) gives "0101". A count of 0 gives an empty string.
        char[] bits = new char[count];
        for (int i = 0; i < count; i++)
            bits[i] = ((value >> (count - 1 - i)) & 1) != 0 ? '1' : '0';
        return new String(bits);
    }

    public static List<PatternEntry> primaryPatterns()
    {
        // Row 0 of CLUSTERS holds the cluster 0 patterns.
        return patterns(0);
    }

    public static List<PatternEntry> secondaryPatterns()
    {
        // Row 1 of CLUSTERS holds the cluster 3 patterns.
        return patterns(1);
    }

    public static List<PatternEntry> tertiaryPatterns()
    {
        // Row 2 of CLUSTERS holds the cluster 6 patterns.
        return patterns(2);
    }

    private static List<PatternEntry> patterns(int cluster)
    {
        // Entry value is the codeword, and 17 is the module width of every pattern.
        List<PatternEntry> entries = new ArrayList<PatternEntry>(CLUSTERS[cluster].length);
        for (int value = 0; value < CLUSTERS[cluster].length; value++)
            entries.add(new PatternEntry(value, 17, toWidths(CLUSTERS[cluster][value])));
        return entries;
    }

    /** MicroPDF417 symbol sizes with their error correction codeword counts. */
    public static ObjectList<CodewordCapacity> capacities()
    {
        // Returns the shared list itself, so a change by one caller is seen by all.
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

    /**
     * The MicroPDF417 symbol of the given data columns and rows, with the row address patterns its
     * first row starts with (left and right, and centre for 3 and 4 columns). These starts are
     * read off the first row of each of the 34 symbol variants drawn by the Okapi Barcode library.
     */
    public static SymbolSize microSymbolSize(int columns, int rows)
    {
        // Linear search over the sizes in variant order; the first match wins.
        for (SymbolSize size : MicroSizes.SIZES)
            if (size.rows == columns && size.columns == rows)
                return size;
        // A size with no match throws BarCodeException.
        throw new BarCodeException("Incorrect rows and columns numbers");
    }

    /** Built on first use, so the PDF417 tables do not wait for the MicroPDF417 symbols. */
    private static class MicroSizes
    {
        /**
         * Holder class: the JVM builds SIZES once, thread-safely, on its first use.
         */
        static final List<SymbolSize> SIZES = buildMicroSizes();
    }

    /** All MicroPDF417 symbol sizes, as microSymbolSize finds them. */
    public static ObjectList<SymbolSize> symbolSizes()
    {
        return new ObjectList<SymbolSize>(MicroSizes.SIZES);
    }

    private static class MicroSymbol extends Pdf417
    {
        MicroSymbol(int variant)
        {
            super(Mode.MICRO);
            setVariant(variant);
            // A one-digit content, so the symbol can be built. Only its size and first row are
            // used.
            setContent("1");
        }

        String firstRow()
        {
            // Each character of the row is one element width as a digit, as rapNumber reads it.
            return pattern[0];
        }
    }

    private static List<SymbolSize> buildMicroSizes()
    {
        List<SymbolSize> sizes = new ArrayList<SymbolSize>();
        // One entry per variant, 1 to 34, in order.
        for (int variant = 1; variant <= 34; variant++)
        {
            MicroSymbol symbol = new MicroSymbol(variant);
            int columns = symbol.getDataColumns();
            int rows = symbol.getRows();
            String row = symbol.firstRow();
            int left = rapNumber(Rss14Tables.getEvenSequences(), row, 0);
            // The right pattern is the six widths before the row's final element.
            int right = rapNumber(Rss14Tables.getEvenSequences(), row, row.length() - 7);
            // The centre pattern follows the left pattern's 6 widths and 8 widths per codeword. 3
            // columns give offset 14 and 4 columns give 22. -1 marks no centre pattern.
            int centre = columns > 2 ? rapNumber(Rss14Tables.getOddSequences(), row, 6 + 8 * (columns - 2)) : -1;
            sizes.add(new SymbolSize(columns, rows, left, lastRap(left, rows), right, lastRap(right, rows),
                    centre, centre < 0 ? -1 : lastRap(centre, rows)));
        }
        return sizes;
    }

    /** The number of the row address pattern whose six widths stand at offset of the row. */
    private static int rapNumber(PatternWidthTable raps, String row, int offset)
    {
        // Compares only the first six widths, and the first matching table entry wins.
        for (BarPattern rap : raps)
        {
            boolean same = true;
            for (int i = 0; i < 6; i++)
                same &= rap.getWidths()[i] == row.charAt(offset + i) - '0';
            if (same)
                return rap.getValue();
        }
        throw new BarCodeException("Unknown MicroPDF417 row address pattern");
    }

    private static int lastRap(int first, int rows)
    {
        // Pattern numbers run 1 to 52 and wrap, one step per row. First 50 with 5 rows gives (49 +
        // 4) % 52 + 1 = 2.
        return (first - 1 + rows - 1) % 52 + 1;
    }
}
