/*
 * Collects scan lines and sorts them into bar rows: clusters match element count and inversion,
 * while groups must also match the line sum. Lines are added first; build, or either builder
 * alone, then reads the shared lines list and replaces that builder's result list wholesale.
 * Clusters get a bit-pattern key and a midpoint count per line, and groups get a bitmap with one
 * row per line.
 */
package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanCollector {
  public List<ScanLine> lines = new ArrayList();
  public List<ScanCluster> clusters = null;
  public List<PatternRow> groups = null;
  
  public void clear() {
    lines = new ArrayList();
    clusters = null;
    groups = null;
  }
  public void addAll(List<ScanLine> src) {
    for (int i = 0; i < src.size(); i++) {
      lines.add(src.get(i));
    }
  }
  public void add(ScanLine scanLine) {
    lines.add(scanLine);
  }
  public void addLine(byte[] v, int y, boolean inv) {
    lines.add(new ScanLine(v, y, inv));
  }
  public void addLineChar(byte[] v, char z, boolean inv) {
    lines.add(new ScanLine(v, z, inv));
  }
  public void addIntLineChar(int[] v, char z, boolean inv) {
    lines.add(new ScanLine(v, z, inv));
  }
  public void add(int[] v, char z, boolean inv) {
    addIntLineChar(v, z, inv);
  }
  public void addIntLine(int[] v, int y, boolean inv) {
    lines.add(new ScanLine(v, y, inv));
  }
  
  // Return group key from byte array: one bit per element that lies below the midpoint.
  protected static int binaryPattern(byte[] v) {
    int mn, mx;
    if (v.length <= 0) {
      return 0;
    }
    mn = (v[0]) & 255;
    mx = (v[0]) & 255;
    for (int i = 0; i < v.length; i++) {
      int k = (v[i]) & 255;
      if (mn > k) {
        mn = k;
      }
      if (mx < k) {
        mx = k;
      }
    }
    // Halfway between the unsigned min and max: for v = {10, 200, 50} it is 105, so elements 0 and
    // 2 set bits 1 and 4 and the key is 5.
    float md = mn + (mx - mn) * 0.5f;
    int radix = 1, sum = 0;
    for (int i = 0; i < v.length; i++) {
      sum += ((md > ((v[i]) & 255)) ? 1 : 0) * radix;
      // After 32 shifts radix wraps to zero, so elements past index 31 add nothing; a set bit 31
      // makes the key negative.
      radix <<= 1;
    }
    return sum;
  }
  
  // Return count of elements that are at or above the midpoint.
  protected static int countAboveMidpoint(byte[] v) {
    int mn, mx;
    if (v.length <= 0) {
      return 0;
    }
    mn = (v[0]) & 255;
    mx = (v[0]) & 255;
    for (int i = 0; i < v.length; i++) {
      int k = (v[i]) & 255;
      if (mn > k) {
        mn = k;
      }
      if (mx < k) {
        mx = k;
      }
    }
    float md = mn + (mx - mn) * 0.5f;
    int t = 0;
    for (int i = 0; i < v.length; i++) {
      // At-or-above is the complement of binaryPattern's test: {10, 200, 50} gives 1, and an array
      // of all-equal values counts every element.
      if (md <= ((v[i]) & 255)) {
        t++;
      }
    }
    return t;
  }
  
  public void buildClusters(SingleDecodeType decodeType) {
    // collect groups of scan lines with the same size and inversion
    clusters = new ArrayList();
    for (int i = 0; i < lines.size(); i++) {
      ScanLine scanLine = lines.get(i);
      if (scanLine.data.length == 0) continue;
      boolean finded = false;
      for (int j = 0; j < clusters.size(); j++) {
        // its same line?
        if (scanLine.data.length == clusters.get(j).segmentCount) {
          if (scanLine.inverted == clusters.get(j).reliable) {
            clusters.get(j).segments.add(scanLine);
            finded = true;
            break;
          }
        }
      }
      if (!finded) {
        ScanCluster fcl = new ScanCluster(scanLine, decodeType);
        clusters.add(fcl);
      }
    }
    // Compute the average sum of the lines in the cluster
    for (int i = 0; i < clusters.size(); i++) {
      ScanCluster cls = clusters.get(i);
      double acum = 0;
      for (int j = 0; j < cls.segments.size(); j++) {
        acum += cls.segments.get(j).sum;
      }
      // The width is the average line sum, converted by MathUtil.toInt and then passed through
      // BitUtil.shift with 14.
      int len = MathUtil.toInt(acum / cls.segments.size());
      cls.width = BitUtil.shift(len, 14);
    }
    // calculate a keys for each cluster
    for (int i = 0; i < clusters.size(); i++) {
      ScanCluster cls = clusters.get(i);
      int[] keys = new int[cls.segments.size()];
      // Starting min at Integer.MAX_VALUE lets the first count replace it; a cluster with no
      // segments is reset to 0 and 0 below.
      cls.minValue = Integer.MAX_VALUE;
      cls.maxValue = 0;
      for (int j = 0; j < cls.segments.size(); j++) {
        ScanLine line = cls.segments.get(j);
        int key = binaryPattern(line.data);
        keys[j] = key;
        // Only the first segment index for each key is kept.
        if (!cls.indexByKey.containsKey(key)) {
          cls.indexByKey.put(key, j);
        }
        // track the range of counts of elements at or above the midpoint
        int lg = countAboveMidpoint(line.data);
        cls.minValue = MathUtil.min(cls.minValue, lg);
        cls.maxValue = MathUtil.max(cls.maxValue, lg);
      }
      cls.keys = keys;
      if (cls.segments.size() <= 0) {
        cls.minValue = 0;
        cls.maxValue = 0;
      }
    }
  }
  
  public void buildGroups(SingleDecodeType decodeType) {
    // collect groups of scan lines with the same size, sum and inversion
    groups = new ArrayList();
    for (int i = 0; i < lines.size(); i++) {
      ScanLine scanLine = lines.get(i);
      if (scanLine.data.length == 0) continue;
      boolean finded = false;
      for (int j = 0; j < groups.size(); j++) {
        // its same line?
        if (scanLine.data.length == groups.get(j).segmentCount) {
          // Here a line's raw sum must equal the group's width field.
          if (scanLine.sum == groups.get(j).width) {
            if (scanLine.inverted == groups.get(j).reliable) {
              groups.get(j).segments.add(scanLine);
              finded = true;
              break;
            }
          }
        }
      }
      if (!finded) {
        PatternRow row = new PatternRow(scanLine, decodeType);
        groups.add(row);
      }
    }
    // make bitmap for each scan line slice
    for (int i = 0; i < groups.size(); i++) {
      PatternRow row = groups.get(i);
      // One bitmap row per line, segmentCount bytes wide, written at s * segmentCount + z; lines
      // matched into a group have length equal to segmentCount, which keeps the inner loop inside
      // line.data.
      row.source = new ByteBitmap2(row.segmentCount, row.segments.size());
      int minId = Integer.MAX_VALUE;
      int maxId = 0;
      byte[] data = row.source.data;
      for (int s = 0; s < row.segments.size(); s++) {
        ScanLine line = row.segments.getAt(s);
        for (int z = 0; z < row.segmentCount; z++) {
          data[s * row.segmentCount + z] = line.data[z];
          if (minId > ((line.data[z]) & 255)) {
            minId = ((line.data[z]) & 255);
          }
          if (maxId < ((line.data[z]) & 255)) {
            maxId = ((line.data[z]) & 255);
          }
        }
        // ZebraDecoder.toValue keys each line's data with the group width; codeMap keeps the row
        // number of the first line for each key.
        int t = ZebraDecoder.toValue(line.data, row.width);
        if (!row.codeMap.containsKey(t)) {
          row.codeMap.put(t, line.row);
        }
      }
      // lastId and threshold receive the smallest and largest unsigned bytes across all of the
      // group's lines.
      row.lastId = minId;
      row.threshold = maxId;
    }
  }
  
  public void build(SingleDecodeType decodeType) {
    buildClusters(decodeType);
    buildGroups(decodeType);
  }
}
