/*
 * Turns a list of PDF417 codewords into text and decode flags. encode walks the list with a shared
 * index: each mode codeword picks a compaction handler that consumes the codewords after it and
 * appends to a shared StringBuilder. Macro codewords feed CodewordDecoder, while ECI codewords and
 * a leading value below 900 write marker pairs into the text. After the walk, applyShifts replaces
 * marker pairs by converting the text that follows each through EciEncoder, and flags gathered
 * during the walk select ResultTextFormatter passes.
 */
package com.aspose.barcode.internal.pdf4172;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.text.EciEncoder;

public class Pdf417Encoder
{
    /**
     * Placed in the built text before a char carrying a mode or ECI value; applyShifts consumes
     * each marker together with the char after it.
     */
    static final char ESCAPE_CHAR = 257;

    /**
     * Separator character.
     */
    public final static char SEPARATOR_CHAR = 29;

    /**
     * Default compaction mode.
     */
    private final static int DEFAULT_MODE = 3;

    /**
     * ECI
     */

    static final int ECI_SINGLE = 925;
    /**
     * readEciValue reads two codewords after this one and one after each of the other two.
     */
    static final int ECI_DOUBLE = 926;
    static final int ECI_TRIPLE = 927;

    /**
     * Latch to Text Mode
     */
    static final int LATCH_TO_TEXT = 900;

    /**
     * Latch to Numeric Mode
     */
    static final int LATCH_TO_NUMERIC = 902;

    /**
     * Latch to Byte Mode
     */
    static final int LATCH_TO_BYTE = 901;

    /**
     * Alternative latch to Byte Mode.
     */
    static final int LATCH_TO_BYTE_ALT = 924;

    /**
     * Shift to Byte Mode
     */
    static final int SHIFT_TO_BYTE = 913;

    /**
     * In encode this codeword only sets lastSegment on the result's macro control.
     */
    static final int FNC1_FIRST = 922;

    /**
     * In encode the codewords after this one are handed to CodewordDecoder.dispatch.
     */
    static final int ECI_CHANGE = 923;

    /**
     * In encode the codewords after this one are handed to CodewordDecoder.decodeMacro.
     */
    private final static int ECI_BYTE_CHANGE = 928;
    /**
     * These codewords and the 908 to 911 ones below act only through the switch in encode, where
     * each starts a compaction handler, sets flags, or both.
     */
    private final static int MODE_ALPHA_SWITCH = 916;
    private final static int MODE_LOWER_SWITCH = 917;
    private final static int MODE_MIXED_SWITCH = 920;
    private final static int MODE_PUNCT_SWITCH = 918;
    private final static int MODE_SHIFT_LOWER = 921;
    private final static int MODE_SHIFT_PUNCT = 903;
    private final static int MODE_SHIFT_ALPHA = 904;
    private final static int MODE_SHIFT_MIXED = 905;
    private final static int MODE_SHIFT_UPPER = 906;
    private final static int MODE_SHIFT_DIGIT = 907;
    private final static int MODE_SHIFT_BYTE_ALT = 912;
    private final static int MODE_SHIFT_TEXT = 914;
    private final static int MODE_SHIFT_CTRL = 915;

    private final static int BYTE_TAG_908 = 908;
    private final static int BYTE_TAG_909 = 909;
    private final static int BYTE_TAG_910 = 910;
    private final static int BYTE_TAG_911 = 911;

    /**
     * The shared cursor: handlers and helpers get index in a one-element array and hand back the
     * position they stopped at.
     */
    private ObjectList<Integer> codewords = null;
    private int index = 0;
    /**
     * Created once per instance; encode does not reset it or the flags below, so a second call on
     * the same instance keeps earlier settings and returns the same object.
     */
    private Pdf417DecodeResult result = new Pdf417DecodeResult();

    private boolean fnc1First = false;
    private boolean fnc1Second = false;
    /**
     * eciFirst, eciSecond and mixedFirst are set only when their codeword is the first one, and
     * each adds a ResultTextFormatter pass after decoding.
     */
    private boolean eciFirst = false;
    private boolean eciSecond = false;
    private boolean mixedFirst = false;

    /**
     * Returns decode result from PDF 417 codewords.
     *
     * @param input Input string, defined by codwords.
     * @return Decode result.
     */
    public Pdf417DecodeResult encode(ObjectList<Integer> input)
    {
        // Null input gives null; an empty list returns result without touching its text.
        if (null == input)
        {
            return null;
        }
        codewords = input;
        index = 0;
        StringBuilder sb;
        CompactionHandler subMode = null;
        int i;

        if (codewords.size() <= 0)
        {
            return result;
        }

        sb = new StringBuilder();

        // A first codeword below 900 becomes a marker pair: 5 writes ESCAPE_CHAR then char 905,
        // which applyShifts later uses as the conversion value, and the walk resumes at codeword
        // 1.
        if (0 < codewords.size() && codewords.get(0) < LATCH_TO_TEXT)
        {
            sb.append(ESCAPE_CHAR).append((char) (codewords.get(0) + LATCH_TO_TEXT));
            ++index;
        }

        for (; index < codewords.size(); ++index)
        {
            i = codewords.get(index);
            CompactionHandler decoder = null;

            // Wherever a case below tests index against 0, it is asking whether the mode codeword
            // is the very first codeword of the input.
            switch (i)
            {
                case LATCH_TO_TEXT:
                    decoder = new TextCompaction(CompactionMode.Latch, subMode);
                    break;

                case LATCH_TO_BYTE:
                    decoder = new ByteCompaction(CompactionMode.Latch, subMode, false);
                    break;

                case LATCH_TO_NUMERIC:
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                // 903 and 904 write SEPARATOR_CHAR before the handler and choose its mode by
                // whether they lead the input.
                case MODE_SHIFT_PUNCT:
                    result.separatorMode = true;
                    sb.append(CharUtils.charToString(SEPARATOR_CHAR));
                    if (0 == index)
                    {
                        decoder = new TextCompaction(CompactionMode.Latch, subMode, TextCompactionMode.Mixed);
                    }
                    else
                    {
                        decoder = new TextCompaction(CompactionMode.Latch, subMode, TextCompactionMode.Alpha);
                    }
                    break;

                case MODE_SHIFT_ALPHA:
                    result.separatorMode = true;
                    sb.append(CharUtils.charToString(SEPARATOR_CHAR));
                    if (0 == index)
                    {
                        decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    }
                    else
                    {
                        decoder = new TextCompaction(CompactionMode.Latch, subMode, TextCompactionMode.Mixed);
                    }
                    break;

                // 905 writes the separator only when it is not first; as the first codeword it
                // sets eciFirst instead.
                case MODE_SHIFT_MIXED:
                    result.separatorMode = true;
                    if (0 == index)
                    {
                        eciFirst = true;
                    }
                    else
                    {
                        sb.append(CharUtils.charToString(SEPARATOR_CHAR));
                    }
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                case MODE_SHIFT_UPPER:
                    result.modeSwitch = true;
                    result.separatorMode = true;
                    if (0 == index)
                    {
                        sb.append(CharUtils.charToString(SEPARATOR_CHAR));
                    }
                    decoder = new TextCompaction(CompactionMode.Latch, subMode, TextCompactionMode.Mixed);
                    break;

                case MODE_SHIFT_DIGIT:
                    result.modeSwitch = true;
                    result.separatorMode = true;
                    if (0 == index)
                    {
                        sb.append(CharUtils.charToString(SEPARATOR_CHAR));
                    }
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                // 908 to 911 set byteTag; 908 and 910 start text compaction in Mixed mode, 909 and
                // 911 numeric compaction, and 908 or 909 as the first codeword also set
                // mixedFirst.
                case BYTE_TAG_908:
                    result.byteTag = true;
                    if (0 == index)
                    {
                        mixedFirst = true;
                    }
                    decoder = new TextCompaction(CompactionMode.Latch, subMode, TextCompactionMode.Mixed);
                    break;

                case BYTE_TAG_909:
                    result.byteTag = true;
                    if (0 == index)
                    {
                        mixedFirst = true;
                    }
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                case BYTE_TAG_910:
                    result.byteTag = true;
                    decoder = new TextCompaction(CompactionMode.Latch, subMode, TextCompactionMode.Mixed);
                    break;

                case BYTE_TAG_911:
                    result.byteTag = true;
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                case MODE_SHIFT_BYTE_ALT:
                    result.modeSwitch = true;
                    result.separatorMode = true;
                    if (0 == index)
                    {
                        eciSecond = true;
                    }
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                // Unlike 901 and 924, this starts byte compaction with CompactionMode.Shift.
                case SHIFT_TO_BYTE:
                    decoder = new ByteCompaction(CompactionMode.Shift, subMode, false);
                    break;

                case MODE_SHIFT_TEXT:
                    result.modeSwitch = true;
                    result.separatorMode = true;
                    if (0 == index)
                    {
                        sb.append(CharUtils.charToString(SEPARATOR_CHAR)).append("");
                    }
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                case MODE_SHIFT_CTRL:
                    result.modeSwitch = true;
                    result.separatorMode = true;
                    if (0 == index)
                    {
                        sb.append(CharUtils.charToString(SEPARATOR_CHAR)).append("");
                    }
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                case MODE_ALPHA_SWITCH:
                    fnc1First = true;
                    decoder = new NumericCompaction(CompactionMode.Latch, subMode);
                    break;

                case MODE_LOWER_SWITCH:
                    fnc1Second = true;
                    decoder = new TextCompaction(CompactionMode.Latch, subMode, TextCompactionMode.Mixed);
                    break;

                // 918, 920 and 921 only set flags and start no handler, so the next codeword comes
                // back to this switch.
                case MODE_PUNCT_SWITCH:
                    result.modeSwitch = true;
                    break;

                case MODE_MIXED_SWITCH:
                    result.modeSwitch = true;
                    result.mixedSwitch = true;
                    break;

                case MODE_SHIFT_LOWER:
                    result.shiftLower = true;
                    break;

                case FNC1_FIRST:
                    // The macro control is created on demand; no handler follows.
                    if (null == result.macroControl)
                    {
                        result.macroControl = new MacroControl();
                    }
                    result.macroControl.setLastSegment(true);
                    break;

                case ECI_CHANGE:
                    {
                        // Moves to the codeword after 923 before dispatch, and the position
                        // dispatch hands back is then advanced by the loop.
                        ++index;
                        if (null == result.macroControl)
                        {
                            result.macroControl = new MacroControl();
                        }
                        int[] indexArr = {index};
                        MacroControl[] result1 = {result.macroControl};
                        CodewordDecoder.dispatch(codewords, indexArr, result1);
                        index = indexArr[0];
                        result.macroControl = result1[0];
                    }
                    break;

                case LATCH_TO_BYTE_ALT:
                    // Same as 901 except for a third argument of true.
                    decoder = new ByteCompaction(CompactionMode.Latch, subMode, true);
                    break;

                case ECI_SINGLE:
                case ECI_DOUBLE:
                case ECI_TRIPLE:
                    {
                        int[] tempArr2 = {index};
                        int value = readEciValue(codewords, tempArr2);
                        // Offsets the loop's increment so the codeword after the ECI is not skipped.
                        index = tempArr2[0] - 1;
                        // The (char) cast keeps only the low 16 bits of the value.
                        sb.append(ESCAPE_CHAR).append((char) value);
                    }
                    break;

                case ECI_BYTE_CHANGE:
                    {
                        // As for 923, but the codewords after 928 go to decodeMacro.
                        ++index;
                        if (null == result.macroControl)
                        {
                            result.macroControl = new MacroControl();
                        }
                        int[] tempArr = {index};
                        MacroControl[] tempArr3 = {result.macroControl};
                        CodewordDecoder.decodeMacro(codewords, tempArr, tempArr3);
                        index = tempArr[0];
                        result.macroControl = tempArr3[0];
                    }
                    break;

                default:
                    // An unknown codeword right after a leading value below 900 restarts decoding in text mode.
                    if (1 == index && codewords.get(0) < LATCH_TO_TEXT)
                    {
                        decoder = new TextCompaction(CompactionMode.Latch, subMode);
                        sb = new StringBuilder();
                        // -1 turns into 0 through the increment before the handler runs, so the
                        // text handler decodes from codeword 0, and the marker pair written for it
                        // is discarded with the old builder.
                        index = -1;
                    }
                    break;
            }

            if (null != decoder)
            {
                // The handler starts at the codeword after the mode codeword; the subMode it
                // returns goes into the next handler's constructor, carrying state across mode
                // changes, and the loop then moves past the position it hands back.
                ++index;
                int[] tempArr4 = {index};
                StringBuilder tempArr5[] = {sb};
                subMode = decoder.decode(codewords, tempArr4, tempArr5);
                index = tempArr4[0];
                sb = tempArr5[0];
            }
        }

        result.text = sb.toString();
        // Marker pairs are resolved before the formatter passes, so those see converted text only.
        result.text = applyShifts(result.text);

        if (eciFirst)
        {
            result.text = ResultTextFormatter.applyEciFirst(result.text);
        }
        if (eciSecond)
        {
            result.text = ResultTextFormatter.applyEciSecond(result.text);
        }
        if (mixedFirst)
        {
            result.text = ResultTextFormatter.applyMixedFirst(result.text);
        }

        if (fnc1First)
        {
            result.text = "" + result.text;
            result.text = (new StringBuilder()).append(result.text).append("").toString();
        }
        if (fnc1Second)
        {
            result.text = "" + result.text;
            result.text = (new StringBuilder()).append(result.text).append("").toString();
        }

        return result;
    }

    /**
     * Applyes shifts.
     *
     * @param result Input string.
     * @return Input string with applied shifts.
     */
    public static String applyShifts(String result)
    {
        if (StringUtil.isNullOrEmpty(result))
        {
            return result;
        }

        // Text before the first marker uses DEFAULT_MODE; each marker pair sets current, the value
        // passed to EciEncoder.convert for the text up to the next marker. ESCAPE_CHAR, char 26,
        // "xy" converts "xy" with 26, while "ab" with no marker comes back as is.
        String res = "";

        int i = 0;

        char current;

        if (result.charAt(i) == ESCAPE_CHAR)
        {
            // A marker in the last position, here or later, returns the original input, dropping
            // any conversions already made.
            if (i >= result.length() - 1)
            {
                return result;
            }

            current = result.charAt(1);

            i += 2;
        }
        else
        {
            current = DEFAULT_MODE;
        }

        for (; i < result.length(); )
        {
            int start = StringUtil.indexOf(result, ESCAPE_CHAR, i);
            if (start >= 0)
            {
                int len = start - i;
                // Adjacent markers leave an empty segment, which adds nothing.
                if (len > 0)
                {
                    res = StringUtil.concat(res, EciEncoder.convert(current, StringUtil.substring(result, i, len)));
                }
                i = start;

                if (i >= result.length() - 1)
                {
                    return result;
                }
                current = result.charAt(i + 1);
                i += 2;
            }
            else
            {
                String s = StringUtil.substringFrom(result, i);
                // A tail under DEFAULT_MODE is copied as is, while segments ended by a marker are
                // converted whatever current is.
                if (current != DEFAULT_MODE)
                {
                    res = StringUtil.concat(res, EciEncoder.convert(current, s));
                }
                else
                {
                    res = StringUtil.concat(res, s);
                }
                break;
            }
        }
        return res;
    }

    /**
     * Returns ECI value.
     *
     * @param text Input string, defined by codwords calculated from index position.
     * @param i    Index start position.
     * @return ECI value.
     */
    static int readEciValue(ObjectList<Integer> text, int[] i)
    {
        // Reads the ECI codeword at i[0] and those after it, moving i[0] past all of them: 925
        // then 7 gives 810907 (+2), 926 then 2, 5 gives 900*3 + 5 = 2705 (+3), 927 then 26 gives
        // 26 (+2); any other codeword returns -1 and leaves i[0] unchanged.
        int value = -1;
        switch (text.get(i[0]))
        {
            case ECI_SINGLE:
                value = 810900 + text.get(i[0] + 1);
                i[0] += 2;
                break;

            case ECI_DOUBLE:
                value = 900 * (text.get(i[0] + 1) + 1) + text.get(i[0] + 2);
                i[0] += 3;
                break;

            case ECI_TRIPLE:
                value = text.get(i[0] + 1);
                i[0] += 2;
                break;
        }
        return value;
    }
}
