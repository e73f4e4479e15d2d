/*
 * Turns code text into Code 128 bar and space modules in two passes: first a string of symbol
 * values, one char per value, then the module pattern of each value joined together. encode drives
 * a loop of four protected steps that share a State. selectCodeSet stores the next symbols and how
 * many chars they cover, getNextSegment returns them, appendSegment advances the offset and
 * updateCodeSet makes the chosen set current. The encode mode limits which sets may be chosen. GS1
 * types get a leading FNC1, and a checksum and the stop symbol close the string.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.Code128EncodeMode;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.parameters.Code128Parameters2;

/**
 * Code 128 encoder. The code text becomes a string of symbol values (one char per value 0..106),
 * then modules: '1' for a bar module and '0' for a space module. Char 207 stands for FNC1.
 */
public class Code128Encoder extends BarcodeEncoder {
    /**
     * Widths of alternating bars and spaces for each symbol value, bar first; the array index is
     * the symbol value.
     */
    static final String[] WIDTHS = {
            "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
            "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
            "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
            "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
            "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
            "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
            "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
            "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
            "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
            "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
            "114131", "311141", "411131", "211412", "211214", "211232", "233111"};

    /**
     * Module patterns of the symbol values; the stop pattern (106) lacks its final two-module bar,
     * which is appended after it.
     */
    protected static final String[] patterns = new String[WIDTHS.length];

    static {
        // Expands each width digit into that many modules, '1' at even positions (bars) and '0' at
        // odd ones: "212222" gives 11, 0, 11, 00, 11, 00, that is "11011001100".
        for (int i = 0; i < WIDTHS.length; i++) {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < WIDTHS[i].length(); k++) {
                for (int n = WIDTHS[i].charAt(k) - '0'; n > 0; n--)
                    sb.append(k % 2 == 0 ? '1' : '0');
            }
            patterns[i] = sb.toString();
        }
    }

    /**
     * FNC1 marker inside the code text; canEncode accepts it in every set and it always becomes
     * symbol 102.
     */
    static final char FNC1_CHAR = 207;
    private static final int SHIFT = 98;
    private static final int CODE_C = 99;
    private static final int CODE_B = 100;
    private static final int CODE_A = 101;
    private static final int FNC1 = 102;
    /**
     * The start symbols run 103, 104 and 105 for sets A, B and C, so the start of set n is START_A
     * + n - 1.
     */
    private static final int START_A = 103;
    private static final int STOP = 106;

    /**
     * Set by a composite encoder to move the start code set of the linear component.
     */
    CodesetMapper codesetMapper;
    private final Code128EncodeMode encodeMode;

    public Code128Encoder(Code128Parameters2 parameters) {
        super(parameters);
        // A null mode from the parameters means AUTO, in which isAllowed accepts every set.
        encodeMode = parameters.getEncodeMode() == null ? Code128EncodeMode.AUTO : parameters.getEncodeMode();
    }

    /**
     * Code set numbers used by the encoder state: A, B and C.
     */
    public static final class Codeset extends EnumBase {
        public static final int A = 1;
        public static final int B = 2;
        public static final int C = 3;

        static {
            register(new EnumRegistration(Codeset.class, Integer.class) {
                {
                    addValue("A", A);
                    addValue("B", B);
                    addValue("C", C);
                }
            });
        }

        private Codeset() {
        }
    }

    public interface CodesetMapper {
        int mapCodeset(int originalCodeset);
    }

    /**
     * Code set in use and the code set chosen for the next symbols; segment holds the symbols
     * chosen by selectCodeSet and length the code text chars they stand for.
     */
    public static final class State {
        private int codeSet = Codeset.B;
        private int nextCodeSet = Codeset.B;
        private String segment = "";
        private int length;

        public int getCodeSet() {
            return codeSet;
        }

        public void setCodeSet(int value) {
            codeSet = value;
        }

        public int getNextCodeSet() {
            return nextCodeSet;
        }

        public void setNextCodeSet(int value) {
            nextCodeSet = value;
        }
    }

    @Override
    public String encode(String codeText) {
        if (StringUtil.isNullOrEmpty(codeText))
            throw new BarCodeException(getInvalidDataMessage());
        String data = codeText;
        BaseEncodeType type = getEncodeType();
        boolean gs1 = EncodeTypes.GS_1_CODE_128.equals(type) || EncodeTypes.EAN_14.equals(type)
                || EncodeTypes.SSCC_18.equals(type) || EncodeTypes.SCC_14.equals(type);
        // Bracketed GS1 text is converted by Gs1Parser, which receives FNC1_CHAR and the error
        // message used for badly formed input.
        if (gs1 && data.charAt(0) == '(')
            data = Gs1Parser.encodeData(data, FNC1_CHAR, StringUtil.format("Wrong format of {0} input string.", new Object[]{type}));
        // A GS1 symbol always begins with FNC1; text that already does is left as it is.
        if (gs1 && data.charAt(0) != FNC1_CHAR)
            data = FNC1_CHAR + data;
        // The display text defaults to the code text as given, before any GS1 conversion.
        if (StringUtil.isNullOrEmpty(getDisplayText()))
            setDisplayText(codeText);

        State state = new State();
        int start = startCodeSet(data);
        if (codesetMapper != null)
            start = codesetMapper.mapCodeset(start);
        state.codeSet = start;
        state.nextCodeSet = start;
        StringBuilder symbols = new StringBuilder();
        symbols.append((char) (START_A + start - 1));
        int[] offset = {0};
        // Each pass consumes one char, or two for a digit pair in set C, until the text is used
        // up.
        while (offset[0] < data.length()) {
            selectCodeSet(data, offset[0], symbols, state, Integer.MAX_VALUE);
            symbols.append(getNextSegment(state));
            appendSegment(data, offset, symbols, state);
            updateCodeSet(data, offset[0], state);
        }

        // Checksum: the start value plus each later symbol times its position, modulo 103. For
        // "AB" in set B: 104 + 1*33 + 2*34 = 205, and 205 % 103 = 102.
        int sum = symbols.charAt(0);
        for (int i = 1; i < symbols.length(); i++)
            sum += i * symbols.charAt(i);
        symbols.append((char) (sum % 103));
        symbols.append((char) STOP);

        StringBuilder modules = new StringBuilder();
        for (int i = 0; i < symbols.length(); i++)
            modules.append(patterns[symbols.charAt(i)]);
        // The stop pattern lacks its final bar, which is appended here as two bar modules.
        return modules.append("11").toString();
    }

    /**
     * Chooses the code set for the char at offset and stores the symbols for it in the state:
     * a code set switch if needed, then the data symbol (a SHIFT pair for a single char of the
     * other of A and B). limit is the room left for symbols; a switch to C is chosen only when it
     * and one digit pair fit.
     */
    protected void selectCodeSet(String codetext, int offset, CharSequence segment, State state, int limit) {
        int current = state.codeSet;
        char ch = codetext.charAt(offset);
        // Length of the digit run starting at offset; it decides whether set C pays off.
        int digits = countDigits(codetext, offset);
        StringBuilder seg = new StringBuilder();
        int set = current;
        // Set C is left only when fewer than two digits start here and the char is not FNC1, which
        // C can also carry.
        if (current == Codeset.C) {
            if (digits < 2 && ch != FNC1_CHAR) {
                set = chooseAB(codetext, offset);
                // chooseAB returns C only when neither A nor B is allowed; the digits check
                // further down then throws.
                if (set != Codeset.C && !canEncode(ch, set))
                    throw new BarCodeException(getInvalidDataMessage());
            }
        } else if (isAllowed(Codeset.C) && digits % 2 == 0
                && (digits >= 6 || (digits >= 4 && offset + digits == codetext.length()) || !isAllowed(current))
                && limit >= 2) {
            // Switches to C for an even digit run of at least six, of at least four reaching the
            // end of the text, or any even run when the current set is not allowed, as long as the
            // switch and one pair fit within limit. For "AB1234" at offset 2 in set B, four digits
            // end the text, so C is chosen.
            set = Codeset.C;
        } else if (!canEncode(ch, current)) {
            // The char does not fit the current set, so the other of A and B must hold it or the
            // text is rejected.
            int other = current == Codeset.A ? Codeset.B : Codeset.A;
            if (!isAllowed(other) || !canEncode(ch, other))
                throw new BarCodeException(getInvalidDataMessage());
            // If the next char fits the current set again, SHIFT encodes just this one char in the
            // other set and the current set stays.
            if (offset + 1 < codetext.length() && canEncode(codetext.charAt(offset + 1), current)) {
                seg.append((char) SHIFT).append((char) value(ch, other));
                state.segment = seg.toString();
                state.length = 1;
                state.nextCodeSet = current;
                return;
            }
            set = other;
        }
        // A set change emits CODE_A (101), CODE_B (100) or CODE_C (99) ahead of the data symbol.
        if (set != current)
            seg.append((char) (set == Codeset.A ? CODE_A : set == Codeset.B ? CODE_B : CODE_C));
        int length = 1;
        // FNC1 becomes symbol 102 in any set.
        if (ch == FNC1_CHAR) {
            seg.append((char) FNC1);
        } else if (set == Codeset.C) {
            if (digits < 2)
                throw new BarCodeException(getInvalidDataMessage());
            // A digit pair becomes one value: "47" gives 4*10 + 7 = 47.
            seg.append((char) ((ch - '0') * 10 + codetext.charAt(offset + 1) - '0'));
            length = 2;
        } else {
            // Chars 128 to 255 first get an extra symbol (101 in A, 100 in B, the FNC4 symbol of
            // those sets) and then the value of their low seven bits.
            if (ch >= 128)
                seg.append((char) (set == Codeset.A ? CODE_A : CODE_B));
            seg.append((char) value(ch, set));
        }
        // The symbols and the consumed length go through the state; a set change takes effect only
        // in updateCodeSet.
        state.segment = seg.toString();
        state.length = length;
        state.nextCodeSet = set;
    }

    protected String getNextSegment(State state) {
        return state.segment;
    }

    /**
     * Moves past the code text chars of the segment chosen last; the symbols themselves are added
     * by the caller.
     */
    protected void appendSegment(String codetext, int[] offset, CharSequence segment, State state) {
        // Clamped to the text length, so the offset never moves past the end.
        offset[0] = Math.min(codetext.length(), offset[0] + state.length);
    }

    protected void updateCodeSet(String codetext, int offset, State state) {
        // Commits the set chosen by selectCodeSet, so the next choice starts from it.
        state.codeSet = state.nextCodeSet;
    }

    private int startCodeSet(String data) {
        // A leading FNC1 is skipped when counting digits.
        int from = data.charAt(0) == FNC1_CHAR ? 1 : 0;
        int digits = countDigits(data, from);
        // Starts in C for an even run of at least two digits when the run has four or more, covers
        // the rest of the text, or A and B are both disallowed: "1234AB" starts in C and "12AB" in
        // B.
        if (isAllowed(Codeset.C) && digits % 2 == 0 && digits >= 2
                && (digits >= 4 || from + digits == data.length() || !isAllowed(Codeset.A) && !isAllowed(Codeset.B)))
            return Codeset.C;
        return chooseAB(data, from);
    }

    /**
     * A when a control char comes before any lower case letter, else B; a mode that allows only
     * one of them gives that one.
     */
    private int chooseAB(String data, int from) {
        // A restricted mode decides alone, and C is returned when neither A nor B is allowed.
        if (!isAllowed(Codeset.A))
            return isAllowed(Codeset.B) ? Codeset.B : Codeset.C;
        if (!isAllowed(Codeset.B))
            return Codeset.A;
        for (int i = from; i < data.length(); i++) {
            // FNC1 counts as 32 so it decides nothing, and the high bit is dropped so extended
            // chars decide by their low seven bits.
            int c = data.charAt(i) == FNC1_CHAR ? 32 : data.charAt(i) & 0x7F;
            // The first char that only one set can hold decides: below 32 needs A, 96 and above
            // needs B; text with neither gives B.
            if (c < 32)
                return Codeset.A;
            if (c >= 96)
                return Codeset.B;
        }
        return Codeset.B;
    }

    private boolean isAllowed(int set) {
        // Maps the encode mode to the sets it permits; AUTO and any other mode permit all three.
        switch (encodeMode) {
            case CODE_A:
                return set == Codeset.A;
            case CODE_B:
                return set == Codeset.B;
            case CODE_C:
                return set == Codeset.C;
            case CODE_AB:
                return set != Codeset.C;
            case CODE_AC:
                return set != Codeset.B;
            case CODE_BC:
                return set != Codeset.A;
            default:
                return true;
        }
    }

    private static boolean canEncode(char ch, int set) {
        // FNC1 fits every set and chars above 255 fit none; set C takes no single char here,
        // because digits are handled in pairs by the caller.
        if (ch == FNC1_CHAR)
            return true;
        if (ch > 255)
            return false;
        // The high bit is ignored, so 0xC1 is checked as 0x41.
        int c = ch & 0x7F;
        if (set == Codeset.A)
            return c < 96;
        if (set == Codeset.B)
            return c >= 32;
        return false;
    }

    /**
     * Symbol value in A or B: control chars in A map to 64 to 95 (10 gives 74), and everything
     * else is its low seven bits minus 32 ('A' gives 33).
     */
    private static int value(char ch, int set) {
        int c = ch & 0x7F;
        if (set == Codeset.A && c < 32)
            return c + 64;
        return c - 32;
    }

    private static int countDigits(String text, int from) {
        // Counts consecutive ASCII digits from the given index; the result is 0 when there are
        // none or the index is at the end.
        int i = from;
        while (i < text.length() && text.charAt(i) >= '0' && text.charAt(i) <= '9')
            i++;
        return i - from;
    }
}
