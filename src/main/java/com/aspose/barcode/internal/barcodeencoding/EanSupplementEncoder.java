/*
 * Builds module strings ('1' and '0') for 2-digit and 5-digit EAN/UPC add-on symbols. It also
 * provides string helpers to filter, pad or truncate input, compute a modulo-10 check digit, and
 * map n/w letters to digits. encodeSupplement pads short input with trailing zeros and hands it to
 * encodeTwoDigits or encodeFiveDigits. Both start with the "1011" guard and pick odd or even digit
 * patterns by parity. Digits index the pattern arrays directly, so any non-digit character gives
 * an index outside the tables.
 */
package com.aspose.barcode.internal.barcodeencoding;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

public class EanSupplementEncoder {

    public static String DIGITS = "0123456789";
    public static String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String START_GUARD = "101";
    public static String MIDDLE_GUARD = "01";

    public static String FIVE_DIGIT_GUARD =  "01010";

    /**
     * Seven-module patterns indexed by digit value. A digit whose parity flag is set uses
     * oddPatterns; otherwise it uses evenPatterns.
     */
    public static String[] oddPatterns = new String[] { "0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011"};

    public static String[] evenPatterns = {"0100111", "0110011", "0011011", "0100001", "0011101",
            "0111001", "0000101", "0010001", "0001001", "0010111"};

    public static String[] rightPatterns = {"1110010", "1100110", "1101100", "1000010", "1011100",
            "1001110", "1010000", "1000100", "1001000", "1110100"};

    /**
     * Indexed by the five-digit checksum. Each character picks odd ('1') or even ('0') encoding
     * for the digit in the same position.
     */
    public static String[] parityPatterns =  {"00111", "01011", "01101", "01110", "10011", "11001", "11100", "10101", "10110", "11010"};


    public static String keepChars(String data, String allowedChars)
    {
        StringBuilder r = new StringBuilder();

        for (int i = 0; i < data.length(); ++i)
        {
            if (StringUtil.indexOf(allowedChars,data.charAt(i))>=0)
                r.append(data.charAt(i));
        }

        return r.toString();
    }

    public static String padOrTruncate(String value, String allowedCharacters, int maxLength)
    {
        return formatDigits(value, allowedCharacters, maxLength, false);
    }

    /**
     * Null or blank input becomes empty. Only allowed characters are kept, and anything past
     * maxLen is cut from the end. The result is then padded with '0' to maxLen, on the left
     * normally or on the right when reverse is set: "12a3" with digits and maxLen 5 gives "123"
     * and then "00123".
     */
    public static String formatDigits(String str, String allowedCharacters, int maxLen, boolean reverse)
    {
        if (str == null || "".equals(StringUtil.trim(str)))
            str = "";
        String val = keepChars(str, allowedCharacters);
        if (val.length() > maxLen)
        {
            val = StringUtil.remove(val, maxLen, val.length() - maxLen);
        }
        return reverse ? StringUtil.padRight(val, maxLen, '0') : StringUtil.padLeft(val, maxLen, '0');
    }

    /**
     * Keeps characters whose code is at most maxCodePoint, so 127 keeps only ASCII.
     */
    public static String keepCharsUpTo(String data, int maxCodePoint)
    {
        StringBuilder r = new StringBuilder();

        for (int i = 0; i < data.length(); ++i)
        {
            if (data.charAt(i) <= maxCodePoint)
                r.append(data.charAt(i));
        }

        return r.toString();
    }

    /**
     * Lengths 1, 3 and 4 are padded with trailing zeros, so "7" becomes "70" and "123" becomes
     * "12300". Longer input uses only its first five characters, and empty input gives "".
     */
    public static String encodeSupplement(String data)
    {
        String result = "";

        switch (data.length())
        {
            case 0:
                result = "";
                break;
            case 1:
                data += '0';
                result = encodeTwoDigits(data);
                break;
            case 2:
                result = encodeTwoDigits(data);
                break;
            case 3:
                data += "00";
                result = encodeFiveDigits(data);
                break;
            case 4:
                data += '0';
                result = encodeFiveDigits(data);
                break;
            case 5:
                result = encodeFiveDigits(data);
                break;
            default:
            {
                if (data.length() > 5) result = encodeFiveDigits(StringUtil.substring(data, 0, 5));

                break;
            }
        }

        return result;
    }
    
    /**
     * Weights the digits 3,1,3,1… starting from the rightmost one, takes the sum mod 10 and
     * returns 10 minus it, with 0 staying 0. For "123": 3·3 + 2 + 3·1 = 14, so the result is 4 and
     * the digit is '6'.
     */
    public static char checkDigit(String data)
    {
        int result = 0;
        int codwordSize = data.length();

        for (int i = 0; i < codwordSize; i++)
        {
            if ((i % 2) == 0)
                result = result + 3 * (data.charAt(codwordSize - i - 1) - '0');
            else
                result = result + (data.charAt(codwordSize - i - 1) - '0');
        }

        result = result % 10;
        if (result != 0) result = 10 - result;

        return (char)('0' + result);
    }

    /**
     * The two characters form a number whose value mod 4 picks the parities: 0 gives odd/odd, 1
     * gives odd/even, 2 gives even/odd and 3 gives even/even. For "34", 34 % 4 = 2, so the first
     * digit is even and the second odd. The output is always 4+7+2+7 = 20 modules.
     */
    public static String encodeTwoDigits(String data)
    {
        String result = "";

        int value = 0;
        boolean upc_e1 = false;
        boolean upc_e2 = false;
        for (int i = 0; i < data.length(); i++) value = (10 * value) + data.charAt(i) - '0';

        switch (value % 4)
        {
            case 0:
                upc_e1 = true;
                upc_e2 = true;
                break;
            case 1:
                upc_e1 = true;
                upc_e2 = false;
                break;
            case 2:
                upc_e1 = false;
                upc_e2 = true;
                break;
            case 3:
                upc_e1 = false;
                upc_e2 = false;
                break;
        }

        result += "1011";
        result += (upc_e1 == true ? oddPatterns[data.charAt(0) - '0'] : evenPatterns[data.charAt(0) - '0']);
        result += MIDDLE_GUARD;
        result += (upc_e2 == true ? oddPatterns[data.charAt(1) - '0'] : evenPatterns[data.charAt(1) - '0']);

        return result;
    }

    /**
     * Weights 3,9,3,9,3 mod 10 choose the parity row. For "12345": 3+18+9+36+15 = 81, which gives
     * 1 and the row "01011", so the first and third digits use even patterns. The output is 4 +
     * 5·7 + 4·2 = 47 modules.
     */
    public static String encodeFiveDigits(String data)
    {
        String result = "";
        int checkDigit = (3 * (data.charAt(0) - '0') + 9 * (data.charAt(1) - '0') + 3 * (data.charAt(2) - '0') + 9 *
                (data.charAt(3) - '0') + 3 * (data.charAt(4) - '0'))%10;

        String parity = parityPatterns[checkDigit];

        result = StringUtil.concat(new String[]{result, "1011"});

        for (int i = 0; i < 5; i++)
        {
            String parityStr = "" + parity.charAt(i);
            int pType = Integer.valueOf(parityStr);
            result =  StringUtil.concat(new String[]{result, (pType == 1 ? oddPatterns[data.charAt(i) - '0'] : evenPatterns[data.charAt(i) - '0'])});
            if (i < 4)
                result += "01";
        }

        return result;
    }

    /**
     * After lowercasing, characters at even indexes map n→'1' and w→'2', and those at odd indexes
     * map n→'0' and w→'*'. Other characters are dropped but still shift the index, so "NwNn" gives
     * "1*10".
     */
    public static String convertWideNarrow(String data)
    {
        StringBuilder r = new StringBuilder();
        String set = StringUtil.toLower(data);

        for (int i = 0; i < set.length(); i++)
        {
            if ((i + 1) % 2 != 0)
            {
                if (set.charAt(i) == 'n')
                    r.append('1');
                else if (set.charAt(i) == 'w')
                    r.append('2');
            }
            else
            {
                if (set.charAt(i) == 'n')
                    r.append('0');
                else if (set.charAt(i) == 'w')
                    r.append('*');
            }
        }

        return r.toString();
    }
}
