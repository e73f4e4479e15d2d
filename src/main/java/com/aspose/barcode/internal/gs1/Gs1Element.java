/*
 * Holds one GS1 element as an AI string plus its data and an optional definition. Static helpers
 * look up an element by AI, concatenate elements into raw text, and turn raw element text into a
 * bracketed form using ElementDecoder.findDefinition. The instance checks test the AI or data as
 * an integer range, as a date/time pattern, or as all digits.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.hhe.StringHelper;

public class Gs1Element
{
  private String ai;
  private String data;
  private ElementDefinition definition;

  public Gs1Element(String ai, String data)
  {
    setAi(ai);
    setData(data);
  }

  public String getAi()
  {
    return this.ai;
  }
  public void setAi(String value) {
    this.ai = value;
  }

  public String getData() {
    return this.data;
  }
  public void setData(String value) {
    this.data = value;
  }

  public ElementDefinition getDefinition() {
    return this.definition;
  }
  public void setDefinition(ElementDefinition value) { this.definition = value; }


  public String getAiCode()
  {
    return getAi();
  }
  public String getDataString() {
    return getData();
  }

  /**
   * Returns the first element whose AI equals ai, or null when none matches.
   */
  public static Gs1Element findByAi(PointList<Gs1Element> source, String ai) {
    for (Gs1Element item : source) {
      if (StringUtil.equals(item.getAi(), ai))
        return item;
    }
    return null;
  }

  public static String joinElements(ObjectList<Gs1Element> source)
  {
    String result = "";
    // No separators are added, so elements ("01","123") and ("10","AB") join to "0112310AB".
    for (Gs1Element item : source)
      result = result + StringUtil.concat(new String[] { item.getAi(), item.getData() });
    return result;
  }

  // Puts parentheses around every recognised AI; a leading "(01)" GTIN is already formatted and skipped
  public static String toHumanReadable(String data)
  {
    String lexem = null;
    // Empty lines are dropped, and the remaining processed lines are concatenated with no
    // separator.
    String[] dataItems = StringUtil.split(data, '\n');
    String res = "";

    for (int i = 0; i < dataItems.length; i++) {
      if (dataItems[i].length() != 0) {
        lexem = dataItems[i];
        int cur = 0;
        if (StringUtil.startsWith(lexem, "(01)")) {
          // Skips the four characters of "(01)" and the 14 characters that follow it.
          cur = 18;
        }
        while (cur + 2 < lexem.length()) {
          char[] temp = StringUtil.toCharArray(lexem);
          if (temp.length <= cur + 1) continue;
          String ai = StringUtil.EMPTY;
          // Up to four characters from cur form the lookup key, stopping before the last character
          // of the line.
          for (int j = cur; j < MathUtil.min(cur + 4, temp.length - 1); j++)
            ai = StringUtil.concat(ai, StringUtil.fromChars(new char[] { temp[j] }));
          ElementDefinition def = null;
          if (ElementDecoder.findDefinition(ai) != null) def = ElementDecoder.findDefinition(ai);
          // An unknown AI restores the untouched line, discarding any brackets already inserted,
          // and stops scanning that line.
          if (def == null) {
            lexem = dataItems[i];
            break;
          }

          if (!"".equals(def.identifier)) {
            int ins = def.identifier.length();
            // These identifiers enclose one more character inside the brackets and "32" encloses
            // two more, so identifier "310" brackets four characters such as (3103).
            if (("393".equals(def.identifier)) || ("392".equals(def.identifier)) || ("310".equals(def.identifier)))
            {
              ins++;
            }
            if ("32".equals(def.identifier)) {
              ins += 2;
            }
            ins = MathUtil.min(ins, temp.length);
            lexem = StringUtil.insert(lexem, cur, "(");
            lexem = StringUtil.insert(lexem, cur + 1 + ins, ")");
            int len = def.minLength;
            if (!def.isFixedLength())
              len = def.maxLength;
            // Moves past both brackets, the AI and the data, using minLength for fixed-length
            // definitions and maxLength otherwise. Example: ins 4 and length 6 advance cur by 12.
            cur += 1 + ins + 1 + len;
          }
        }
        res = StringUtil.concat(res, lexem);
      }
    }

    return res;
  }

  public boolean isAiInRange(int lowerBound, int upperBound)
  {
    return StringHelper.isIntegerInRange(getAi(), lowerBound, upperBound);
  }

  public boolean isDataInRange(int lowerBound, int upperBound) {
    return StringHelper.isIntegerInRange(getData(), lowerBound, upperBound);
  }

  public boolean isEncodable(String pattern)
  {
    boolean result = false;
    try {
      // Any RuntimeException thrown while parsing yields false.
      result = Clock.parseExact(getData(), pattern, FormatProvider.getDefault(), 0, new Clock[1]);
    }
    catch (RuntimeException e)
    {
    }
    return result;
  }

  /**
   * Empty data counts as numeric because the loop never runs.
   */
  public boolean isNumeric() {
    for (int i = 0; i < getData().length(); i++) {
      if (!CharUtils.isDigit(getData().charAt(i)))
        return false;
    }
    return true;
  }
}
