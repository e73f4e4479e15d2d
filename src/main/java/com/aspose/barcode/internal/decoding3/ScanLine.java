/*
 * Copies one scan line's values into its own byte array and records its row, its inversion flag
 * and the unsigned byte sum that ScanCollector groups on.
 */
package com.aspose.barcode.internal.decoding3;

import java.util.Arrays;

public class ScanLine {
  public byte[] data;
  public int row;
  public int sum;
  public boolean inverted;
  protected static int sumBytes(byte[] v) {
    int t = 0;
    for (int i = 0; i < v.length; i++) {
      t += (v[i] & 255);
    }
    return t;
  }
  protected byte[] toBytes(int[] v) {
    byte[] b = new byte[v.length];
    for (int i = 0; i < b.length; i++) {
      // Only the low eight bits survive: 300 becomes 44, and sum then counts 44.
      b[i] = (byte)v[i];
    }
    return b;
  }
  public ScanLine(byte[] v, int y, boolean inv) {
    data = Arrays.copyOf(v, v.length);
    row = y;
    inverted = inv;
    sum = sumBytes(data);
  }
  public ScanLine(int[] v, int y, boolean inv) {
    data = toBytes(v);
    row = y;
    inverted = inv;
    sum = sumBytes(data);
  }
  public ScanLine(byte[] v, char z, boolean inv) {
    data = Arrays.copyOf(v, v.length);
    // The char's code becomes the row number.
    row = z;
    inverted = inv;
    sum = sumBytes(data);
  }
  public ScanLine(int[] v, char z, boolean inv) {
    data = toBytes(v);
    row = z;
    inverted = inv;
    sum = sumBytes(data);
  }
  public ScanLine(ScanLine ln) {
    data = Arrays.copyOf(ln.data, ln.data.length);
    row = ln.row;
    // sum is carried over rather than recomputed.
    sum = ln.sum;
    inverted = ln.inverted;
  }
}
