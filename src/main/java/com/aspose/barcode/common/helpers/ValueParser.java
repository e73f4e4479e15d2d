/*
 * Static text helpers: joining values while skipping null and blank ones, splitting, defaults for
 * blank text, repeating, reversing, line appending, and null-tolerant parsing and emptiness
 * checks. joinVarargs calls joinList, which calls joinNonEmpty to do the work; the other methods
 * stand alone, and FontConverter and ColorConverter use isEmpty, removeWhitespace and toInteger.
 */
package com.aspose.barcode.common.helpers;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.ArrayHelper;
import com.aspose.barcode.internal.arrays.StringUtil;

public class ValueParser {
    public static String joinVarargs(String $sep, Object... $varargs) {
        ObjectList<Object> $names = ArrayHelper.toCollection($varargs);
        return joinList($names, $sep);
    }

    public static String joinList(ObjectList<Object> $names, String $sep) {
        // Passes true, so items are always trimmed and blank ones dropped.
        return joinNonEmpty($names, $sep, true);
    }

    @SuppressWarnings("rawtypes")
    public static String joinNonEmpty(ObjectList $names, String $sep, boolean $convert) {
        // Nulls are skipped; with $convert each item is trimmed and dropped if then empty. A
        // separator follows each kept item and the last one is cut off, so [" a ", null, "", "b"]
        // with "," gives "a,b" with $convert true and " a ,,b" with it false.
        StringBuilder $sb = new StringBuilder();
        for (Object $name : $names) {
            if ($name == null) continue;
            String it = $name.toString();
            if ($convert) {
                it = StringUtil.trim(it);
                if (StringUtil.areEqual(it , StringUtil.EMPTY)) continue;
            }
            $sb.append(it).append($sep);
        }
        if ($sb.length() == 0) return StringUtil.EMPTY;
        $sb.remove($sb.length() - $sep.length(), $sep.length());
        return $sb.toString();
    }

    public static ObjectList<String> splitToList(String $txt, String $sep) {
        ObjectList<String> $list = new ObjectList<String>();
        $list.addRange(ArrayHelper.toCollection(StringUtil.splitLimit($txt, new String[] { $sep }, 1)));
        return $list;
    }

    public static String blankToEmpty(String $txt) {
        return defaultIfBlank($txt, StringUtil.EMPTY);
    }

    public static String defaultIfBlank(String $txt, String $def) {
        if ($txt == null) $txt = StringUtil.EMPTY;
        // Null and whitespace-only text yield $def; any other text is returned untrimmed, so "  x
        // " stays "  x ".
        if (StringUtil.areEqual(StringUtil.trim($txt), StringUtil.EMPTY)) return $def;
        return $txt;
    }

    public static String repeat(String $sep, int $repeats) {
        StringBuilder $sb = new StringBuilder();
        // Zero or negative $repeats gives an empty string.
        for (int $i = 0; $i < $repeats; $i++) $sb.append($sep);
        return $sb.toString();
    }

    public static String reverse(String $value) {
        // Null and empty input come back unchanged; otherwise chars are read from the end, so
        // "abc" gives "cba".
        if (StringUtil.isNullOrEmpty($value)) return $value;
        String $result = StringUtil.EMPTY;
        for (int $i = $value.length() - 1; $i >= 0; --$i) $result += $value.charAt($i);
        return $result;
    }

    public static void appendLines(String[] $lineBuilder, String $appending, int $lines) {
        for (int $i = 0; $i < $lines; $i++) {
            // $lineBuilder[0] is an in-out buffer and must not be null; each pass adds $appending,
            // preceded by a newline unless the buffer is still empty, so an empty buffer with "ab"
            // and 2 ends as ab, newline, ab.
            if (!$lineBuilder[0].equals("")) $lineBuilder[0] += "\n" + $appending;
            else
                $lineBuilder[0] += $appending;
        }
    }

    public static boolean isIntInRange(String $txt, int $low, int $high) {
        try {
            // Bounds are inclusive, so "5" in 1..5 is true and "6" false; null, non-numeric or
            // out-of-int-range text is caught and reported as false.
            int $value = Integer.parseInt($txt);
            if ($value < $low || $value > $high) return false;
            return true;
        } catch (Exception $exc) {
            return false;
        }
    }

    public static Integer toInteger(String s){
        if(s == null || s.isEmpty() )
            return null;
        // Null or empty gives null; other text goes to Integer.valueOf untrimmed, so " 10" or
        // "10.5" throws NumberFormatException.
        return Integer.valueOf(s);
    }

    public static Float toFloat(String s){
        if(s == null || s.isEmpty() )
            return null;
        return Float.valueOf(s);
    }

    public static Boolean toBoolean(String s){
        if(s == null || s.isEmpty() )
            return null;
        // Non-empty text other than "true" in any letter case yields false, not an error.
        return Boolean.parseBoolean(s);
    }

    public static boolean anyNotEmpty(String... values){
        // With no arguments this returns false, while allNotEmpty and allNonNull return true.
        for(String s : values)
            if(s != null && !s.isEmpty())
                return true;

        return false;
    }

    public static boolean allNotEmpty(String... values){
        for(String s : values)
            if(s == null || s.isEmpty())
                return false;

        return true;
    }

    public static boolean allNonNull(Integer... integers){
        for(Integer i : integers)
            if(i == null)
                return false;

        return true;
    }

    public static boolean isNotEmpty(String s){
        return (s != null && !s.isEmpty());
    }

    public static <T> boolean hasElements(T[] list){
        return !(list == null || list.length <= 0);
    }

    public static boolean equalsIgnoreCaseNonEmpty(String value, String toCompare){
        // False whenever value is null or empty, even if toCompare is empty too; otherwise a
        // case-insensitive match.
        return !(value == null || value.isEmpty()) && (toCompare != null && toCompare.equalsIgnoreCase(value));
    }

    public static boolean isEmpty(String s){
        return (s == null || s.isEmpty());
    }

    public static String removeWhitespace(String value){
        // Removes every char matched by the regex \s, inside the text as well as at its ends, so
        // "Bold, Italic" becomes "Bold,Italic"; null input throws.
        return value.replaceAll("\\s", "");
    }
}
