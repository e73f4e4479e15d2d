package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;

public final class CharUtils {
    public static final char maxValue = '\uFFFF';
    public static final char minValue = '\u0000';

    public static int compareChars(char a, char b) {
        return a - b;
    }

    public static int compareToObject(char ch, Object o) {
        if (o == null)
            return 1;
        if (o.getClass() != Character.class)
            throw new ArgumentException("Value is not a System.Char");
        return ch - (Character) o;
    }

    public static String fromUtf32(int utf32) {
        if (utf32 < 0 || utf32 > 0x10FFFF)
            throw new ArgumentOutOfRangeException("utf32", "The argument must be from 0 to 0x10FFFF.");
        if (0xD800 <= utf32 && utf32 <= 0xDFFF)
            throw new ArgumentOutOfRangeException("utf32", "The argument must not be in surrogate pair range.");
        if (utf32 < 0x10000)
            return StringUtil.repeatChar((char)utf32, 1);
        utf32 -= 0x10000;
        return StringUtil.fromChars(new char[]{(char)((utf32 >> 10) + 0xD800), (char)(utf32 % 0x0400 + 0xDC00)});
    }

    public static int toUtf32(char highSurrogate, char lowSurrogate) {
        if (((int)highSurrogate < 0xD800) || (0xDBFF < (int)highSurrogate))
            throw new ArgumentOutOfRangeException("highSurrogate");
        if (((int)lowSurrogate < 0xDC00) || (0xDFFF < (int)lowSurrogate))
            throw new ArgumentOutOfRangeException("lowSurrogate");
        return ((((int)highSurrogate - 0xD800) << 10) + ((int)lowSurrogate - 0xDC00) + 0x10000);
    }

    public static int codePointAt(String s, int index) {
        validateIndex(s, index);
        if (!isSurrogate(s.charAt(index)))
            return s.charAt(index);
        if (!isHighSurrogate(s.charAt(index)) || (index == s.length() - 1 || !isLowSurrogate(s.charAt(index + 1))))
            throw new ArgumentException(StringUtil.format("The string contains invalid surrogate pair character at {0}", new Object[]{index}));
        return CharUtils.toUtf32(s.charAt(index), s.charAt(index + 1));
    }

    public static boolean charEquals(char a, char b) {
        return a == b;
    }

    public static boolean charEqualsObject(char ch, Object o) {
        return o.getClass() == Character.class && ch == (Character) o;
    }

    public static int packChar(char ch) {
        return ch | ch << 16;
    }

    public static double numericValue(char c) {
        return Character.getNumericValue(c);
    }

    public static double numericValueAt(String s, int index) {
        validateIndex(s, index);
        return Character.getNumericValue(s.charAt(index));
    }

    public int getSize() {
        return 4;
    }

    public static int getUnicodeCategory(char ch) {
        return mapCategory(Character.getType(ch));
    }

    // Maps java.lang.Character types to the category codes returned by getUnicodeCategory.
    private static int mapCategory(int type) {
        int result;
        switch (type) {
            case Character.UPPERCASE_LETTER:
                result = 0;
                break;
            case Character.LOWERCASE_LETTER:
                result = 1;
                break;
            case Character.TITLECASE_LETTER:
                result = 2;
                break;
            case Character.MODIFIER_LETTER:
                result = 3;
                break;
            case Character.OTHER_LETTER:
                result = 4;
                break;
            case Character.NON_SPACING_MARK:
                result = 5;
                break;
            case Character.ENCLOSING_MARK:
                result = 7;
                break;
            case Character.COMBINING_SPACING_MARK:
                result = 6;
                break;
            case Character.DECIMAL_DIGIT_NUMBER:
                result = 8;
                break;
            case Character.LETTER_NUMBER:
                result = 9;
                break;
            case Character.OTHER_NUMBER:
                result = 10;
                break;
            case Character.SPACE_SEPARATOR:
                result = 11;
                break;
            case Character.LINE_SEPARATOR:
                result = 12;
                break;
            case Character.PARAGRAPH_SEPARATOR:
                result = 13;
                break;
            case Character.CONTROL:
                result = 14;
                break;
            case Character.FORMAT:
                result = 15;
                break;
            case Character.PRIVATE_USE:
                result = 17;
                break;
            case Character.SURROGATE:
                result = 16;
                break;
            case Character.DASH_PUNCTUATION:
                result = 19;
                break;
            case Character.START_PUNCTUATION:
                result = 20;
                break;
            case Character.END_PUNCTUATION:
                result = 21;
                break;
            case Character.CONNECTOR_PUNCTUATION:
                result = 18;
                break;
            case Character.OTHER_PUNCTUATION:
                result = 24;
                break;
            case Character.MATH_SYMBOL:
                result = 25;
                break;
            case Character.CURRENCY_SYMBOL:
                result = 26;
                break;
            case Character.MODIFIER_SYMBOL:
                result = 27;
                break;
            case Character.OTHER_SYMBOL:
                result = 28;
                break;
            case Character.INITIAL_QUOTE_PUNCTUATION:
                result = 22;
                break;
            case Character.FINAL_QUOTE_PUNCTUATION:
                result = 23;
                break;
            default:
                result = 29;
                break;
        }
        return result;
    }

    public static int getUnicodeCategoryAt(String s, int index) {
        validateIndex(s, index);
        if (isLatin1(s.charAt(index)))
            return getUnicodeCategory(s.charAt(index));
        return mapCategory(Character.getType(s.codePointAt(index)));
    }

    public static boolean isControl(char ch) {
        return getUnicodeCategory(ch) == 14;
    }

    public static boolean isControlAt(String s, int index) {
        return getUnicodeCategoryAt(s, index) == 14;
    }

    public static boolean isDigit(char ch) {
        return getUnicodeCategory(ch) == 8;
    }

    public static boolean isDigitAt(String s, int index) {
        return getUnicodeCategoryAt(s, index) == 8;
    }

    public static boolean isHighSurrogate(char ch) {
        return ch >= (char)0xd800 && ch <= (char)0xdbff;
    }

    public static boolean isHighSurrogateAt(String s, int index) {
        validateIndex(s, index);
        return isHighSurrogate(s.charAt(index));
    }

    private static boolean isLatin1(char ch) {
        return ch <= (char)0xFF;
    }

    public static boolean isLower(char c) {
        return Character.isLowerCase(c);
    }

    public static boolean isUnassigned(char c) {
        return Character.getType(c) == Character.UNASSIGNED;
    }

    public static boolean isLetter(char c) {
        return getUnicodeCategory(c) <= 4;
    }

    public static boolean isLetterAt(String s, int index) {
        validateIndex(s, index);
        return isLetter(s.charAt(index));
    }

    public static boolean isLetterOrDigit(char c) {
        int cat = getUnicodeCategory(c);
        return cat <= 4 || cat == 8;
    }

    public static boolean isLetterOrDigitAt(String s, int index) {
        validateIndex(s, index);
        return isLetterOrDigit(s.charAt(index));
    }

    public static boolean isLowerCase(char ch) {
        return getUnicodeCategory(ch) == 1;
    }

    public static boolean isLowerCaseAt(String s, int index) {
        validateIndex(s, index);
        return isLowerCase(s.charAt(index));
    }

    public static boolean isLowSurrogate(char ch) {
        return ch >= (char)0xdc00 && ch <= (char)0xdfff;
    }

    public static boolean isLowSurrogateAt(String s, int index) {
        validateIndex(s, index);
        return isLowSurrogate(s.charAt(index));
    }

    public static boolean isNumber(char ch) {
        int ct = getUnicodeCategory(ch);
        return ct >= 8 && ct <= 10;
    }

    public static boolean isNumberAt(String s, int index) {
        validateIndex(s, index);
        return isNumber(s.charAt(index));
    }

    public static boolean isPunctuation(char ch) {
        int cat = getUnicodeCategory(ch);
        return cat >= 18 && cat <= 24;
    }

    public static boolean isPunctuationAt(String s, int index) {
        validateIndex(s, index);
        return isPunctuation(s.charAt(index));
    }

    public static boolean isSeparator(char ch) {
        int cat = getUnicodeCategory(ch);
        return cat >= 11 && cat <= 13;
    }

    public static boolean isSeparatorAt(String s, int index) {
        validateIndex(s, index);
        return isSeparator(s.charAt(index));
    }

    public static boolean isSurrogate(char ch) {
        return ch >= (char)0xd800 && ch <= (char)0xdfff;
    }

    public static boolean isSurrogateAt(String s, int index) {
        validateIndex(s, index);
        return isSurrogate(s.charAt(index));
    }

    public static boolean isSurrogatePair(char highSurrogate, char lowSurrogate) {
        if (((int)highSurrogate < 0xd800) || ((int)highSurrogate > 0xdbff))
            return false;
        return ((int)lowSurrogate >= 0xdc00) && ((int)lowSurrogate <= 0xdfff);
    }

    public static boolean isSurrogatePairAt(String s, int index) {
        validateIndex(s, index);
        return index + 1 < s.length() && isSurrogatePair(s.charAt(index), s.charAt(index + 1));
    }

    public static boolean isSymbol(char c) {
        int cat = getUnicodeCategory(c);
        return cat >= 25 && cat <= 28;
    }

    public static boolean isSymbolAt(String s, int index) {
        validateIndex(s, index);
        return isSymbol(s.charAt(index));
    }

    public static boolean isUpperCase(char ch) {
        return getUnicodeCategory(ch) == 0;
    }

    public static boolean isUpperCaseAt(String s, int index) {
        validateIndex(s, index);
        return isUpperCase(s.charAt(index));
    }

    public static boolean isWhiteSpace(char c) {
        if (c < (char)0x1680) {
            return ((c == (char)0x20) || c >= (char)9 && c <= (char)13) || (c == (char)0x85 || c == (char)0xa0);
        }
        int cat = getUnicodeCategory(c);
        return cat > 10 && cat <= 13 && c != (char)0x200b;
    }

    public static boolean isWhiteSpaceAt(String s, int index) {
        validateIndex(s, index);
        return isWhiteSpace(s.charAt(index));
    }

    public static char toChar(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        if (s.length() != 1)
            throw new InvalidItemFormatException("s contains more than one character.");
        return s.charAt(0);
    }

    public static char toLowerCurrent(char c) {
        return toLowerCulture(c, CultureInfo.current());
    }

    public static char toLowerCulture(char c, CultureInfo culture) {
        if (culture == null)
            throw new ArgumentNullException("culture");
        return culture.getTextInfo().toLower(c);
    }

    public static char toLowerInvariant(char c) {
        return Character.toLowerCase(c);
    }

    public static String charToString(char c) {
        return StringUtil.repeatChar(c, 1);
    }

    public static String charToStringCulture(char c, FormatProvider culture) {
        return charToString(c);
    }

    public static char toUpperCurrent(char c) {
        return toUpperCulture(c, CultureInfo.current());
    }

    public static char toUpperCulture(char c, CultureInfo culture) {
        if (culture == null)
            throw new ArgumentNullException("culture");
        return culture.getTextInfo().toUpper(c);
    }

    public static char toUpperInvariant(char c) {
        return Character.toUpperCase(c);
    }

    public static boolean tryParseChar(String s, char[] result) {
        if (s != null && s.length() == 1) {
            result[0] = s.charAt(0);
            return true;
        }
        result[0] = 0;
        return false;
    }

    private static void validateIndex(String s, int index) {
        if (s == null)
            throw new ArgumentNullException("s");
        if (index < 0 || index >= s.length())
            throw new ArgumentOutOfRangeException("The value of index is less than zero, or greater than or equal to the length of s.");
    }
}
