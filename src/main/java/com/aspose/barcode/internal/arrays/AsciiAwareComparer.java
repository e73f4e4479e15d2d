/*
 * Compares strings by ordinal rules when both are pure ASCII, and by the culture's collator
 * otherwise. The ignoreCase flag picks the case-insensitive variant on both paths. Equality is
 * derived from the comparison, and hashing always goes through the collator's sort key. The Object
 * overloads cast their arguments to String and delegate to the string methods.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.datetime.CompareInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

final class AsciiAwareComparer
  extends StringComparer
{
  private boolean ignoreCase;
  private CompareInfo collator;
  /**
   * Shared by every instance, so isAscii locks on it before each use.
   */
  private static CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();
  
  public AsciiAwareComparer(CultureInfo culture, boolean ignoreCase)
  {
    this.collator = culture.getCompareInfo();
    this.ignoreCase = ignoreCase;
  }
  
  @Override
  public int compareStrings(String a, String b)
  {
    // Pure ASCII strings are compared with the ordinal comparers
    if ((isAscii(a)) && (isAscii(b))) {
      // ordinal and ordinalIgnoreCase are not declared here, so they come from StringComparer.
      return this.ignoreCase ? ordinalIgnoreCase.compareStrings(a, b) : ordinal.compareStrings(a, b);
    }
    // Passes 1 to the collator when ignoring case and 0 otherwise; hashString builds its options
    // the same way.
    long opts = this.ignoreCase ? 1L : 0L;
    
    return this.collator.compare(a, b, opts);
  }
  
  public static boolean isAscii(String s)
  {
    synchronized (asciiEncoder)
    {
      // Reset clears any state left by an earlier call on the shared encoder before canEncode
      // runs.
      asciiEncoder.reset();
      return asciiEncoder.canEncode(s);
    }
  }
  
  @Override
  public boolean equalsStrings(String a, String b)
  {
    // Equality follows the same ASCII-or-collator split as compareStrings.
    return compareStrings(a, b) == 0;
  }
  
  @Override
  public int hashString(String s)
  {
    if (s == null) {
      throw new ArgumentNullException("s");
    }
    long opts = this.ignoreCase ? 1L : 0L;
    return this.collator.getSortKey(s, opts).hashCode();
  }
  
  @Override
  public int compare(Object a, Object b)
  {
    // A non-String argument fails here with ClassCastException.
    return compareStrings((String)a, (String)b);
  }
  
  @Override
  public int itemHashCode(Object o)
  {
    return hashString((String)o);
  }
  
  @Override
  public boolean itemEquals(Object a, Object b)
  {
    return equalsStrings((String)a, (String)b);
  }
}
