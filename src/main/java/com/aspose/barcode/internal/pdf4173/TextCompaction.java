/*
 * Turns a string into a list of small integer codewords by moving a cursor through it in one of
 * five character sets: alpha, lower, mixed, punct and control. encodeAlphaMode, encodeLowerMode
 * and encodeSubmode each consume chars while their set accepts them. When a char belongs to
 * another set, they emit a shift code (one char, then stay) or a latch code (switch sets), and
 * they return the set they stopped in. The position is a one-element start array shared by every
 * method, and the helpers report back through one-element boolean arrays: "finished" means a latch
 * happened, "enc" means chars were encoded without leaving the set. All codewords are appended to
 * the caller's list in order.
 */
package com.aspose.barcode.internal.pdf4173;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.text.ByteArrayUtils;

import java.util.List;

public class TextCompaction {
    private final static byte latchMixed = 60;
    private final static byte latchPunct = 61;
    private final static byte latchLower = 62;
    /**
     * 60 comes before mixed chars, 61 before punct chars, and 62 (this latchLowerAlt) before
     * control chars; each is emitted once to shift a single char, or twice to latch.
     */
    private final static byte latchMixedAlt = 60;
    private final static byte latchPunctAlt = 61;
    private final static byte latchLowerAlt = 62;

    /**
     * Emitted in encodeSubmode before a single upper char, and that call then reports alpha as the
     * new submode.
     */
    public final static byte alphaShift = 58;

    /**
     * Used three ways: a latch from alpha to lower, a latch from lower to alpha, and a prefix to
     * one lower char when leaving mixed, punct or control.
     */
    private final static byte escapeShift = 63;

    /**
     * Prefixes every nine-digit block encoded from alpha mode.
     */
    private final static byte numericLatch = 31;

    /**
     * Stops with lower after a 63 latch, with mixed, punct or control after a double latch, or
     * with alpha when the text runs out; nine-digit blocks, upper chars and single shifted chars
     * do not leave alpha.
     */
    public static int encodeAlphaMode(String plain, List<Integer> mc, int[] start) {
        int mode = TextSubmode.alpha;
        int end = plain.length();

        // Each pass first takes as many nine-digit blocks as follow, returning at once if they
        // reach the end of the text.
        while (mode == TextSubmode.alpha && start[0] < end) {
            // Switch to numeric?
            while (encodeNumericBlock(plain, mc, start))
                if (start[0] >= end)
                    return mode;

            // Upper char stays in alpha
            if (encodeUpperChar(plain.charAt(start[0]), mc))
                start[0]++;
            else {
                // The char is not upper: try lower first, which latches for two lower chars in a
                // row or shifts a single one.
                boolean[] finArg = new boolean[]{false};
                boolean[] encArg = new boolean[]{false};

                encodeLowerShift(plain, mc, start, finArg, encArg);

                boolean finished = finArg[0];
                boolean enc = encArg[0];

                // The latch emits only 63 and leaves start[0] on the lower char, so the next
                // lower-mode pass encodes it.
                if (finished)
                    mode = TextSubmode.lower;
                else if (enc) { // Lower char shifted - continue
                } else { // Other char

                    // Not lower either: try mixed, then punct, then control, in that order.
                    int[] modeArg1 = new int[]{mode};
                    boolean[] finArg11 = new boolean[]{false};
                    boolean[] encArg1 = new boolean[]{false};

                    encodeInSubmode(plain, mc, start, modeArg1, finArg11, encArg1);
                    mode = modeArg1[0];
                    finished = finArg11[0];
                    enc = encArg1[0];
                    // A double latch ends alpha, and mode already holds the new submode.
                    if (finished)
                        break;

                    // No set took the char and nothing was emitted for it.
                    if (!enc)
                        throw new BarCodeException("Unsupported char in code text");
                }
            }
        }
        return mode;
    }

    /**
     * Uses the same loop as encodeAlphaMode but for the lower set and without numeric blocks:
     * upper chars are shifted in runs of one to three or latched back to alpha, and other chars go
     * through encodeInSubmode.
     */
    public static int encodeLowerMode(String plain, List<Integer> mc, int[] start) {
        int mode = TextSubmode.lower;

        while (mode == TextSubmode.lower && start[0] < plain.length()) {
            if (encodeLowerChar(plain.charAt(start[0]), mc))
                start[0]++;
            else {
                boolean[] finArg = new boolean[]{false};
                boolean[] encArg = new boolean[]{false};

                encodeUpperRun(plain, mc, start, finArg, encArg);
                boolean finished = finArg[0];
                boolean enc = encArg[0];
                if (finished)
                    mode = TextSubmode.alpha;
                else if (enc) { // Upper chars shifted - continue
                } else { // Other char
                    int[] modeArg2 = new int[]{mode};
                    boolean[] finArg2 = new boolean[]{finished};
                    boolean[] encArg2 = new boolean[]{enc};
                    encodeInSubmode(plain, mc, start, modeArg2, finArg2, encArg2);
                    mode = modeArg2[0];
                    finished = finArg2[0];
                    enc = encArg2[0];
                    // A char that no set accepts ends the loop with no exception, leaving start[0]
                    // on it and mode still lower.
                    if (finished
                            || !enc)
                        break;
                }
            }
        }
        return mode;
    }

    /**
     * Looks at most four chars ahead. A char counts as upper only if it is in the upper set and
     * not in the lower set, so shared chars such as space or comma break a run. Example "ABCD":
     * emits 63, sets finished and consumes nothing. "ABCx": emits 57, 1, 2, 3 and advances three.
     */
    private static void encodeUpperRun(String plain, List<Integer> mc, int[] start, boolean[] finished, boolean[] enc) {
        finished[0] = false;
        // With both flags false, a current char that is not strictly upper returns with nothing
        // emitted and nothing consumed.
        enc[0] = false;

        int end = plain.length();
        int
                curr = 0
                , nc = 1
                , nnc = 2
                , nnnc = 3;

        // isNLE is true when exactly two chars remain from start[0], and isNNLE when exactly three
        // remain; the look-ahead flags test the index against end before reading, so they stay
        // false past the end.
        boolean
                isCurrUpper = isUpperChar(plain.charAt(start[0])) && !isLowerChar(plain.charAt(start[0]))
                , isNcUpper = start[0] + nc < end && isUpperChar(plain.charAt(start[0] + nc)) && !isLowerChar(plain.charAt(start[0] + nc))
                , isNncUpper = start[0] + nnc < end && isUpperChar(plain.charAt(start[0] + nnc)) && !isLowerChar(plain.charAt(start[0] + nnc))
                , isNnncUpper = start[0] + nnnc < end && isUpperChar(plain.charAt(start[0] + nnnc)) && !isLowerChar(plain.charAt(start[0] + nnnc))
                , isNLE = start[0] + nnc == end
                , isNNLE = start[0] + nnnc == end;

        // Enough upper chars ahead: latch to alpha
        if ((
                isNLE
                        && isCurrUpper
                        && isNcUpper
        ) || (
                isNNLE
                        && isCurrUpper
                        && isNncUpper
        )

                || (
                isCurrUpper
                        && isNcUpper
                        && isNncUpper
                        && isNnncUpper)
        ) {
            // The latch consumes nothing; the caller switches to alpha and reads the same char
            // again.
            mc.add((int) escapeShift);
            finished[0] = true;
            return;
        }
        // Three upper chars
        else if (
                isCurrUpper
                        && isNcUpper
                        && isNncUpper
        ) {
            // 57, 56 and 59 prefix three, two and one shifted upper chars. Each following
            // encodeUpperChar succeeds because every one of those chars was tested upper above.
            mc.add(57);
            for (int i = 0; i < 3; i++)
                encodeUpperChar(plain.charAt(start[0]++), mc);

            enc[0] = true;
            return;
        }
        // Two upper chars
        else if (
                isCurrUpper
                        && isNcUpper
        ) {
            mc.add(56);
            for (int i = 0; i < 2; i++)
                encodeUpperChar(plain.charAt(start[0]++), mc);

            enc[0] = true;
            return;
        }
        // Single upper char
        else if (isCurrUpper) {
            mc.add(59);
            encodeUpperChar(plain.charAt(start[0]++), mc);
            enc[0] = true;
        }
    }

    /**
     * Called from alpha mode with a char that encodeUpperChar rejected. A char outside the lower
     * set leaves both flags false, and encodeInSubmode handles it next.
     */
    private static void encodeLowerShift(String plain, List<Integer> mc, int[] start, boolean[] finished, boolean[] enc) {
        finished[0] = false;
        enc[0] = false;

        char c = plain.charAt(start[0]);

        if (isLowerChar(c)) {
            // Two lower in row - latch to lower, otherwise shift
            if (start[0] + 1 < plain.length()
                    && isLowerChar(plain.charAt(start[0] + 1)) && !isUpperChar(plain.charAt(start[0] + 1))) {
                mc.add((int) escapeShift);
                finished[0] = true;
                return;
            }
            // A single lower char, e.g. "aB": emits 59, 1 and advances one, staying in alpha.
            mc.add(59);
            encodeLowerChar(c, mc);
            start[0]++;

            enc[0] = true;
        }
    }

    /**
     * True when every char is in the upper set; an empty string gives true, and any lowercase
     * letter gives false.
     */
    public static boolean isAlphaOnly(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!isUpperChar(c))
                return false;
        }
        return true;
    }

    /**
     * Encodes characters in the given submode starting at start[0] and stores the resulting submode.
     * Returns true when the submode changed or the text was fully consumed.
     */
    public static boolean encodeSubmode(String sb, int submode, List<Integer> mc, int[] start, int[] finalSubmode) {
        boolean result = false;
        int initialSubmode = submode;
        finalSubmode[0] = initialSubmode;
        // The loop ends only by running out of text or by a return below, so submode never
        // actually changes inside it.
        while (submode == initialSubmode && start[0] < sb.length()) {
            char c = sb.charAt(start[0]);
            boolean enc = false;
            // Mixed char
            if (initialSubmode == TextSubmode.mixed)
                enc = encodeMixedChar(c, mc);
            // Punct char
            else if (initialSubmode == TextSubmode.punct)
                enc = encodePunctChar(c, mc);
            // Control char
            else if (initialSubmode == TextSubmode.control)
                enc = encodeControlChar(c, mc);

            if (enc)
                start[0]++;
            else {
                boolean sub = false;

                // Is mixed char?
                if (initialSubmode == TextSubmode.mixed)
                    sub = isMixedChar(c);
                    // Is punct char?
                else if (initialSubmode == TextSubmode.punct)
                    sub = isPunctChar(c);
                    // Is control char?
                else if (initialSubmode == TextSubmode.control)
                    sub = isControlChar(c);

                // Upper is tested before lower, so a char in both sets, such as a comma, leaves
                // through alpha.
                boolean ul = isUpperChar(c), ll = isLowerChar(c);

                if (ul && !sub) {
                    // Example: 'A' gives 58, 1, and the call returns at once with alpha as the
                    // final submode.
                    mc.add((int) alphaShift);
                    encodeUpperChar(sb.charAt(start[0]++), mc);
                    finalSubmode[0] = TextSubmode.alpha;
                    return true;
                } else if (ll && !sub) {
                    // Example: 'a' gives 63, 1, and the call reports lower.
                    mc.add((int) escapeShift);
                    encodeLowerChar(sb.charAt(start[0]++), mc);
                    finalSubmode[0] = TextSubmode.lower;
                    return true;
                } else {
                    // Otherwise shift or double-latch into another of mixed, punct and control;
                    // the latch helpers skip the set named by submode.
                    result = false;
                    int[] modeArg3 = new int[]{submode};
                    boolean[] finArg3 = new boolean[]{result};
                    boolean[] encArg3 = new boolean[]{enc};

                    encodeInSubmode(sb, mc, start, modeArg3, finArg3, encArg3);
                    submode = modeArg3[0];
                    result = finArg3[0];
                    enc = encArg3[0];
                    // A double latch returns the new submode with start[0] still on its first
                    // char; a single shift stays in the loop.
                    if (result) {
                        finalSubmode[0] = submode;
                        return result;
                    }
                    if (!enc)
                        throw new BarCodeException("Unsupported char in code text");
                }
            }
        }
        // Reaching the end counts as done, so an empty string returns true with the submode
        // unchanged.
        if (start[0] == sb.length())
            result = true;
        finalSubmode[0] = submode;
        return result;
    }

    /**
     * The upper set is '\r', A-Z, 0x1c-0x1e, space and 0x22 through ':' (digits included), exactly
     * the chars encodeUpperChar maps.
     */
    private static boolean isUpperChar(char c) {
        return
                c == '\r'
                        || (c >= 'A' && c <= 'Z')
                        || (c >= 0x1c && c <= 0x1e)
                        || (c == 0x20)
                        || (c >= 0x22 && c <= 0x3a);
    }

    /**
     * Matches encodeLowerChar char for char; space, 0x1c-0x1e, comma, period, slash and colon are
     * in both this set and the upper set.
     */
    private static boolean isLowerChar(char c) {
        return
                (c >= 0x60 && c <= 0x7a)
                        || (c >= 0x1c && c <= 0x1e)
                        || c == 0x7b
                        || (c >= 0x7d && c <= 0x7f)
                        || (c >= 0x3b && c <= 0x3f)
                        || (c >= 0x5b && c <= 0x5f)
                        || c == 0x20
                        || c == 0x2c
                        || c == 0x2e
                        || c == 0x2f
                        || c == 0x3a
                        || c == 0x40
                        || c == 0x21
                        || c == 0x7c;
    }

    /**
     * Matches encodeMixedChar; space and 0x1c-0x1e also belong to the punct and control sets.
     */
    private static boolean isMixedChar(char c) {
        return
                (c >= 0xc0 && c <= 0xda)
                        || (c >= 0x1c && c <= 0x1e)
                        || (c >= 0xdb && c <= 0xdf)
                        || c == 0xaa
                        || c == 0xac
                        || (c >= 0xb1 && c <= 0xb3)
                        || c == 0xb5
                        || c == 0xb9
                        || c == 0xba
                        || (c >= 0xbc && c <= 0xbe)
                        || (c >= 0x80 && c <= 0x89)
                        || c == 0x20;
    }

    private static boolean isPunctChar(char c) {
        return
                (c >= 0xe0 && c <= 0xfa)
                        || (c >= 0x1c && c <= 0x1e)
                        || (c >= 0xfb && c <= 0xff)
                        || c == 0xa1
                        || c == 0xa8
                        || c == 0xab
                        || c == 0xaf
                        || c == 0xb0
                        || c == 0xb4
                        || c == 0xb7
                        || c == 0xb8
                        || c == 0xbb
                        || c == 0xbf
                        || (c >= 0x8a && c <= 0x94)
                        || c == 0x20;
    }

    /**
     * Covers every char below 0x20, so it overlaps mixed at 0x1c-0x1e; encodeInSubmode tries mixed
     * first, so mixed takes those chars.
     */
    private static boolean isControlChar(char c) {
        return
                (c >= 0x00 && c <= 0x1f)
                        || (c >= 0x9f && c <= 0xa0)
                        || (c >= 0xa2 && c <= 0xa7)
                        || c == 0xa9
                        || (c >= 0xad && c <= 0xae)
                        || c == 0xb6
                        || (c >= 0x95 && c <= 0x9e)
                        || c == 0x20;
    }

    /**
     * Appends one value and returns true, or appends nothing and returns false. 'A'..'Z' become
     * 1..26 ('A' is 65, minus 64), '\r' becomes 0, and the other accepted chars keep their own
     * code, e.g. '0' gives 48.
     */
    private static boolean encodeUpperChar(char c, List<Integer> mc) {
        // Letters
        if (c >= 'A' && c <= 'Z')
            mc.add((c - 64) & 0xff);
        else if (c == '\r')
            mc.add(0 & 0xff);
        else if ((c >= 0x1c && c <= 0x1e) || c == 0x20 || (c >= 0x22 && c <= 0x3a))
            mc.add(c & 0xff);
            // Not encodable in this set
        else
            return false;

        return true;
    }

    /**
     * Values are 0..54: backquote..'z' give 0..26, 0x1c..0x1e keep 28..30, '{' gives 32,
     * 0x7d..0x7f give 34..36, ';'..'?' give 37..41, '['..'_' give 42..46, then space 47, ',' 48,
     * '.' 49, '/' 50, ':' 51, '@' 52, '!' 53 and '|' 54.
     */
    private static boolean encodeLowerChar(char c, List<Integer> mc) {
        // Letters
        if (c >= 0x60 && c <= 0x7a)
            mc.add((c - 96) & 0xff);
        else if (c >= 0x1c && c <= 0x1e)
            mc.add(c & 0xff);
        else if (c == 0x7b)
            mc.add((c - 91) & 0xff);
        else if (c >= 0x7d && c <= 0x7f)
            mc.add((c - 91) & 0xff);
        else if (c >= 0x3b && c <= 0x3f)
            mc.add((c - 22) & 0xff);
        else if (c >= 0x5b && c <= 0x5f)
            mc.add((c - 49) & 0xff);
        else if (c == 0x20)
            mc.add(0x2f & 0xff);
        else if (c == 0x2c)
            mc.add(0x30 & 0xff);
        else if (c == 0x2e || c == 0x2f)
            mc.add((c + 3) & 0xff);
        else if (c == 0x3a)
            mc.add(0x33 & 0xff);
        else if (c == 0x40)
            mc.add(0x34 & 0xff);
        else if (c == 0x21)
            mc.add(0x35 & 0xff);
        else if (c == 0x7c)
            mc.add(0x36 & 0xff);
            // Not encodable in this set
        else
            return false;

        return true;
    }

    /**
     * Shares its layout with the punct and control tables: a 27-char block to 0..26, 0x1c..0x1e
     * kept as 28..30, further chars from 32 up, and space always 59. Here 0xc0..0xda give 0..26,
     * 0xdb..0xdf give 32..36 and 0x80..0x89 give 48..57; e.g. 0x85 (133, minus 80) gives 53.
     */
    private static boolean encodeMixedChar(char c, List<Integer> mc) {
        if (c >= 0xc0 && c <= 0xda)
            mc.add((c - 192) & 0xff);
        else if (c >= 0x1c && c <= 0x1e)
            mc.add(c & 0xff);
        else if (c >= 0xdb && c <= 0xdf)
            mc.add((c - 187) & 0xff);
        else if (c == 0xaa)
            mc.add(0x25 & 0xff);
        else if (c == 0xac)
            mc.add(0x26 & 0xff);
        else if (c >= 0xb1 && c <= 0xb3)
            mc.add((c - 138) & 0xff);
        else if (c == 0xb5)
            mc.add(0x2a & 0xff);
        else if (c >= 0xb9 && c <= 0xba)
            mc.add((c - 142) & 0xff);
        else if (c >= 0xbc && c <= 0xbe)
            mc.add((c - 143) & 0xff);
        else if (c >= 0x80 && c <= 0x89)
            mc.add((c - 80) & 0xff);
        else if (c == 0x20)
            mc.add(0x3b & 0xff);
            // Not encodable in this set
        else
            return false;

        return true;
    }

    /**
     * 0xe0..0xfa give 0..26, 0xfb..0xff give 32..36, single chars between 0xa1 and 0xbf give
     * 37..46, and 0x8a..0x94 give 47..57 (0x8a is 138, minus 91); space gives 59.
     */
    private static boolean encodePunctChar(char c, List<Integer> mc) {
        if (c >= 0xe0 && c <= 0xfa)
            mc.add((c - 224) & 0xff);
        else if (c >= 0x1c && c <= 0x1e)
            mc.add(c & 0xff);
        else if (c >= 0xfb && c <= 0xff)
            mc.add((c - 219) & 0xff);
        else if (c == 0xa1)
            mc.add(0x25 & 0xff);
        else if (c == 0xa8)
            mc.add(0x26 & 0xff);
        else if (c == 0xab)
            mc.add(0x27 & 0xff);
        else if (c >= 0xaf && c <= 0xb0)
            mc.add((c - 135) & 0xff);
        else if (c == 0xb4)
            mc.add(0x2a & 0xff);
        else if (c >= 0xb7 && c <= 0xb8)
            mc.add((c - 140) & 0xff);
        else if (c == 0xbb)
            mc.add(0x2d & 0xff);
        else if (c == 0xbf)
            mc.add(0x2e & 0xff);
        else if (c >= 0x8a && c <= 0x94)
            mc.add((c - 91) & 0xff);
        else if (c == 0x20)
            mc.add(0x3b & 0xff);
            // Not encodable in this set
        else
            return false;

        return true;
    }

    /**
     * 0x00..0x1a keep their code, 0x1b gives 30, 0x1c..0x1f give 32..35, chars from 0x9f to 0xb6
     * give 36..47, 0x95..0x9e give 48..57, and space gives 59.
     */
    private static boolean encodeControlChar(char c, List<Integer> mc) {
        // 0-1A (0-26)
        if (c >= 0x00 && c <= 0x1a)
            mc.add(c & 0xff);
        else if (c == 0x1b)
            mc.add(0x1e & 0xff);
        else if (c >= 0x1c && c <= 0x1f)
            mc.add((c + 4) & 0xff);
        else if (c >= 0x9f && c <= 0xa0)
            mc.add((c - 123) & 0xff);
        else if (c >= 0xa2 && c <= 0xa7)
            mc.add((c - 124) & 0xff);
        else if (c == 0xa9)
            mc.add(0x2c & 0xff);
        else if (c >= 0xad && c <= 0xae)
            mc.add((c - 128) & 0xff);
        else if (c == 0xb6)
            mc.add(0x2f & 0xff);
        else if (c >= 0x95 && c <= 0x9e)
            mc.add((c - 101) & 0xff);
        else if (c == 0x20)
            mc.add(0x3b & 0xff);
            // Not encodable in this set
        else
            return false;

        return true;
    }

    // Encodes nine digits at once as six base-30 values.
    private static boolean encodeNumericBlock(String plain, List<Integer> mc, int[] start) {
        // Needs nine chars left and all of them digits; otherwise nothing is emitted and start[0]
        // stays put. Nine digits are at most 999,999,999, which fits in an int and in 30 bits.
        if (start[0] + 9 <= plain.length()) {
            char[] part1 = StringUtil.toCharArray(StringUtil.substring(plain, start[0], 9));
            if (CharClassifier.isAllDigitChars(part1)) {
                // Each block gets its own 31 prefix, so eighteen digits produce two prefixed
                // blocks.
                mc.add((int) numericLatch);
                mc.addAll(ByteArrayUtils.toGroupValues(ByteArrayUtils.toBits(Int32Utils.parse(StringUtil.fromChars(part1)), 30), 6));
                start[0] += 9;
                return true;
            }
        }
        return false;
    }

    /**
     * Tries mixed, then punct, then control; the first helper whose set holds the char emits codes
     * and returns true. If none does, the last helper has reset both flags to false, which
     * encodeAlphaMode and encodeSubmode reject with an exception.
     */
    private static void encodeInSubmode(String plain, List<Integer> mc, int[] start, int[] mode, boolean[] finished, boolean[] enc) {
        if (latchMixedSubmode(plain, mc, start, mode, finished, enc)) {
            return;
        }
        if (latchLowerSubmode(plain, mc, start, mode, finished, enc)) {
            return;
        }
        if (latchPunctSubmode(plain, mc, start, mode, finished, enc)) {
            return;
        }
    }

    // Handles control chars.
    private static boolean latchPunctSubmode(String plain, List<Integer> mc, int[] start, int[] mode, boolean[] finished, boolean[] enc) {
        finished[0] = false;
        enc[0] = false;
        char c = plain.charAt(start[0]);
        // Control char
        if (mode[0] == TextSubmode.control)
            return false;


        if (isControlChar(c)) {
            // Two control in row, switch to it
            if (start[0] + 1 < plain.length() && isControlChar(plain.charAt(start[0] + 1))) {
                mc.add((int) latchLowerAlt);
                mc.add((int) latchLowerAlt);
                mode[0] = TextSubmode.control;
                finished[0] = true;
            } else {
                mc.add((int) latchLowerAlt);

                if (encodeControlChar(c, mc))
                    start[0]++;

                enc[0] = true;
            }
            return true;
        }
        return false;
    }

    // Handles punct chars.
    private static boolean latchLowerSubmode(String plain, List<Integer> mc, int[] start, int[] mode, boolean[] finished, boolean[] enc) {
        finished[0] = false;
        enc[0] = false;
        char c = plain.charAt(start[0]);
        // Punct char
        if (mode[0] == TextSubmode.punct)
            return false;


        if (isPunctChar(c)) {
            // Two punct in row, switch to it
            if (start[0] + 1 < plain.length() && isPunctChar(plain.charAt(start[0] + 1))) {
                mc.add((int) latchPunctAlt);
                mc.add((int) latchPunctAlt);
                mode[0] = TextSubmode.punct;
                finished[0] = true;
            } else {
                mc.add((int) latchPunctAlt);

                if (encodePunctChar(c, mc))
                    start[0]++;

                enc[0] = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Mixed set, with 60, and checked first: 0xc0 0xc1 emits 60, 60 and reports mixed with
     * start[0] unchanged, while a lone 0xc1 gives 60, 1 and advances.
     */
    private static boolean latchMixedSubmode(String plain, List<Integer> mc, int[] start, int[] mode, boolean[] finished, boolean[] enc) {
        finished[0] = false;
        enc[0] = false;
        char c = plain.charAt(start[0]);
        // Mixed char
        if (mode[0] == TextSubmode.mixed)
            return false;

        if (isMixedChar(c)) {
            // Two mixed in row, switch to it
            if (start[0] + 1 < plain.length() && isMixedChar(plain.charAt(start[0] + 1))) {
                mc.add((int) latchMixedAlt);
                mc.add((int) latchMixedAlt);
                mode[0] = TextSubmode.mixed;
                finished[0] = true;
            } else {
                mc.add((int) latchMixedAlt);

                if (encodeMixedChar(c, mc))
                    start[0]++;

                enc[0] = true;
            }
            return true;
        }
        return false;
    }
}
