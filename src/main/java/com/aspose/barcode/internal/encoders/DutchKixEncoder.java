/*
 * Builds a four-state bar pattern from letters and digits. The codetext is framed by '(' and ')'
 * and each known character is swapped for an eight-letter bar pattern. The letters then map to A,
 * D, T, '1' and '0'. DutchKix input gets no check character and loses its final separator. Other
 * encode types that use this class get a check character from computeCheckPair, plus "AB" in front
 * and "F" at the end. The shown text is the codetext as passed in, without brackets or check
 * character.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class DutchKixEncoder extends BarcodeEncoder {
    /**
     * The index of a character in this string selects its entry in symbolPatterns, columnWeights
     * and rowWeights.
     */
    private static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Weight 1 for indices 0 to 5, 2 for 6 to 11, and so on; the last six characters, U to Z,
     * weigh 0.
     */
    private static final int[] columnWeights = new int[] {
            1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2,
            3, 3, 3, 3, 3, 3,
            4, 4, 4, 4, 4, 4,
            5, 5, 5, 5, 5, 5,
            0, 0, 0, 0, 0, 0
    };

    /**
     * Index mod 6 plus one, except that every sixth entry (5, B, H, N, T, Z) weighs 0.
     */
    private static final int[] rowWeights = new int[] {
            1, 2, 3, 4, 5, 0,
            1, 2, 3, 4, 5, 0,
            1, 2, 3, 4, 5, 0,
            1, 2, 3, 4, 5, 0,
            1, 2, 3, 4, 5, 0,
            1, 2, 3, 4, 5, 0,
    };

    /**
     * The cell at row c-1, column r-1 holds ALPHANUMERIC[(c-1)*6 + r-1], so computeCheckPair can
     * map a weight pair back to a character.
     */
    private static final String[] tableRows = new String[] {
            "012345",
            "6789AB",
            "CDEFGH",
            "IJKLMN",
            "OPQRST",
            "UVWXYZ"
    };

    /**
     * Each pattern has four bar letters, each followed by 'B', so every symbol is eight letters
     * and ends in 'B'.
     */
    private static final String[] symbolPatterns = new String[] {
            "TBTBFBFB",//0
            "TBDBABFB",//1
            "TBDBFBAB",//2
            "DBTBABFB",//3
            "DBTBFBAB",//4
            "DBDBABAB",//5
            "TBABDBFB",//6
            "TBFBTBFB",//7
            "TBFBDBAB",//8
            "DBABTBFB",//9

            "DBABDBAB",//A
            "DBFBTBAB",//B
            "TBABFBDB",//C
            "TBFBABDB",//D
            "TBFBFBTB",//E
            "DBABABDB",//F
            "DBABFBTB",//G
            "DBFBABTB",//H
            "ABTBDBFB",//I
            "ABDBTBFB",//J

            "ABDBDBAB",//K
            "FBTBTBFB",//L
            "FBTBDBAB",//M
            "FBDBTBAB",//N
            "ABTBFBDB",//O
            "ABDBABDB",//P
            "ABDBFBTB",//Q
            "FBTBABDB",//R
            "FBTBFBTB",//S
            "FBDBABTB",//T

            "ABABDBDB",//U
            "ABFBTBDB",//V
            "ABFBDBTB",//W
            "FBABTBDB",//X
            "FBABDBTB",//Y
            "FBFBTBTB"//Z
    };

    public DutchKixEncoder(BarcodeParameters2 e) {
        super(e);
    }

    @Override
    public String encode(String codeText) {
        // Only DutchKix skips the check character and the AB/F framing below.
        boolean isDutchKix = getSettings().getEncodeType().equals(EncodeTypes.DUTCH_KIX);

        // Null gives an empty pattern and leaves the shown text unchanged.
        if (codeText == null)
            return "";

        String result = "";
        String appendToBegin = "";
        String checkPair = "";

        StringBuilder sb = new StringBuilder();
        boolean hasUknownSymbols = false;

        try {
            // Each bracket is added only when missing, so content always starts with '(' and ends
            // with ')': "AB" becomes "(AB)", "(AB" becomes "(AB)" and "AB)" becomes "(AB)".
            if (!StringUtil.startsWith(codeText, "("))
                appendToBegin += "(";

            result = StringUtil.concatAll(new String[]{appendToBegin, codeText});

            // The check character is only added when the closing bracket is missing; input that
            // already ends with ')' gets none.
            if (!StringUtil.endsWith(codeText, ")")) {
                if (!isDutchKix)
                    checkPair += computeCheckPair(codeText);

                result = StringUtil.concatAll(new String[]{result, checkPair, ")"});
            }

            String content = result;

            // After the letter mapping below, "AB" becomes "A0" and the trailing "F" becomes "1".
            if (!isDutchKix)
                sb.append("AB");
            // The first and last characters are the brackets and are skipped. Characters outside
            // ALPHANUMERIC, such as lowercase letters, are dropped without error.
            for (int i = 1; i < content.length() - 1; i++) {
                int idx = StringUtil.indexOfChar(ALPHANUMERIC, content.charAt(i));
                if (idx >= 0)
                    sb.append(symbolPatterns[idx]);
            }

            if (isDutchKix) {
                // An empty result means no known character was found, which throws below.
                // Otherwise the final 'B' of the last pattern is dropped.
                if (sb.getLength() == 0)
                    hasUknownSymbols = true;
                else
                    sb.remove(sb.getLength() - 1, 1);
            } else
                sb.append("F");
        } catch (BarCodeException ex) {
            // Any BarCodeException while building the pattern yields an empty result rather than
            // propagating.
            return "";
        }

        if (hasUknownSymbols)
            throw new BarCodeException(StringUtil.concatAll(new String[]{"Unavaliable DutchKIX codetext. Allowed symbols: ", DutchKixEncoder.ALPHANUMERIC}));

        String tmp = sb.toString();

        sb = new StringBuilder();
        for (int i = 0; i < tmp.length(); i++) {
            char c = tmp.charAt(i);
            // A, D and T pass through, F becomes '1', B becomes '0' and any other letter is
            // dropped. Pattern "TBTBFBFB" for '0' becomes "T0T01010".
            if (c == 'A')
                sb.appendChar('A');
            else if (c == 'D')
                sb.appendChar('D');
            else if (c == 'T')
                sb.appendChar('T');
            else if (c == 'F')
                sb.appendChar('1');
            else if (c == 'B')
                sb.appendChar('0');
        }

        // The input is stored as given, not the bracketed or checked form.
        setText(codeText);
        return sb.toString();
    }

    /**
     * Sums the weights of the known characters and looks the sums up in tableRows. For "1A": '1'
     * adds column 1 and row 2, 'A' adds column 2 and row 5, giving sums 3 and 7, hence 3 and 1 mod
     * 6, and tableRows[2].charAt(0) is 'C'.
     */
    private String computeCheckPair(String codeText) {
        int columnSum = 0;
        int rowSum = 0;

        for (int i = 0; i < codeText.length(); i++) {
            int idx = StringUtil.indexOfChar(ALPHANUMERIC, codeText.charAt(i));
            if (idx >= 0) {
                columnSum += columnWeights[idx];
                rowSum += rowWeights[idx];
            }
        }

        int _col = columnSum % 6;
        int _row = rowSum % 6;

        // A sum divisible by 6, including the zero from empty input, maps to 6, so empty input
        // yields 'Z'.
        int col = (_col == 0) ? 6 : _col;
        int row = (_row == 0) ? 6 : _row;

        char symbol = tableRows[col - 1].charAt(row - 1);

        String checkPair = StringUtil.concatAllObjects(new Object[]{"", BitUtil.box(symbol)});
        return checkPair;
    }
}
