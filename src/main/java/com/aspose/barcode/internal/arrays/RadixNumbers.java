/*
 * Parses int and long values in any radix from a string, and formats numbers as fixed-width,
 * left-padded strings. The four-argument parse overloads take a one-element cursor array that
 * gives the start index and receives the end index. This lets a caller parse several numbers from
 * one string in turn.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

public class RadixNumbers
{
  public static final int digitsOnly = 8192;
  
  public static long parseLong(String s, int radix, int style)
  {
    if (s == null) {
      throw new ArgumentNullException("s");
    }
    return parseLong(s, radix, style, new int[] { 0 });
  }
  
  public static long parseLong(String s, int radix, int style, int[] i)
  {
    if (s == null) {
      throw new ArgumentNullException("s");
    }
    int start = i[0];
    int end;
    // With digitsOnly the parse stops at the first character that is not a digit in the radix. Any
    // other style takes the rest of the string. Example: "1Fz" in radix 16 from index 0 parses
    // "1F" to 31 and moves i[0] to 2.
    if (style == digitsOnly) {
      end = findDigitsEnd(s, radix, start);
    } else {
      end = s.length();
    }
    String sub = s.substring(start, end);
    // The cursor moves before parsing, so it has already advanced when Long.parseLong throws, for
    // example on an empty digit run.
    i[0] = end;
    return Long.parseLong(sub, radix);
  }
  
  public static int parseInt(String s, int radix, int style)
  {
    if (s == null) {
      throw new ArgumentNullException("s");
    }
    return parseInt(s, radix, style, new int[] { 0 });
  }
  
  public static int parseInt(String s, int radix, int style, int[] i)
  {
    if (s == null) {
      throw new ArgumentNullException("s");
    }
    int start = i[0];
    int end;
    if (style == digitsOnly) {
      end = findDigitsEnd(s, radix, start);
    } else {
      end = s.length();
    }
    String sub = s.substring(start, end);
    i[0] = end;
    return Integer.parseInt(sub, radix);
  }
  
  /**
   * The minus check looks at index start, so a '-' where parsing begins is skipped before the
   * digit run.
   */
  private static int findDigitsEnd(String s, int radix, int start)
  {
    int end = start;
    if ((start < s.length()) && (s.charAt(start) == '-')) {
      end++;
    }
    while ((end < s.length()) && (Character.digit(s.charAt(end), radix) != -1)) {
      end++;
    }
    return end;
  }
  
  public static String toPaddedString(int value, int radix, int length, char padChar)
  {
    assert (length > 0);
    return padLeft(Integer.toString(value, radix), length, padChar);
  }
  
  public static String toPaddedString(long value, int radix, int length, char padChar)
  {
    assert (length > 0);
    return padLeft(Long.toString(value, radix), length, padChar);
  }
  
  private static String padLeft(String s, int length, char padChar)
  {
    int l = s.length();
    if (l == length) {
      return s;
    }
    if (l < length) {
      // Shorter text is padded on the left. Example: 5 in radix 2 with length 6 and pad '0' gives
      // "000101".
      return StringUtil.repeatChar(padChar, length - l) + s;
    }
    // Longer text keeps only its rightmost length characters. Example: 255 in radix 16 with length
    // 1 gives "ff", then "f".
    return s.substring(l - length, l);
  }
}
