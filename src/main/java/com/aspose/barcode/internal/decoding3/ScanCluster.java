/*
 * Bar row that adds per-line pattern keys, the first index of each key, and the range of midpoint
 * counts filled in by ScanCollector.
 */
package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ByteKeyMap;

public class ScanCluster extends BarRow {
  public int[] keys = new int[0];
  public ByteKeyMap<Integer,Integer> indexByKey = new ByteKeyMap();
  public int minValue = 0;
  public int maxValue = 0;
  public ScanCluster(ScanLine scanLine, SingleDecodeType decodeType) {
    super(scanLine, decodeType);
  }
}
