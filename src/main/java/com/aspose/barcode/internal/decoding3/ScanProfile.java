/*
 * Abstract base holding a fixed length, a fill value and per-position unsigned byte bounds, with
 * keys computed by ZebraDecoder.toValue using the fill value.
 */
package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ByteKeyMap;

public abstract class ScanProfile {
  public int length = 0;
  public int fillValue = 0;
  public SingleDecodeType decodeType = DecodeType.NONE;
  public ByteKeyMap<Integer,Integer> keyCounts = new ByteKeyMap();
  public byte[] minBytes = null;
  public byte[] maxBytes = null;
  
  /**
   * Widens each index's bounds by val, compared unsigned; a val longer than length overruns the
   * arrays.
   */
  protected void updateBounds(byte[] val) {
    for (int i = 0; i < val.length; i++) {
      if (((minBytes[i]) & 255) > ((val[i]) & 255)) {
        minBytes[i] = val[i];
      }
      if (((maxBytes[i]) & 255) < ((val[i]) & 255)) {
        maxBytes[i] = val[i];
      }
    }
  }
  
  public int computeKey(byte[] v) {
    return ZebraDecoder.toValue(v, fillValue);
  }
  
  public ScanProfile(int len, int fill, SingleDecodeType dt) {
    length = len;
    fillValue = fill;
    decodeType = dt;
    minBytes = new byte[length];
    maxBytes = new byte[length];
    // Min starts at the fill value's low byte and max at 0, so the bounds begin crossed until
    // updateBounds widens them.
    for (int i = 0; i < length; i++) {
      minBytes[i] = (byte)fillValue;
      maxBytes[i] = (byte)0;
    }
  }
}
