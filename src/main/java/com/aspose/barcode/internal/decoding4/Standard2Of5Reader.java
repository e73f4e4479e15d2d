/*
 * Decoder tables and thresholds for Standard 2 of 5. A private constructor, run once for the
 * static defaultInstance, builds the digit width patterns, the start, middle and end collectors,
 * and one collector per digit. The pattern getters always read those shared tables, so instances
 * made with settings never build their own. The public constructor only sets the decode type and
 * quality-dependent limits on top of the base settings.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.List;

class Standard2Of5Reader
  extends BaseLinearDecoder
{
  /**
   * Only the private constructor fills this. Instances from the public constructor keep null,
   * which is why getDigitPattern reads it through defaultInstance.
   */
  protected ObjectList<ScanCollector> digitTable = null;
  protected final static Standard2Of5Reader defaultInstance = new Standard2Of5Reader();
  
  /**
   * Returns the table from defaultInstance rather than this instance's field, as do the middle and
   * end getters.
   */
  @Override
  public ScanCollector getStartPattern()
  {
    return defaultInstance.startPattern;
  }
  
  @Override
  public ScanCollector getMiddlePattern()
  {
    return defaultInstance.middlePattern;
  }
  
  @Override
  public ScanCollector getEndPattern()
  {
    return defaultInstance.endPattern;
  }

  public Standard2Of5Reader(ScanSettings settings)
  {
    super(settings);
    decodeType = DecodeType.STANDARD_2_OF_5;
    // With null settings the instance keeps whatever the base constructor set, apart from the
    // decode type.
    if (settings == null) return;

    // barcodeQuality must not be null, since a switch on a null enum throws NullPointerException.
    // LOW differs from the default by allowing module 4, one-element pre- and postambles and 0.73
    // ratios. HIGH raises the ratios to 0.76 and stability to 1.7, lowers the size limit to 7 and
    // raises the balance limit to 9.
    switch (settings.barcodeQuality)
    {
    case LOW:
      minModule = 4;
      maxModule = 12;
      quietZone = 6;
      barWidthLimit = 6;
      rsQuietGap = 12;
      decodeRatio = 0.73f;
      widthRatio = 0.73f;
      maxSequenceLength = 1;
      preambleLength = 1;
      postambleLength = 1;
      stabilityThold = 1.5f;
      sizeRatioLimit = 8.0f;
      balanceRatioLimit = 3.3f;
      break;
    case HIGH:
      minModule = 5;
      maxModule = 12;
      quietZone = 6;
      barWidthLimit = 6;
      rsQuietGap = 12;
      decodeRatio = 0.76f;
      widthRatio = 0.76f;
      maxSequenceLength = 1;
      preambleLength = 0;
      postambleLength = 0;
      stabilityThold = 1.7f;
      sizeRatioLimit = 7.0f;
      balanceRatioLimit = 9.0f;
      break;
    default:
      // For standard and unknown quality use following settings
      minModule = 5;
      maxModule = 12;
      quietZone = 6;
      barWidthLimit = 6;
      rsQuietGap = 12;
      decodeRatio = 0.72f;
      widthRatio = 0.72f;
      maxSequenceLength = 1;
      preambleLength = 0;
      postambleLength = 0;
      stabilityThold = 1.5f;
      sizeRatioLimit = 8.0f;
      balanceRatioLimit = 3.3f;
      break;
    }
  }

  private Standard2Of5Reader()
  {
    decodeType = DecodeType.STANDARD_2_OF_5;

    List<ScanLine> digitPatterns = buildDigitTables();
    // Fixed width patterns framing the digits: prefixPattern is put in front of digits for start
    // matching, and suffixPattern after them for middle matching.
    ScanLine prefixPattern = new ScanLine(new int[] { 3, 1, 3, 1, 1, 1 }, 10000, true); // widths: [3,1,3,1,1,1]
    ScanLine suffixPattern = new ScanLine(new int[] { 3, 1, 1, 1, 3 }, 20000, true);
    List<ScanLine> startPrefixes = prependPattern(prefixPattern, digitPatterns);
    
    // Build per-digit templates: each split prefix corresponds to its explicit digit (0-9).
    digitTable = new ObjectList<ScanCollector>();
    // Builds one collector per digit index, each holding prefixPattern joined to that single digit
    // and clustered on its own, so a caller can look up the prefix-plus-digit pattern for a known
    // digit.
    for (int digit = 0; digit < digitPatterns.size(); digit++)
    {
      List<ScanLine> singleDigit = new ArrayList<ScanLine>();
      singleDigit.add(digitPatterns.get(digit));
      ScanCollector digitCol = new ScanCollector();
      digitCol.addAll(prependPattern(prefixPattern, singleDigit));
      digitCol.buildClusters(decodeType);
      digitTable.add(digitCol);
    }
    
    // Middle patterns are each digit followed by the suffix, plus the splitSegments combinations
    // of prefix, suffix and digits; end patterns are the bare digits.
    List<ScanLine> middlePatterns = appendPattern(suffixPattern, digitPatterns);
    middlePatterns.addAll(splitSegments(prefixPattern, suffixPattern, digitPatterns, 30000));
    // buildClusters is called on each collector only after all its lines have been added.
    startPattern = new ScanCollector();
    startPattern.addAll(startPrefixes);
    startPattern.buildClusters(decodeType);
    endPattern = new ScanCollector();
    endPattern.addAll(digitPatterns);
    endPattern.buildClusters(decodeType);
    middlePattern = new ScanCollector();
    middlePattern.addAll(middlePatterns);
    middlePattern.buildClusters(decodeType);
  }

  protected static List<ScanLine> buildDigitTables()
  {
    // Bar and space widths of the digits 0-9
    List<ScanLine> patterns = new ArrayList<ScanLine>();
    // 0: 1 1 1 1 3 1 3 1 1 1
    patterns.add(new ScanLine(new int[] { 1, 1, 1, 1, 3, 1, 3, 1, 1, 1 }, 0, true));
    // 1: 3 1 1 1 1 1 1 1 3 1
    patterns.add(new ScanLine(new int[] { 3, 1, 1, 1, 1, 1, 1, 1, 3, 1 }, 1, true));
    // 2: 1 1 3 1 1 1 1 1 3 1
    patterns.add(new ScanLine(new int[] { 1, 1, 3, 1, 1, 1, 1, 1, 3, 1 }, 2, true));
    // 3: 3 1 3 1 1 1 1 1 1 1
    patterns.add(new ScanLine(new int[] { 3, 1, 3, 1, 1, 1, 1, 1, 1, 1 }, 3, true));
    // 4: 1 1 1 1 3 1 1 1 3 1
    patterns.add(new ScanLine(new int[] { 1, 1, 1, 1, 3, 1, 1, 1, 3, 1 }, 4, true));
    // 5: 3 1 1 1 3 1 1 1 1 1
    patterns.add(new ScanLine(new int[] { 3, 1, 1, 1, 3, 1, 1, 1, 1, 1 }, 5, true));
    // 6: 1 1 3 1 3 1 1 1 1 1
    patterns.add(new ScanLine(new int[] { 1, 1, 3, 1, 3, 1, 1, 1, 1, 1 }, 6, true));
    // 7: 1 1 1 1 1 1 3 1 3 1
    patterns.add(new ScanLine(new int[] { 1, 1, 1, 1, 1, 1, 3, 1, 3, 1 }, 7, true));
    // 8: 3 1 1 1 1 1 3 1 1 1
    patterns.add(new ScanLine(new int[] { 3, 1, 1, 1, 1, 1, 3, 1, 1, 1 }, 8, true));
    // 9: 1 1 3 1 1 1 3 1 1 1
    patterns.add(new ScanLine(new int[] { 1, 1, 3, 1, 1, 1, 3, 1, 1, 1 }, 9, true));

    return patterns;
  }

  /**
   * Wraps any non-negative value into 0-9, so 23 returns the table for digit 3; a negative value
   * leaves a negative remainder and so a negative index.
   */
  static ScanCollector getDigitPattern(int val)
  {
    return defaultInstance.digitTable.getItem(val % 10);
  }
}
