/*
 * Turns a digit string into the width pattern of a GS1 DataBar Omnidirectional symbol and then
 * into a string of '0'/'1' runs. buildSymbol brings the data to 13 digits and sets the check digit
 * and display text. It then splits the number into four values, maps each through RowTable and the
 * combinatorial getWidths to eight element widths, and derives two finder patterns from a weighted
 * checksum of those widths. toBarPattern flattens the six resulting width lists into the output
 * string. ChecksumTable and RowTable are lazily created singletons shared by all encoder
 * instances.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parameters.ChecksumParameters;
import com.aspose.barcode.internal.patterns.WidthList;
import com.aspose.barcode.internal.patterns.WidthListCollection;

import java.util.Iterator;

/**
 * Data Bar Omni encoder
 */
public class DataBarOmniEncoder extends BarcodeEncoder {

    /**
     * Used twice: buildSymbol strips it from the front of the data, and toBarPattern writes it at
     * both ends of the bar string.
     */
    private static final String PREFIX = "01";
    /**
     * Only shown in parentheses in the display text, never encoded as bars.
     */
    private static final String GTIN_PREFIX = "01";

    /**
     * Taken from isLinked; when true, buildSymbol adds 10^13 to the numeric value before splitting
     * it.
     */
    protected boolean leadingIndicator = false;
    /**
     * Taken from isEnabled; makes a code text mismatch throw even when text display is off.
     */
    protected boolean strictCheck = false;

    /**
     * DataBarOmniEncoder constructor.
     *
     * @param parameters barcode parameters.
     */
    public DataBarOmniEncoder(ChecksumParameters parameters) {

        super(parameters);
        this.leadingIndicator = parameters.isLinked();
        this.strictCheck = parameters.isEnabled();
    }

    @Override
    public String encode(String data) {

        // buildSymbol must run first because it also sets the checksum and display text as side
        // effects.
        return toBarPattern(buildSymbol(data));
    }

    WidthListCollection buildSymbol(String data) {
        // Normalizing to 15 characters first leaves room for a leading "01" ahead of 13 data
        // digits; once that is stripped, the value is brought back to 13.
        String barcodeData = EanSupplementEncoder.padOrTruncate(data,
                EanSupplementEncoder.DIGITS, 15);

        if (StringUtil.startsWith(barcodeData, PREFIX)) {
            barcodeData = StringUtil.remove(barcodeData, 0, 2);
        }
        barcodeData = EanSupplementEncoder.padOrTruncate(barcodeData,
                EanSupplementEncoder.DIGITS, 13);

        // "0" is the fallback when checksums are disabled, no calculator exists, or the result is
        // null or longer than one character.
        setChecksum("0");
        if (getEnableChecksum() == EnableChecksum.DEFAULT
                || getEnableChecksum() == EnableChecksum.YES) {
            ChecksumCalculator checksumCalculator = new ChecksumFactory().createEncode(getParameters().getEncodeType(), barcodeData);

            if (checksumCalculator != null) {
                String checksum = checksumCalculator.checksum();
                if (checksum != null && checksum.length() == 1) {
                    setChecksum(checksum);
                }
            }
        }

        // For example, 13 digits plus a check digit give an 18-character text such as "(01)"
        // followed by 14 digits.
        setDisplayText(StringUtil.concat(new String [] { "(", GTIN_PREFIX, ")", barcodeData, getChecksum() }));

        // A mismatch between the stored code text and the raw input throws, with the display text
        // as the message, but only when text is shown or strict checking is on.
        if (!getCodeText().equals(data)
                && (getParameters().isShowText() || strictCheck)) {
            throw new BarCodeException(getDisplayText());
        }

        // At most 13 digits, so the value is below 10^13 and fits in a long.
        long value = ObjectConverter.toInt64(barcodeData);

        if (this.leadingIndicator) {

            // This sets the 14th digit, so the value may reach just under 2*10^13.
            value += 10000000000000L;
        }

        // 4537077 = 1597 * 2841, so the remainder v2 splits into leftB in 0..2840 and rightB in
        // 0..1596, which match the left and right row ranges. Example: value = 4537077*5 + 1597*3
        // + 7 gives v1=5 (leftA 0, rightA 5) and v2=4798 (leftB 3, rightB 7). Below 2*10^13, leftA
        // stays at most 2760.
        int leftDivisor = 4537077;
        int rightDivisor = 1597;

        int v1 = (int) (value / leftDivisor);
        int v2 = (int) (value % leftDivisor);
        int leftA = v1 / rightDivisor;
        int rightA = v1 % rightDivisor;
        int leftB = v2 / rightDivisor;
        int rightB = v2 % rightDivisor;

        // Values 1 and 3 use left rows and values 2 and 4 use right rows; a null means no row
        // range contains the value.
        WidthList rowPattern1 = getRowPattern(leftA, true);
        WidthList rowPattern2 = getRowPattern(rightA, false);
        WidthList rowPattern3 = getRowPattern(leftB, true);
        WidthList rowPattern4 = getRowPattern(rightB, false);

        if (rowPattern1 == null
                || rowPattern2 == null
                || rowPattern3 == null
                || rowPattern4 == null) {

            throw new BarCodeException("Databar OmniDirectional - unable to encode symbol.");
        }

        // The checksum must see rows 2 and 3 in forward order, so it runs before the reversals
        // below.
        WidthListCollection checkPattern = buildCheckPattern(rowPattern1, rowPattern2, rowPattern3, rowPattern4);
        WidthList checkPatternFlatA = checkPattern.getItem(0);
        WidthList checkPatternFlatB = checkPattern.getItem(1);

        rowPattern2.reverse();
        rowPattern3.reverse();
        // getFinderPattern builds a new list on each call, so this reversal leaves the table entry
        // unchanged.
        checkPatternFlatB.reverse();

        WidthListCollection encodingResult = new WidthListCollection();

        // Output order: row 1, finder A, row 2 reversed, row 4, finder B reversed, row 3 reversed.
        encodingResult.addItem(rowPattern1);
        encodingResult.addItem(checkPatternFlatA);
        encodingResult.addItem(rowPattern2);
        encodingResult.addItem(rowPattern4);
        encodingResult.addItem(checkPatternFlatB);
        encodingResult.addItem(rowPattern3);

        return encodingResult;
    }

    /**
     * Concatenates every width from every list, in collection order, into one flat list.
     */
    static String toBarPattern(WidthListCollection flatPattern) {
        WidthList flatBar = new WidthList();
        Iterator<WidthList> flatPatternIt = flatPattern.getIterator();

        while (flatPatternIt.hasNext()) {
            Iterator<Integer> it = flatPatternIt.next().itemIterator();
            while (it.hasNext()) {
                int value = it.next();
                flatBar.addItem(Integer.valueOf(value));
            }
        }

        // Each width appends that many copies of the current character, starting with '0' (48) and
        // alternating with '1' (49). Example: widths 3,1,2 give "01" + "000" + "1" + "00", and
        // then "01" is appended at the end.
        String str = PREFIX;
        int initAscii = 48;
        Iterator<Integer> it = flatBar.iterator();
        while (it.hasNext()) {
            int width = it.next();
            str = StringUtil.padRight(str, str.length() + width, (char) initAscii);
            initAscii = (initAscii == 48) ?  49 :  48;
        }

        return StringUtil.concat(new String[] {str, PREFIX});
    }

    /**
     * Splits the value into two group values, unranks each into four widths, and interleaves them
     * into eight widths.
     */
    private static WidthList getRowPattern(int value, boolean isLeft) {

        RowEntry row;
        row = RowTable.getInstance().findRow(isLeft, value);

        if (row == null) {

            return null;
        }

        // Example: left row 2 (start 161, modulusB 10) with value 500 gives offset 339, so the
        // left value is 33 and the right value is 9.
        int leftGroupValue = row.getLeftValue(value);
        int rightGroupValue = row.getRightValue(value);

        // Each group always gets four widths. Their sum is the row's group count, so left rows
        // total 16 and right rows 15.
        int length = 4;

        // Compute flatPattern for all groups
        WidthList leftWidths = getWidths(leftGroupValue,
                row.groupCountA, length, row.multiplierA, isLeft ? 1 : 0);
        // The narrow-element flag is the opposite of the left group's: on left rows only the first
        // group passes 1, and on right rows only the second.
        WidthList rightWidths = getWidths(rightGroupValue,
                                row.groupCountB, length, row.multiplierB, isLeft ? 0 : 1);

        WidthList pattern = new WidthList();

        // Both lists hold exactly four widths, because getWidths returns k elements and each width
        // is at least 1.
        for (int i = 0; i < leftWidths.size(); i++) {

            pattern.addItem(leftWidths.getItem(i));
            pattern.addItem(rightWidths.getItem(i));
        }

        return pattern;
    }

    /**
     * Sums each row's widths times weights chosen by row index 1 to 4 and position 1 to 8, then
     * reduces the total modulo 79.
     */
    private static WidthListCollection buildCheckPattern(WidthList r1, WidthList r2, WidthList r3, WidthList r4) {
        // Compute checksum
        int cs = ChecksumTable.computeChecksum(r1, 1);
        cs += ChecksumTable.computeChecksum(r2, 2);
        cs += ChecksumTable.computeChecksum(r3, 3);
        cs += ChecksumTable.computeChecksum(r4, 4);
        cs %= 79;

        // These two bumps skip 8 and 72. Results 0..7 stay as they are, 8..70 become 9..71, and
        // 71..78 become 73..80, so both digits stay in 0..8. Example: 40 becomes 41, which gives
        // finder values 4 and 5.
        if (cs >= 8) {
            cs++;
        }

        if (cs >= 72) {
            cs++;
        }

        int value1 = cs / 9;
        int value2 = cs % 9;

        WidthList flatPatternA = ChecksumTable.getInstance().getFinderPattern(value1);
        WidthList flatPatternB = ChecksumTable.getInstance().getFinderPattern(value2);

        WidthListCollection checkPattern = new WidthListCollection();
        
        checkPattern.addItem(flatPatternA);
        checkPattern.addItem(flatPatternB);
        
        return checkPattern;
    }

    /**
     * Unranks value into k widths that sum to n, each at most maxWidth. When noNarrowValue is 0,
     * patterns with no width-1 element are left out of the ranking. For each element but the last,
     * it tries widths from 1 upward. It subtracts the number of valid completions for each width
     * until value goes negative, and that width is then kept.
     */
    public static WidthList getWidths(int value, int n, int k, int maxWidth, int noNarrowValue) {
        // Only k entries are filled; trailing zeros are dropped by the loop at the end.
        int[] collected = new int[100];
        int narrowMask = 0;
        int elementIndex = 0;
        while (elementIndex < k - 1)
        {
            // The bit stays set only while this element is trying width 1. narrowMask therefore
            // becomes 0 exactly when no element so far, this one included, is narrow.
            narrowMask |= 1 << elementIndex;

            int elementWidth = 1;
            while (true)
            {
                int subVal = binomial(n - elementWidth - 1, k - elementIndex - 2);
                if ((noNarrowValue == 0) && (narrowMask == 0) && (n - elementWidth - (k - elementIndex - 1) >= (k - elementIndex - 1)))
                {
                    // Removes the completions in which every remaining element is at least 2,
                    // since those would leave the pattern with no narrow element.
                    subVal -= binomial(n - elementWidth - (k - elementIndex), k - elementIndex - 2);
                }
                if (k - elementIndex - 1 > 1)
                {
                    int lessVal = 0;
                    int mxw = n - elementWidth - (k - elementIndex - 2);
                    while (mxw > maxWidth)
                    {
                        lessVal += binomial(n - elementWidth - mxw - 1, k - elementIndex - 3);
                        mxw--;
                    }
                    // Removes the completions in which a remaining element would be wider than
                    // maxWidth.
                    subVal -= lessVal * (k - 1 - elementIndex);
                }
                else
                {
                    // With a single element left, its one completion is invalid if the remainder
                    // exceeds maxWidth.
                    if (n - elementWidth > maxWidth)
                        // Subtract it once
                        subVal--;
                }
                value -= subVal;
                if (value < 0)
                {
                    value += subVal;
                    n -= elementWidth;
                    collected[elementIndex] = elementWidth;
                    elementIndex++;
                    break;
                }

                elementWidth++;
                narrowMask &= ~(1 << elementIndex);
            }
        }
        // The last element takes whatever width remains. Example: n=4, k=4 and value 0 see a
        // subVal of 1 at each step, giving 1,1,1,1.
        collected[elementIndex] = n;

        WidthList flatPatternWidths = new WidthList();
        for (int e = collected.length - 1; e >= 0; e--)
        {
            if (collected[e] != 0 || flatPatternWidths.size() != 0)
                flatPatternWidths.addItem(Integer.valueOf(collected[e]));
        }

        flatPatternWidths.reverse();

        return flatPatternWidths;
    }

    /**
     * Computes C(n, r) by multiplying n down to the larger of r and n-r, dividing by 1, 2, 3 and
     * so on along the way to keep the product small. Example: C(5,2) gives 5/1=5, then 20/2=10.
     * C(0,0) returns 1.
     */
    private static int binomial(final int n, final int r)
    {
        int j;
        int i;
        if (n - r > r)
        {
            j = r;
            i = n - r;
        }
        else
        {
            j = n - r;
            i = r;
        }

        int res = 1;
        int k = 1;
        for (int l = n; l > i; l--)
        {
            res = res * l;
            if (k <= j)
                res = res / k++;
        }

        for (; k <= j; k++)
            res = res / k;

        return res;
    }

    /**
     * Class contains checksum tables.
     */
    private static class ChecksumTable {

        /**
         * Keyed by row index 1 to 4 and width position 1 to 8; getWeight scans the list linearly.
         */
        private final ObjectList<ChecksumWeightEntry> weights;
        /**
         * Nine entries for values 0 to 8, each holding five widths.
         */
        private final ObjectList<FinderPatternEntry> finderPatterns;
        private static ChecksumTable instance;

        private ChecksumTable() {

            this.weights = new ObjectList<ChecksumWeightEntry>();

            this.weights.addItem(new ChecksumWeightEntry(1, 1, 1));
            this.weights.addItem(new ChecksumWeightEntry(1, 2, 3));
            this.weights.addItem(new ChecksumWeightEntry(1, 3, 9));
            this.weights.addItem(new ChecksumWeightEntry(1, 4, 27));
            this.weights.addItem(new ChecksumWeightEntry(1, 5, 2));
            this.weights.addItem(new ChecksumWeightEntry(1, 6, 6));
            this.weights.addItem(new ChecksumWeightEntry(1, 7, 18));
            this.weights.addItem(new ChecksumWeightEntry(1, 8, 54));
            this.weights.addItem(new ChecksumWeightEntry(2, 1, 4));
            this.weights.addItem(new ChecksumWeightEntry(2, 2, 12));
            this.weights.addItem(new ChecksumWeightEntry(2, 3, 36));
            this.weights.addItem(new ChecksumWeightEntry(2, 4, 29));
            this.weights.addItem(new ChecksumWeightEntry(2, 5, 8));
            this.weights.addItem(new ChecksumWeightEntry(2, 6, 24));
            this.weights.addItem(new ChecksumWeightEntry(2, 7, 72));
            this.weights.addItem(new ChecksumWeightEntry(2, 8, 58));
            this.weights.addItem(new ChecksumWeightEntry(3, 1, 16));
            this.weights.addItem(new ChecksumWeightEntry(3, 2, 48));
            this.weights.addItem(new ChecksumWeightEntry(3, 3, 65));
            this.weights.addItem(new ChecksumWeightEntry(3, 4, 37));
            this.weights.addItem(new ChecksumWeightEntry(3, 5, 32));
            this.weights.addItem(new ChecksumWeightEntry(3, 6, 17));
            this.weights.addItem(new ChecksumWeightEntry(3, 7, 51));
            this.weights.addItem(new ChecksumWeightEntry(3, 8, 74));
            this.weights.addItem(new ChecksumWeightEntry(4, 1, 64));
            this.weights.addItem(new ChecksumWeightEntry(4, 2, 34));
            this.weights.addItem(new ChecksumWeightEntry(4, 3, 23));
            this.weights.addItem(new ChecksumWeightEntry(4, 4, 69));
            this.weights.addItem(new ChecksumWeightEntry(4, 5, 49));
            this.weights.addItem(new ChecksumWeightEntry(4, 6, 68));
            this.weights.addItem(new ChecksumWeightEntry(4, 7, 46));
            this.weights.addItem(new ChecksumWeightEntry(4, 8, 59));

            this.finderPatterns = new ObjectList<FinderPatternEntry>();

            this.finderPatterns.addItem(new FinderPatternEntry(0, new int[] { 3, 8, 2, 1, 1 }));
            this.finderPatterns.addItem(new FinderPatternEntry(1, new int[] { 3, 5, 5, 1, 1 }));
            this.finderPatterns.addItem(new FinderPatternEntry(2, new int[] { 3, 3, 7, 1, 1 }));
            this.finderPatterns.addItem(new FinderPatternEntry(3, new int[] { 3, 1, 9, 1, 1 }));
            this.finderPatterns.addItem(new FinderPatternEntry(4, new int[] { 2, 7, 4, 1, 1 }));
            this.finderPatterns.addItem(new FinderPatternEntry(5, new int[] { 2, 5, 6, 1, 1 }));
            this.finderPatterns.addItem(new FinderPatternEntry(6, new int[] { 2, 3, 8, 1, 1 }));
            this.finderPatterns.addItem(new FinderPatternEntry(7, new int[] { 1, 5, 7, 1, 1 }));
            this.finderPatterns.addItem(new FinderPatternEntry(8, new int[] { 1, 3, 9, 1, 1 }));
        }

        public static ChecksumTable getInstance() {

            if (instance == null) {

                instance = new ChecksumTable();
            }

            return instance;
        }

        public int getWeight(int index, int position) {

            Iterator<ChecksumWeightEntry> it = this.weights.itemIterator();
            while (it.hasNext()) {

                ChecksumWeightEntry entry = it.next();
                if (entry.index == index
                        && entry.position == position) {

                    return entry.weight;
                }
            }

            // A return of -1 makes computeChecksum throw, which happens when a pattern has more
            // than eight widths.
            return -1;
        }

        public WidthList getFinderPattern(int value) {

            Iterator<FinderPatternEntry> it = this.finderPatterns.itemIterator();
            while (it.hasNext()) {

                FinderPatternEntry entry = it.next();
                if (entry.value == value) {

                    return entry.toPattern();
                }
            }

            return null;
        }

        public static int computeChecksum(WidthList flatPattern, int index) {

            ChecksumTable table = ChecksumTable.getInstance();
            int sum = 0;

            for (int i = 0; i < flatPattern.size(); i++) {

                int weight = table.getWeight(index, i + 1);

                if (weight == -1) {

                    throw new BarCodeException(StringUtil.format(
                            "Unable to calculate checksum for {0} symbology.",
                            new Object[] { EncodeTypes.DATABAR_OMNI_DIRECTIONAL}));
                }

                sum += flatPattern.getItem(i).intValue() * weight;
            }

            return sum;
        }

        private static class FinderPatternEntry {

            public int value;
            public int[] widths;

            public FinderPatternEntry(int value, int[] widths) {

                this.value = value;
                this.widths = widths;
            }

            public WidthList toPattern() {

                WidthList pattern = new WidthList();

                for (int width : this.widths) {

                    pattern.addItem(Integer.valueOf(width));
                }

                return pattern;
            }
        }

        private static class ChecksumWeightEntry {

            public int index;
            public int position;
            public int weight;

            public ChecksumWeightEntry(int index, int position, int weight) {

                this.index = index;
                this.position = position;
                this.weight = weight;
            }
        }
    }

    /**
     * Encoding tables (GS1 DataBar Omni standard).
     */
    private static class RowTable {

        /**
         * Five left rows cover 0..2840 and four right rows cover 0..1596. Each range size is
         * modulusA * modulusB, for example 800 = 80 * 10.
         */
        private final ObjectList<RowEntry> rows;
        private static RowTable instance;

        private RowTable() {

            this.rows = new ObjectList<RowEntry>();

            this.rows.addItem(new RowEntry(true, 1, 0, 160, 0, 12, 4, 8, 1, 161, 1));
            this.rows.addItem(new RowEntry(true, 2, 161, 960, 161, 10, 6, 6, 3, 80, 10));
            this.rows.addItem(new RowEntry(true, 3, 961, 2014, 961, 8, 8, 4, 5, 31, 34));
            this.rows.addItem(new RowEntry(true, 4, 2015, 2714, 2015, 6, 10, 3, 6, 10, 70));
            this.rows.addItem(new RowEntry(true, 5, 2715, 2840, 2715, 4, 12, 1, 8, 1, 126));
            this.rows.addItem(new RowEntry(false, 1, 0, 335, 0, 5, 10, 2, 7, 4, 84));
            this.rows.addItem(new RowEntry(false, 2, 336, 1035, 336, 7, 8, 4, 5, 20, 35));
            this.rows.addItem(new RowEntry(false, 3, 1036, 1515, 1036, 9, 6, 6, 3, 48, 10));
            this.rows.addItem(new RowEntry(false, 4, 1516, 1596, 1516, 11, 4, 8, 1, 81, 1));
        }

        public static RowTable getInstance() {

            if (instance == null) {

                instance = new RowTable();
            }

            return instance;
        }

        /**
         * Returns the first row on the requested side whose inclusive range contains the value, or
         * null if none does.
         */
        public RowEntry findRow(boolean isLeft, int value) {

            Iterator<RowEntry> it = this.rows.itemIterator();
            while (it.hasNext()) {

                RowEntry row = it.next();
                if (row.isLeft == isLeft
                        && row.rangeStart <= value
                        && row.rangeEnd >= value) {

                    return row;
                }
            }

            return null;
        }
    }

    private static class RowEntry {

        public boolean isLeft;
        private int rowNumber;
        public int rangeStart;
        public int rangeEnd;
        private int rangeOffset;
        /**
         * The group counts serve as n and the multipliers as maxWidth in the getWidths calls.
         */
        public int groupCountA;
        public int groupCountB;
        public int multiplierA;
        public int multiplierB;
        private int modulusA;
        private int modulusB;

        public RowEntry(boolean isLeft,
                        int rowNumber,
                        int rangeStart,
                        int rangeEnd,
                        int rangeOffset,
                        int groupCountA,
                        int groupCountB,
                        int multiplierA,
                        int multiplierB,
                        int modulusA,
                        int modulusB) {

            this.isLeft = isLeft;
            this.rowNumber = rowNumber;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            this.rangeOffset = rangeOffset;
            this.groupCountA = groupCountA;
            this.groupCountB = groupCountB;
            this.multiplierA = multiplierA;
            this.multiplierB = multiplierB;
            this.modulusA = modulusA;
            this.modulusB = modulusB;
        }

        /**
         * Left rows divide by modulusB while right rows take the remainder by modulusA;
         * getRightValue is the complement, so the two values always recombine into offsetValue.
         */
        public int getLeftValue(int value) {

            int offsetValue = value - this.rangeOffset;
            int result;

            if (this.isLeft) {
                result = offsetValue / this.modulusB;
            } else {
                result = offsetValue % this.modulusA;
            }

            return result;
        }

        public int getRightValue(int value) {

            int offsetValue = value - this.rangeOffset;
            int result;

            if (this.isLeft) {
                result = offsetValue % this.modulusB;
            } else {
                result = offsetValue / this.modulusA;
            }

            return result;
        }
    }

}
