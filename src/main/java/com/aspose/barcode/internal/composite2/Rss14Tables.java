/*
 * Holds fixed lookup tables for a barcode encoder and two searches over them. At class load the
 * data-character and finder-pattern lists are built, and each is also kept in two sorted views:
 * one ordered by value then order, one by value then bit offset. The find methods scan the
 * bit-offset view for the first entry of a group that clears a given width. The 104 six-width bar
 * patterns are built only on first request and split by parity into even and odd tables.
 * createDataCharacter computes a size entry on demand rather than looking one up, and the pair
 * table is built with its holder object before the static block runs.
 */
package com.aspose.barcode.internal.composite2;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.layout.PatternWidthTable;
import com.aspose.barcode.internal.datamatrix.layout.SymbolSize;
import com.aspose.barcode.internal.layout.BarPattern;
import com.aspose.barcode.internal.encoders.Pdf417Generator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Static tables of symbol sizes and bar patterns used by the encoder.
 */
public class Rss14Tables {
    /**
     * initSequences builds these together on the first call to any of the three getters, and all
     * three are null until then; allSequences holds both parities and the other two hold the
     * split.
     */
    private static PatternWidthTable allSequences = null;
    private static PatternWidthTable evenSequences = null;
    private static PatternWidthTable oddSequences = null;

    /**
     * The static block fills these at class load; the ByValue and ByEnd lists hold the same
     * entries, ordered by ValueOrderComparator and EndOrderComparator respectively.
     */
    private static ObjectList<DataCharacter> dataCharacters = null;
    private static ObjectList<DataCharacter> finderPatterns = null;
    private static ObjectList<DataCharacter> dataCharactersByValue = null;
    private static ObjectList<DataCharacter> dataCharactersByEnd = null;
    private static ObjectList<DataCharacter> finderPatternsByValue = null;
    private static ObjectList<DataCharacter> finderPatternsByEnd = null;

    /**
     * Initialized during class initialization, so the pair table exists before any static method
     * can be called.
     */
    private static final PairTableHolder tables = new PairTableHolder();

    static {
        // This block must stay below the field declarations that set these lists to null: static
        // initializers run in textual order, so moving it above them would let those null
        // assignments wipe out the lists just built.
        initDataCharacters();
        // Finder patterns use their own lists, so the two init calls do not depend on each other's
        // order.
        initFinderPatterns();
    }

    public static final char ESCAPE_CHAR = 0xcf;
    public static final int MAX_CHAR_VALUE = 21;

    public static final int ROW_COUNT_MIN = 6;

    public static final int MODULE_LIMIT = 8;
    public static final int CHECK_MODULUS = 10;


    public static final int SYMBOL_WIDTH_MIN = 17;

    public static final int SYMBOL_WIDTH_MAX = 167;

    public static final int SYMBOL_WIDTH_LIMIT = 197;

    /**
     * One call fills all three tables, because initSequences assigns every one of them; later
     * calls to any getter then skip the build.
     */
    public static PatternWidthTable getAllSequences() {
        if (allSequences == null) initSequences();
        return allSequences;
    }

    public static PatternWidthTable getEvenSequences() {
        if (evenSequences == null) initSequences();
        return evenSequences;
    }

    public static PatternWidthTable getOddSequences() {
        if (oddSequences == null) initSequences();
        return oddSequences;
    }

    /**
     * For each value from 1 through 52, this adds a parity-0 pattern followed by a parity-1
     * pattern, each with six widths, and then splits the result by parity.
     */
    private static void initSequences() {
        allSequences = new PatternWidthTable();
        allSequences.addPattern(new BarPattern(1, 0, new int[]{2, 2, 1, 3, 1, 1}));
        allSequences.addPattern(new BarPattern(1, 1, new int[]{1, 1, 2, 2, 3, 1}));
        allSequences.addPattern(new BarPattern(2, 0, new int[]{3, 1, 1, 3, 1, 1}));
        allSequences.addPattern(new BarPattern(2, 1, new int[]{1, 2, 1, 2, 3, 1}));
        allSequences.addPattern(new BarPattern(3, 0, new int[]{3, 1, 2, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(3, 1, new int[]{1, 2, 2, 1, 3, 1}));
        allSequences.addPattern(new BarPattern(4, 0, new int[]{2, 2, 2, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(4, 1, new int[]{1, 3, 1, 1, 3, 1}));
        allSequences.addPattern(new BarPattern(5, 0, new int[]{2, 1, 3, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(5, 1, new int[]{1, 3, 1, 2, 2, 1}));
        allSequences.addPattern(new BarPattern(6, 0, new int[]{2, 1, 4, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(6, 1, new int[]{1, 3, 2, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(7, 0, new int[]{2, 2, 3, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(7, 1, new int[]{1, 4, 1, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(8, 0, new int[]{3, 1, 3, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(8, 1, new int[]{1, 4, 1, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(9, 0, new int[]{3, 2, 2, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(9, 1, new int[]{1, 4, 2, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(10, 0, new int[]{4, 1, 2, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(10, 1, new int[]{1, 3, 3, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(11, 0, new int[]{4, 2, 1, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(11, 1, new int[]{1, 3, 2, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(12, 0, new int[]{3, 3, 1, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(12, 1, new int[]{1, 3, 1, 3, 1, 1}));
        allSequences.addPattern(new BarPattern(13, 0, new int[]{2, 4, 1, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(13, 1, new int[]{1, 2, 2, 3, 1, 1}));
        allSequences.addPattern(new BarPattern(14, 0, new int[]{2, 3, 2, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(14, 1, new int[]{1, 2, 3, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(15, 0, new int[]{2, 3, 1, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(15, 1, new int[]{1, 2, 4, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(16, 0, new int[]{3, 2, 1, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(16, 1, new int[]{1, 1, 5, 1, 1, 1}));
        allSequences.addPattern(new BarPattern(17, 0, new int[]{4, 1, 1, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(17, 1, new int[]{1, 1, 4, 2, 1, 1}));
        allSequences.addPattern(new BarPattern(18, 0, new int[]{4, 1, 1, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(18, 1, new int[]{1, 1, 4, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(19, 0, new int[]{4, 1, 1, 1, 1, 2}));
        allSequences.addPattern(new BarPattern(19, 1, new int[]{1, 2, 3, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(20, 0, new int[]{3, 2, 1, 1, 1, 2}));
        allSequences.addPattern(new BarPattern(20, 1, new int[]{1, 2, 3, 1, 1, 2}));
        allSequences.addPattern(new BarPattern(21, 0, new int[]{3, 1, 2, 1, 1, 2}));
        allSequences.addPattern(new BarPattern(21, 1, new int[]{1, 2, 2, 2, 1, 2}));
        allSequences.addPattern(new BarPattern(22, 0, new int[]{3, 1, 1, 2, 1, 2}));
        allSequences.addPattern(new BarPattern(22, 1, new int[]{1, 2, 2, 2, 2, 1}));
        allSequences.addPattern(new BarPattern(23, 0, new int[]{3, 1, 1, 2, 2, 1}));
        allSequences.addPattern(new BarPattern(23, 1, new int[]{1, 2, 1, 3, 2, 1}));
        allSequences.addPattern(new BarPattern(24, 0, new int[]{3, 1, 1, 1, 3, 1}));
        allSequences.addPattern(new BarPattern(24, 1, new int[]{1, 2, 1, 4, 1, 1}));
        allSequences.addPattern(new BarPattern(25, 0, new int[]{3, 1, 1, 1, 2, 2}));
        allSequences.addPattern(new BarPattern(25, 1, new int[]{1, 1, 2, 4, 1, 1}));
        allSequences.addPattern(new BarPattern(26, 0, new int[]{3, 1, 1, 1, 1, 3}));
        allSequences.addPattern(new BarPattern(26, 1, new int[]{1, 1, 3, 3, 1, 1}));
        allSequences.addPattern(new BarPattern(27, 0, new int[]{2, 2, 1, 1, 1, 3}));
        allSequences.addPattern(new BarPattern(27, 1, new int[]{1, 1, 3, 2, 2, 1}));
        allSequences.addPattern(new BarPattern(28, 0, new int[]{2, 2, 1, 1, 2, 2}));
        allSequences.addPattern(new BarPattern(28, 1, new int[]{1, 1, 3, 2, 1, 2}));
        allSequences.addPattern(new BarPattern(29, 0, new int[]{2, 2, 1, 1, 3, 1}));
        allSequences.addPattern(new BarPattern(29, 1, new int[]{1, 1, 3, 1, 2, 2}));
        allSequences.addPattern(new BarPattern(30, 0, new int[]{2, 2, 1, 2, 2, 1}));
        allSequences.addPattern(new BarPattern(30, 1, new int[]{1, 2, 2, 1, 2, 2}));
        allSequences.addPattern(new BarPattern(31, 0, new int[]{2, 2, 2, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(31, 1, new int[]{1, 3, 1, 1, 2, 2}));
        allSequences.addPattern(new BarPattern(32, 0, new int[]{3, 1, 2, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(32, 1, new int[]{1, 3, 1, 1, 1, 3}));
        allSequences.addPattern(new BarPattern(33, 0, new int[]{3, 2, 1, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(33, 1, new int[]{1, 2, 2, 1, 1, 3}));
        allSequences.addPattern(new BarPattern(34, 0, new int[]{2, 3, 1, 1, 2, 1}));
        allSequences.addPattern(new BarPattern(34, 1, new int[]{1, 1, 3, 1, 1, 3}));
        allSequences.addPattern(new BarPattern(35, 0, new int[]{2, 3, 1, 1, 1, 2}));
        allSequences.addPattern(new BarPattern(35, 1, new int[]{1, 1, 2, 2, 1, 3}));
        allSequences.addPattern(new BarPattern(36, 0, new int[]{2, 2, 2, 1, 1, 2}));
        allSequences.addPattern(new BarPattern(36, 1, new int[]{1, 1, 2, 2, 2, 2}));
        allSequences.addPattern(new BarPattern(37, 0, new int[]{2, 1, 3, 1, 1, 2}));
        allSequences.addPattern(new BarPattern(37, 1, new int[]{1, 1, 2, 3, 1, 2}));
        allSequences.addPattern(new BarPattern(38, 0, new int[]{2, 1, 2, 2, 1, 2}));
        allSequences.addPattern(new BarPattern(38, 1, new int[]{1, 1, 2, 3, 2, 1}));
        allSequences.addPattern(new BarPattern(39, 0, new int[]{2, 1, 2, 2, 2, 1}));
        allSequences.addPattern(new BarPattern(39, 1, new int[]{1, 1, 1, 4, 2, 1}));
        allSequences.addPattern(new BarPattern(40, 0, new int[]{2, 1, 2, 1, 3, 1}));
        allSequences.addPattern(new BarPattern(40, 1, new int[]{1, 1, 1, 3, 3, 1}));
        allSequences.addPattern(new BarPattern(41, 0, new int[]{2, 1, 2, 1, 2, 2}));
        allSequences.addPattern(new BarPattern(41, 1, new int[]{1, 1, 1, 3, 2, 2}));
        allSequences.addPattern(new BarPattern(42, 0, new int[]{2, 1, 2, 1, 1, 3}));
        allSequences.addPattern(new BarPattern(42, 1, new int[]{1, 1, 1, 2, 3, 2}));
        allSequences.addPattern(new BarPattern(43, 0, new int[]{2, 1, 1, 2, 1, 3}));
        allSequences.addPattern(new BarPattern(43, 1, new int[]{1, 1, 1, 2, 2, 3}));
        allSequences.addPattern(new BarPattern(44, 0, new int[]{2, 1, 1, 1, 2, 3}));
        allSequences.addPattern(new BarPattern(44, 1, new int[]{1, 1, 1, 1, 3, 3}));
        allSequences.addPattern(new BarPattern(45, 0, new int[]{2, 1, 1, 1, 3, 2}));
        allSequences.addPattern(new BarPattern(45, 1, new int[]{1, 1, 1, 1, 2, 4}));
        allSequences.addPattern(new BarPattern(46, 0, new int[]{2, 1, 1, 1, 4, 1}));
        allSequences.addPattern(new BarPattern(46, 1, new int[]{1, 1, 1, 2, 1, 4}));
        allSequences.addPattern(new BarPattern(47, 0, new int[]{2, 1, 1, 2, 3, 1}));
        allSequences.addPattern(new BarPattern(47, 1, new int[]{1, 1, 2, 1, 1, 4}));
        allSequences.addPattern(new BarPattern(48, 0, new int[]{2, 1, 1, 2, 2, 2}));
        allSequences.addPattern(new BarPattern(48, 1, new int[]{1, 2, 1, 1, 1, 4}));
        allSequences.addPattern(new BarPattern(49, 0, new int[]{2, 1, 1, 3, 1, 2}));
        allSequences.addPattern(new BarPattern(49, 1, new int[]{1, 2, 1, 1, 2, 3}));
        allSequences.addPattern(new BarPattern(50, 0, new int[]{2, 1, 1, 3, 2, 1}));
        allSequences.addPattern(new BarPattern(50, 1, new int[]{1, 2, 1, 1, 3, 2}));
        allSequences.addPattern(new BarPattern(51, 0, new int[]{2, 1, 1, 4, 1, 1}));
        allSequences.addPattern(new BarPattern(51, 1, new int[]{1, 1, 2, 1, 3, 2}));
        allSequences.addPattern(new BarPattern(52, 0, new int[]{2, 1, 2, 3, 1, 1}));
        allSequences.addPattern(new BarPattern(52, 1, new int[]{1, 1, 2, 1, 4, 1}));

        // A parity other than 0 or 1 would land in neither table; every pattern added above has
        // parity 0 or 1, so each one goes into exactly one of the two.
        evenSequences = new PatternWidthTable();
        oddSequences = new PatternWidthTable();
        for (BarPattern sequence : allSequences)
            if (sequence.getParity() == 0) evenSequences.addPattern(sequence);
            else if (sequence.getParity() == 1) oddSequences.addPattern(sequence);
    }

    /**
     * Returns the list in insertion order (groups 2, 3, then 4), not one of the sorted views, and
     * every caller receives the same list object.
     */
    public static ObjectList<DataCharacter> getDataCharacters() {
        return dataCharacters;
    }

    public static ObjectList<DataCharacter> getFinderPatterns() {
        return finderPatterns;
    }

    /**
     * Scans the value-then-bit-offset view, so the first hit is the smallest value in the group
     * whose bit offset reaches width. Example, group 3 and width 100: value 4 (78) and value 5
     * (98) fall short, so the value 6 entry (118) is returned. Returns null when width exceeds the
     * group's largest bit offset (group 3 with 200) or when the group has no entries.
     */
    public static DataCharacter findDataCharacterAtLeast(int width, int group) {
        Iterator<DataCharacter> it = dataCharactersByEnd.getIterator();
        while (it.hasNext()) {
            DataCharacter dc = it.next();
            if (dc.getGroup() == group && dc.getBitOffset() >= width) return dc;
        }
        return null;
    }

    /**
     * Returns the first finder pattern of the given group, in end order,
     * whose bit offset is above the given width, or null if there is none.
     */
    public static DataCharacter findFinderPatternAbove(int width, int group) {
        // Works like findDataCharacterAtLeast but with a strict comparison, so a width equal to a
        // bit offset skips that entry. Example, group 1 and width 20: the value 11 entry has bit
        // offset 16 and is skipped; the value 14 entry has 48 and is returned.
        Iterator<DataCharacter> it = finderPatternsByEnd.getIterator();
        while (it.hasNext()) {
            DataCharacter fp = it.next();
            if (fp.getGroup() == group && fp.getBitOffset() > width) return fp;
        }
        return null;
    }

    /**
     * Returns the first size of the given cluster, with values from 3 up to 89,
     * whose bit capacity reaches transformedData.
     *
     * @throws BarCodeException if no such size exists
     */
    public static DataCharacter createDataCharacter(int transformedData, int cluster) {
        // Rounds the bit count up to whole bytes and adds one. For 100 bits: 12.5 rounds up to 13,
        // giving 14. The division is done in float before the cast.
        int bitDataChars = (int) MathUtil.ceil((double) (transformedData / 8.0F)) + 1;
        //	Number of error correction codewords
        int ecc = 2 << (Pdf417Generator.minErrorLevel(bitDataChars / 6 * 5 + bitDataChars % 6) & 0x1f);
        // ecc is 2 shifted left by the level that Pdf417Generator.minErrorLevel gives for
        // bitDataChars/6*5 + bitDataChars%6 (14 gives 2*5+2 = 12); the 0x1f mask matches Java's
        // own masking of int shift counts. The loop then tries sizes 3 to 89 and returns the first
        // one that fits.
        for (int dataChar = 3; dataChar < 90; dataChar++) {
            // Example with cluster 2, ecc 4 and 100 bits: size 8 gives 16−7 = 9, so module is
            // 1*6+4 = 10 and capacity is 80, too small. Size 9 gives 11, so module is 2*6+1 = 13
            // and capacity is 104, returned as DataCharacter(2, 9, 4, 13, 104). Small sizes can
            // give a negative module because Java division truncates toward zero: size 3 gives −1,
            // so module is 0+(−1) = −1.
            int module = (cluster * dataChar - ecc - 3) / 5 * 6 + (cluster * dataChar - ecc - 3) % 5;
            int charChar = module * 8;
            if (charChar >= transformedData)
                return new DataCharacter(cluster, dataChar, ecc, module, charChar);
        }
        // Reached when no size up to 89 yields enough bits for transformedData with the given
        // cluster.
        throw new BarCodeException("Codetext is too long.");
    }

    /**
     * Entries are listed by group, then value, with arguments group, value, width, order and bit
     * offset. Values repeat across groups, so the sorted views break ties by order or by bit
     * offset.
     */
    private static void initDataCharacters() {
        dataCharacters = new ObjectList<DataCharacter>();
        dataCharacters.addItem(new DataCharacter(2, 5, 4, 6, 59));
        dataCharacters.addItem(new DataCharacter(2, 6, 4, 8, 78));
        dataCharacters.addItem(new DataCharacter(2, 7, 5, 9, 88));
        dataCharacters.addItem(new DataCharacter(2, 8, 5, 11, 108));
        dataCharacters.addItem(new DataCharacter(2, 9, 6, 12, 118));
        dataCharacters.addItem(new DataCharacter(2, 10, 6, 14, 138));
        dataCharacters.addItem(new DataCharacter(2, 12, 7, 17, 167));
        dataCharacters.addItem(new DataCharacter(3, 4, 4, 8, 78));
        dataCharacters.addItem(new DataCharacter(3, 5, 5, 10, 98));
        dataCharacters.addItem(new DataCharacter(3, 6, 6, 12, 118));
        dataCharacters.addItem(new DataCharacter(3, 7, 7, 14, 138));
        dataCharacters.addItem(new DataCharacter(3, 8, 7, 17, 167));
        dataCharacters.addItem(new DataCharacter(4, 3, 4, 8, 78));
        dataCharacters.addItem(new DataCharacter(4, 4, 5, 11, 108));
        dataCharacters.addItem(new DataCharacter(4, 5, 6, 14, 138));
        dataCharacters.addItem(new DataCharacter(4, 6, 7, 17, 167));
        dataCharacters.addItem(new DataCharacter(4, 7, 8, 20, 197));

        // Both views hold these 17 entries. findDataCharacterAtLeast relies on the ByEnd ordering,
        // value then bit offset, to return the smallest qualifying value first.
        dataCharactersByValue = dataCharacters.getRange(0, dataCharacters.size());
        dataCharactersByValue.sort(new ValueOrderComparator());
        dataCharactersByEnd = dataCharacters.getRange(0, dataCharacters.size());
        dataCharactersByEnd.sort(new EndOrderComparator());
    }

    /**
     * Each PatternEntry derives its order and bit offset from its three arguments, so only group,
     * value and width appear here.
     */
    private static void initFinderPatterns() {
        finderPatterns = new ObjectList<DataCharacter>();
        finderPatterns.addItem(new PatternEntry(1, 11, 7));
        finderPatterns.addItem(new PatternEntry(1, 14, 7));
        finderPatterns.addItem(new PatternEntry(1, 17, 7));
        finderPatterns.addItem(new PatternEntry(1, 20, 8));
        finderPatterns.addItem(new PatternEntry(1, 24, 8));
        finderPatterns.addItem(new PatternEntry(1, 28, 8));
        finderPatterns.addItem(new PatternEntry(2, 8, 8));
        finderPatterns.addItem(new PatternEntry(2, 11, 9));
        finderPatterns.addItem(new PatternEntry(2, 14, 9));
        finderPatterns.addItem(new PatternEntry(2, 17, 10));
        finderPatterns.addItem(new PatternEntry(2, 20, 11));
        finderPatterns.addItem(new PatternEntry(2, 23, 13));
        finderPatterns.addItem(new PatternEntry(2, 26, 15));
        finderPatterns.addItem(new PatternEntry(3, 6, 12));
        finderPatterns.addItem(new PatternEntry(3, 8, 14));
        finderPatterns.addItem(new PatternEntry(3, 10, 16));
        finderPatterns.addItem(new PatternEntry(3, 12, 18));
        finderPatterns.addItem(new PatternEntry(3, 15, 21));
        finderPatterns.addItem(new PatternEntry(3, 20, 26));
        finderPatterns.addItem(new PatternEntry(3, 26, 32));
        finderPatterns.addItem(new PatternEntry(3, 32, 38));
        finderPatterns.addItem(new PatternEntry(3, 38, 44));
        finderPatterns.addItem(new PatternEntry(3, 44, 50));
        finderPatterns.addItem(new PatternEntry(4, 4, 8));
        finderPatterns.addItem(new PatternEntry(4, 6, 12));
        finderPatterns.addItem(new PatternEntry(4, 8, 14));
        finderPatterns.addItem(new PatternEntry(4, 10, 16));
        finderPatterns.addItem(new PatternEntry(4, 12, 18));
        finderPatterns.addItem(new PatternEntry(4, 15, 21));
        finderPatterns.addItem(new PatternEntry(4, 20, 26));
        finderPatterns.addItem(new PatternEntry(4, 26, 32));
        finderPatterns.addItem(new PatternEntry(4, 32, 38));
        finderPatterns.addItem(new PatternEntry(4, 38, 44));
        finderPatterns.addItem(new PatternEntry(4, 44, 50));

        // The end-ordered view drives findFinderPatternAbove. Entries from different groups
        // interleave by value, and the search filters them by group.
        finderPatternsByValue = finderPatterns.getRange(0, finderPatterns.size());
        finderPatternsByValue.sort(new ValueOrderComparator());

        finderPatternsByEnd = finderPatterns.getRange(0, finderPatterns.size());
        finderPatternsByEnd.sort(new EndOrderComparator());
    }

    /**
     * Built once, through the static tables field, and read only through getPairTables.
     */
    private static class PairTableHolder {
        public ObjectList<SymbolSize> pairTable = null;

        public PairTableHolder() {
            initPairTable();
        }

        private void initPairTable() {
            pairTable = new ObjectList<SymbolSize>();
            // Every entry begins with a group/value pair that initDataCharacters also lists, in
            // the same order. The remaining numbers lie between 1 and 52 and come in pairs whose
            // second number is the first plus value minus 1, wrapping past 52; for (2,9), 46+8 =
            // 54 becomes 2. Group 2 entries carry two such pairs, and groups 3 and 4 carry three.
            pairTable.addItem(new SymbolSize(2, 5, 39, 43, 19, 23));
            pairTable.addItem(new SymbolSize(2, 6, 1, 6, 33, 38));
            pairTable.addItem(new SymbolSize(2, 7, 32, 38, 12, 18));
            pairTable.addItem(new SymbolSize(2, 8, 8, 15, 40, 47));
            pairTable.addItem(new SymbolSize(2, 9, 14, 22, 46, 2));
            pairTable.addItem(new SymbolSize(2, 10, 43, 52, 23, 32));
            pairTable.addItem(new SymbolSize(2, 12, 20, 31, 52, 11));
            pairTable.addItem(new SymbolSize(3, 4, 11, 14, 23, 26, 43, 46));
            pairTable.addItem(new SymbolSize(3, 5, 1, 5, 13, 17, 33, 37));
            pairTable.addItem(new SymbolSize(3, 6, 5, 10, 17, 22, 37, 42));
            pairTable.addItem(new SymbolSize(3, 7, 15, 21, 27, 33, 47, 1));
            pairTable.addItem(new SymbolSize(3, 8, 21, 28, 33, 40, 1, 8));
            pairTable.addItem(new SymbolSize(4, 3, 40, 42, 52, 2, 20, 22));
            pairTable.addItem(new SymbolSize(4, 4, 43, 46, 3, 6, 23, 26));
            pairTable.addItem(new SymbolSize(4, 5, 46, 50, 6, 10, 26, 30));
            pairTable.addItem(new SymbolSize(4, 6, 34, 39, 46, 51, 14, 19));
            pairTable.addItem(new SymbolSize(4, 7, 29, 35, 41, 47, 9, 15));
        }
    }

    /**
     * A raw Comparator whose compare casts both arguments, so any list it sorts must hold only
     * DataCharacter objects or subclasses such as PatternEntry.
     */
    private static class ValueOrderComparator implements Comparator {
        public int compareByValue(DataCharacter dc1, DataCharacter dc2) {
            // Uses explicit branches rather than subtraction and returns −1, 0 or +1. Entries with
            // equal value and equal order compare as 0.
            int result = dc1.getValue() > dc2.getValue() ? +1 : dc1.getValue() == dc2.getValue() ? 0 : -1;
            if (result == 0)
                result = dc1.getOrder() > dc2.getOrder() ? +1 : dc1.getOrder() == dc2.getOrder() ? 0 : -1;
            return result;
        }

        public int compare(Object o1, Object o2) {
            return compareByValue((DataCharacter)o1, (DataCharacter)o2);
        }
    }

    private static class EndOrderComparator implements Comparator {
        /**
         * The first key is the same as in ValueOrderComparator; only the tie-breaker differs, so
         * within one value the smaller bit offset comes first.
         */
        public int compareByEnd(DataCharacter dc1, DataCharacter dc2) {
            int result = dc1.getValue() > dc2.getValue() ? +1 : dc1.getValue() == dc2.getValue() ? 0 : -1;
            if (result == 0)
                result = dc1.getBitOffset() > dc2.getBitOffset() ? +1 : dc1.getBitOffset() == dc2.getBitOffset() ? 0 : -1;
            return result;
        }

        public int compare(Object o1, Object o2) {
            return compareByEnd((DataCharacter)o1, (DataCharacter)o2);
        }
    }

    /**
     * Returns the holder's list itself, which was built at class load.
     */
    public static ObjectList<SymbolSize> getPairTables() {
        return tables.pairTable;
    }

    /**
     * The setters are private, so the fields are set only through the public constructor or, for
     * subclasses, through setAll.
     */
    public static class DataCharacter {
        private int group;
        private int value;
        private int width;
        /**
         * In entries made by PatternEntry and createDataCharacter, the bit offset is eight times
         * the order; the listed data characters set both values directly (for example order 6 with
         * bit offset 59).
         */
        private int order;
        private int bitOffset;

        public int getGroup() { return group; }
        private void setGroup(int value) {  group = value; }

        public int getValue() { return value; }
        private void setValue(int value) {  this.value = value; }

        public int getWidth() { return width; }
        private void setWidth(int value) {  width = value; }

        public int getOrder() { return order; }
        private void setOrder(int value) {  order = value; }

        public int getBitOffset() { return bitOffset; }
        private void setBitOffset(int value) {  bitOffset = value; }

        public DataCharacter(int group, int value, int width, int order, int bitOffset) {
            setAll(group, value, width, order, bitOffset);
        }

        /**
         * Lets PatternEntry compute its values before calling setAll; the fields stay 0 until
         * then.
         */
        protected DataCharacter() { }

        protected void setAll(int group, int value, int width, int order, int bitOffset) {
            setGroup(group);
            setValue(value);
            setWidth(width);
            setOrder(order);
            setBitOffset(bitOffset);
        }
    }

    public static class PatternEntry extends DataCharacter {

        // Derives the order and bit offset from group, value and width
        public PatternEntry(int group, int value, int width) {
            // Example (1, 11, 7): 11−7−1 = 3, so 0*6+3 = 3, giving order −1+3 = 2 and bit offset
            // 16. Example (3, 6, 12): 18−12−1 = 5, so 1*6+0 = 6, giving order 5 and bit offset 40.
            int order = -1 + (group * value - width - 1)/5 * 6 + (group * value - width - 1) % 5;
            setAll(group, value, width, order, order * 8);
        }
    }
}
