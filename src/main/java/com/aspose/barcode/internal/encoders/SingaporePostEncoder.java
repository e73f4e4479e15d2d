package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TextMatcher;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

import java.util.Iterator;

/**
 * {@link BarcodeEncoder} for Singapore Post.
 */
public class SingaporePostEncoder extends BarcodeEncoder
{

    private static final int DATA_LENGTH = 6;
    private static final String START_BAR = "1";
    private static final String SPACE_BAR = "0";

    private static final String DEFAULT_INPUT = "123456";
    private ObjectList<CharPair> patterns;
    private final BarPatternTable charTable = BarPatternTable.create();
    /**
     * Creates a new instance of the SingaporePostEncoder class.
     *
     * @param parameters The barcode parameters.
     */
    public SingaporePostEncoder(BarcodeParameters2 parameters)
    {
        super(parameters);
        initPatterns();
    }

    private void initPatterns()
    {
        patterns = new ObjectList<CharPair>();
        patterns.addItem(new CharPair('3','T'));
        patterns.addItem(new CharPair('2','D'));
        patterns.addItem(new CharPair('1','A'));
        patterns.addItem(new CharPair('0','1'));
    }

    /**
     * Cleans the barcode value.
     *
     * @param value The barcode value.
     * @return The cleaned value.
     */
    @Override
    protected String normalizeData(String value)
    {
        String s = EanSupplementEncoder.keepChars(value, EanSupplementEncoder.DIGITS);
        if (CharClassifier.isNullOrEmpty(s)) {
            s = DEFAULT_INPUT;
    	}
        s = EanSupplementEncoder.formatDigits(s, EanSupplementEncoder.DIGITS, DATA_LENGTH, true);
        if (StringUtil.areEqual(s, value) == false)
        {
            if (getParameters().isShowText()) {
                throw new BarCodeException(getInvalidValueMessage());
    		}
        }
        return s;
    }

    /**
     * Encodes the specified barcode value.
     *
     * @param value The barcode value.
     * @return The encoded value.
     */
    @Override
    public String encode(String value)
    {
    	String fVal = normalizeData(value);
    	String s = "";
    	String dStr = encodeBars(fVal);
    	if (CharClassifier.isNullOrEmpty(dStr)) {
            throw new BarCodeException("Singapore Post Encode Error - nothing to encode.");
    	}
    	if ((dStr.length() % 3) != 0) {
        	throw new BarCodeException("Singapore Post Encode Error - abnormal length of encoded value.");
    	}
    	
    	String check;
    	String cStr;
    	String startBar = START_BAR;
    	String spaceBar = SPACE_BAR;

        // Append the check character.
        check = CheckTable.computeCheckSymbol(fVal, charTable);
        cStr = encodeBars(check);
        Iterator<CharPair> iterator = patterns.iterator();
        while(iterator.hasNext()) {
        	CharPair cp = iterator.next();
        	dStr = StringUtil.replace(dStr, cp.first, cp.second);
        	startBar = StringUtil.replace(startBar, cp.first, cp.second);
        	spaceBar = StringUtil.replace(spaceBar, cp.first, cp.second);
        	cStr = StringUtil.replace(cStr, cp.first, cp.second);
        }
        s = StringUtil.concatAll( new String[]{startBar, dStr, cStr, spaceBar});
        dStr = "";
        for (char c : StringUtil.toCharArray(s)) {
        	dStr = StringUtil.concat(dStr, StringUtil.concat(new Object[]{BitUtil.toText(c), "0"}));
        }
        if (dStr.length() > 0) {
            dStr = StringUtil.remove(dStr, dStr.length() - 1, 1);
    	}
        setDisplayText(StringUtil.concatAll( new String[] {fVal, check}));
		return dStr;
    }

	private String encodeBars(String value) {
		StringBuilder b = new StringBuilder();
		for (char p : StringUtil.toCharArray(value)) {
            PointList bs = charTable.getPattern(p);
            if (bs != null) {
            	String s = "";
                Iterator iterator = bs.getEnumerator();
                while (iterator.hasNext()) {
                	s = StringUtil.concat(s, BitUtil.toText(((Character) iterator.next()).charValue()));
                }
                if (!CharClassifier.isNullOrEmpty(s)) {
                    b.append(s);
            	}
            }
        }
        return b.toString();
	}

	// Internal classes

    private static class BarPatternTable {

        private static final int PATTERN_LENGTH = 4;

        private final ByteKeyMap<Character, char[]> patterns;

        private BarPatternTable() {
            patterns = new ByteKeyMap<Character, char[]>();
            populate();
        }

        public static BarPatternTable create() {
            return new BarPatternTable();
        }

        private void addPattern(char key, char[] value)
        {
            if ((value == null) || (value.length != PATTERN_LENGTH)) {
            	return;
            }
            
        	String  keyStr = "";
            for (char c : value) {
            	keyStr = StringUtil.concat(keyStr, BitUtil.toText(c));
            }

        	if (CharClassifier.isAllDigits(keyStr) == false) {
        		return;
            }

            key = TextMatcher.toUpperChar(key);
            if (CharClassifier.isDigit(key) || CharClassifier.isLetter(key)) {
                patterns.put(key, value);
        	}
        }

        private void populate() {
            addPattern('A', StringUtil.toCharArray("2121"));
            addPattern('B', StringUtil.toCharArray("2031"));
            addPattern('C', StringUtil.toCharArray("3102"));
            addPattern('D', StringUtil.toCharArray("3012"));
            addPattern('E', StringUtil.toCharArray("3003"));
            addPattern('F', StringUtil.toCharArray("2112"));
            addPattern('G', StringUtil.toCharArray("2103"));
            addPattern('H', StringUtil.toCharArray("2013"));
            addPattern('I', StringUtil.toCharArray("1320"));
            addPattern('J', StringUtil.toCharArray("1230"));
            addPattern('K', StringUtil.toCharArray("1221"));
            addPattern('L', StringUtil.toCharArray("0330"));
            addPattern('M', StringUtil.toCharArray("0321"));
            addPattern('N', StringUtil.toCharArray("0231"));
            addPattern('O', StringUtil.toCharArray("1302"));
            addPattern('P', StringUtil.toCharArray("1212"));
            addPattern('Q', StringUtil.toCharArray("1203"));
            addPattern('R', StringUtil.toCharArray("0312"));
            addPattern('S', StringUtil.toCharArray("0303"));
            addPattern('T', StringUtil.toCharArray("0213"));
            addPattern('U', StringUtil.toCharArray("1122"));
            addPattern('V', StringUtil.toCharArray("1032"));
            addPattern('W', StringUtil.toCharArray("1023"));
            addPattern('X', StringUtil.toCharArray("0132"));
            addPattern('Y', StringUtil.toCharArray("0123"));
            addPattern('Z', StringUtil.toCharArray("0033"));
            addPattern('0', StringUtil.toCharArray("3300"));
            addPattern('1', StringUtil.toCharArray("3210"));
            addPattern('2', StringUtil.toCharArray("3201"));
            addPattern('3', StringUtil.toCharArray("2310"));
            addPattern('4', StringUtil.toCharArray("2301"));
            addPattern('5', StringUtil.toCharArray("2211"));
            addPattern('6', StringUtil.toCharArray("3120"));
            addPattern('7', StringUtil.toCharArray("3030"));
            addPattern('8', StringUtil.toCharArray("3021"));
            addPattern('9', StringUtil.toCharArray("2130"));
        }

        public PointList<Character> getPattern(char c) {
            if (!hasPattern(c)) {
            	return null;
            }
            ObjectList<Character> pts = new ObjectList<Character>();
        	for (char p : patterns.getItem(c)) {
        		pts.add(Character.valueOf(p));
        	}
            return pts;
        }
        
        private boolean hasPattern(char key) {
            key = TextMatcher.toUpperChar(key);
            return patterns.hasKey(key);
        }

    }

    private static class CheckTable{

        private static final int BAR_COUNT = 4; // The number of bars in each character.
        private static final int ROWS = 6; // The number of rows in the check table.
        private static final int COLUMNS = 6; // The number of columns in the check table.
        private static final int SIZE = 6; // The size of the check table is 6 x 6.

        private static final char[][] checkTable = new char[SIZE][SIZE];

        static {
            checkTable[0][0] = '0';
            checkTable[0][1] = '1';
            checkTable[0][2] = '2';
            checkTable[0][3] = '3';
            checkTable[0][4] = '4';
            checkTable[0][5] = '5';
            checkTable[1][0] = '6';
            checkTable[1][1] = '7';
            checkTable[1][2] = '8';
            checkTable[1][3] = '9';
            checkTable[1][4] = 'A';
            checkTable[1][5] = 'B';
            checkTable[2][0] = 'C';
            checkTable[2][1] = 'D';
            checkTable[2][2] = 'E';
            checkTable[2][3] = 'F';
            checkTable[2][4] = 'G';
            checkTable[2][5] = 'H';
            checkTable[3][0] = 'I';
            checkTable[3][1] = 'J';
            checkTable[3][2] = 'K';
            checkTable[3][3] = 'L';
            checkTable[3][4] = 'M';
            checkTable[3][5] = 'N';
            checkTable[4][0] = 'O';
            checkTable[4][1] = 'P';
            checkTable[4][2] = 'Q';
            checkTable[4][3] = 'R';
            checkTable[4][4] = 'S';
            checkTable[4][5] = 'T';
            checkTable[5][0] = 'U';
            checkTable[5][1] = 'V';
            checkTable[5][2] = 'W';
            checkTable[5][3] = 'X';
            checkTable[5][4] = 'Y';
            checkTable[5][5] = 'Z';
        }
            /// <summary>
            ///    Calculate the check symbol from the weights of the data's bar patterns.
            /// </summary>
            /// <param name="data">The data string of exactly 6 digits.</param>
            /// <param name="charTable">The character table to use to retrieve a character's bar pattern.</param>
            /// <returns>The check symbol, or an empty string if the data is invalid.</returns>
            public static String computeCheckSymbol(String data, BarPatternTable charTable)
            {
                if (CharClassifier.isNullOrEmpty(data)) {
                    return "";
                }
                if (data.length() != DATA_LENGTH) {
                    return "";
                }
                if (CharClassifier.isAllDigits(data) == false) {
                    return "";
                }

                // Collect the odd and even weights of each character.
                ObjectList oddWeights = new ObjectList();
                ObjectList evenWeights = new ObjectList();
                for (char c : StringUtil.toCharArray(data)) {
                	// for each character scan the character table to get the bar patterns
                    PointList<Character> bars = charTable.getPattern(c);
                    if (bars != null){
                        ObjectList char_oddWeights = new ObjectList();
                        ObjectList char_evenWeights = new ObjectList();
                        Iterator iterator = bars.getEnumerator();
                        while (iterator.hasNext()) {
                            char bar = (Character) iterator.next();
                            char_oddWeights.addItem(Integer.valueOf(CheckTable.weightOf(bar, true)));
                            char_evenWeights.addItem(Integer.valueOf(CheckTable.weightOf(bar, false)));
                        }

                        // Combine the weights of the character's bars into one value.
                        int oddWeight = 0;
                        for (int i = 0; i < char_oddWeights.size(); i++) {
                            oddWeight += (((int) MathUtil.pow(2.0, 2.0)) >> i) * ((Integer) char_oddWeights.getItem(i)).intValue();
                        }
                        if ((oddWeight >= 6))
                        {
                            oddWeight = 0;
                        }
                        oddWeights.addItem(Integer.valueOf(oddWeight));
            
                        int evenWeight = 0;
                        for (int i = 0; i < char_evenWeights.size(); i++) {
                            evenWeight += (((int) MathUtil.pow(2.0, 2.0)) >> i) * ((Integer) char_evenWeights.getItem(i)).intValue();
                        }
                        if ((evenWeight >= 6))
                        {
                            evenWeight = 0;
                        }
                        evenWeights.addItem(Integer.valueOf(evenWeight));
                    }
                }

                // sum the odd and even weights.
                int sumOddWeights = 0;
                Iterator<Integer> i = oddWeights.iterator();
                while(i.hasNext()) {
                	sumOddWeights += i.next();
                }
                int sumEvenWeights = 0;
                Iterator<Integer> j = evenWeights.iterator();
                while(j.hasNext()) {
                	sumEvenWeights += j.next();
                }

                // Use the sums as row and column index into the check table.
                int crow = sumOddWeights % ROWS;
                int ccolumn = sumEvenWeights % COLUMNS;
                char check = 0;
                try
                {
                    check = lookupSymbol(crow, ccolumn);
                }
                catch (RuntimeException ex)
                {
                    return "";
                }
                return CharUtils.charToString(check);
            }

            private static int weightOf(char bar, boolean isOdd) {
            	if (bar == '3') {
            		return 0;
            	}
            	if (bar == '0') {
            		return 1;
            	}
                if (isOdd) {
                	return (bar == '1') ? 1 : 0; 
                } else {
                	return (bar == '2') ? 1 : 0; 
                }
			}

			/**
             * Looks up the check symbol; index 0 selects the last row or column, any other index the one before it.
             * @param row int signifying the row index - valid values from 0 to SIZE - 1.
             * @param column int signifying the column index - valid values from 0 to SIZE - 1.
             * @return char signifying the check symbol 0-9 or A-Z.
             */
            private static char lookupSymbol(int row, int column)
            {
                if ((row >= 0) && (column >= 0) && (row < SIZE) && (column < SIZE))
            	{
                    row = (row == 0) ? (SIZE - 1) : (row - 1);
                    column = (column == 0) ? (SIZE - 1) : (column - 1);
                    return checkTable[row][column];
            	}

                throw new ArgumentException("GetSymbolFromCheckTable - invalid row or column index");
			}
        }

    private static class CharPair extends BaseRecord {
        public final char first;
        public final char second;

        public CharPair() {
            this.first = '\u0000';
            this.second = '\u0000';
        }

        public CharPair(char first, char second) {
            this.first = first;
            this.second = second;
        }

        public static boolean equalTo(CharPair r1, CharPair r2) {
            return (r1.first == r2.first && r1.second == r2.second);
        }

        public static boolean notEqualTo(CharPair r1, CharPair r2) {
            return (r1.first != r2.first || r1.second != r2.second);
        }

        @Override
        public boolean equals(Object r) {
            if (!(BitUtil.isInstanceOf(r, CharPair.class))) {
                return false;
            }
            return CharPair.equalTo((CharPair) r, this);
        }

        @Override
        public int hashCode() {
            return first ^ second;
        }

        public void copyInto(CharPair r) {
        }

        public CharPair copy() {
            CharPair r = new CharPair();
            copyInto(r);
            return r;
        }

        @Override
        public Object clone() {
            return copy();
        }

        public static boolean isEqual(CharPair r1, CharPair r2) {
            return r1.equals(r2);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object o) {
            copyInto((CharPair) o);
        }
    }
}
