/*
 * Drops candidate scan segments that duplicate an existing one: same start index and decode type,
 * start points within a radius and end points no farther apart than it. Existing segments near a
 * candidate's start are found through a KdTree of PointWrapper entries when more than four exist,
 * and otherwise by a linear scan. It also checks run colors beside a transition.
 */
package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.quadtree.PointIndex;
import com.aspose.barcode.internal.quadtree.Positioned;

import java.util.ArrayList;
import java.util.List;

public class ScanUtil {
  /**
   * Exposes a segment's start point as its position, so the KdTree indexes segments by where they
   * start.
   */
  protected static class PointWrapper implements Positioned {
    public ScanSegment pt;
    public PointWrapper(ScanSegment p) {
      pt = p;
    }
    
    @Override
    public IntPoint getPosition() {
      return pt.startPoint;
    }
  }
  
  protected static List<ScanSegment> filterWithinRadius(List<ScanSegment> pl, ScanSegment cb, float rd) {
    List<ScanSegment> dt = new ArrayList();
    float r2 = rd * rd;
    for (int i = 0; i < pl.size(); i++) {
      ScanSegment seg = pl.get(i);
      float dx = seg.startPoint.getX() - cb.startPoint.getX();
      float dy = seg.startPoint.getY() - cb.startPoint.getY();
      float dxy = dx * dx + dy * dy;
      // Strict comparison: a segment exactly rd away is not included.
      if (dxy < r2) {
        dt.add(seg);
      }
    }
    return dt;
  }
  
  public static List<ScanSegment> removeNearDuplicates(List<ScanSegment> ipl, List<ScanSegment> itl, float mr) {
    List<ScanSegment> source = ipl;
    // With no existing segments or no candidates, itl itself is returned.
    if (null == ipl) {
      return itl;
    }
    else if (0 >= ipl.size() || 0 >= itl.size()) {
      return itl;
    }
    List<ScanSegment> ffs = new ArrayList();
    PointIndex t = null;
    // a spatial index only pays off for more than a few points
    if (4 < (ipl.size())) {
      List<PointWrapper> sw = new ArrayList(ipl.size());
      for (int k = 0; k < ipl.size(); k++) {
        sw.add(new PointWrapper(ipl.get(k)));
      }
      t = new KdTree<>(sw);
    }
    float r2 = mr * mr;
    for (int i = 0; i < itl.size(); i++) {
      ScanSegment cb = itl.get(i);
      List<ScanSegment> dt = null;
      if (null != t) {
        List srp = t.searchRadius(cb.startPoint, mr);
        dt = new ArrayList(srp.size());
        for (int k = 0; k < srp.size(); k++) {
          dt.add(((PointWrapper)srp.get(k)).pt);
        }
      }
      else {
        dt = filterWithinRadius(source, cb, mr);
      }
      boolean done = true;
      if (0 < dt.size()) {
        for (int k = 0; k < dt.size(); k++) {
          ScanSegment seg = dt.get(k);
          if (seg.startIndex != cb.startIndex) {
            continue;
          }
          if (seg.decodeType != cb.decodeType) {
            continue;
          }
          float dx = seg.endPoint.getX() - cb.endPoint.getX();
          float dy = seg.endPoint.getY() - cb.endPoint.getY();
          // Equal distance counts as close: with mr = 2 and end points offset by (2, 0), dx² is 4,
          // which is not above r2, so the candidate is dropped.
          if (!(r2 < (dx * dx + dy * dy))) {
            done = false;
            break;
          }
        }
      }
      if (done) {
        ffs.add(cb);
      }
    }
    return ffs;
  }
  
  /**
   * A side is open unless its neighbour lies strictly between the first and last runs and has
   * color below 4; gth 0 always passes, 1 needs either side open, 2 the right, 3 the left and 4
   * both.
   */
  public static boolean isValidTransition(List<RunList.BarcodeRecord> sr, int pos, int len, int gth) {
    int threshold = 4;
    if (gth == 0) {
      return true;
    }
    int lst = (pos - 1);
    boolean hsLeft = !((lst > 0 && ((sr.get(lst).color & 255) < 4)));
    if (!hsLeft && (gth == 3 || gth == 4)) {
      return false;
    }
    lst = (pos + len);
    boolean hsRight = !((lst < (sr.size() - 1)) && ((sr.get(lst).color & 255) < 4));
    if (!hsRight && (gth == 2 || gth == 4)) {
      return false;
    }
    if (!hsLeft && !hsRight && gth == 1) {
      return false;
    }
    return true;
  }
}
