package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.tuples.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Integer statistics built from one frequency table counted in first-seen order.
 */
public class IntHistogram {
  /**
   Computes list of values expanded relative to their frequency and sorted ascending.

   @param data Array of integer values.

   @return A list of values expanded relative to their frequency.
   */
  public static List<Integer> expandSorted(List<Integer> data) {
    List<Pair<Integer, Integer>> values = countFrequencies(data);
    // Orders by value, not frequency, despite the comparator's name; equal values are already
    // merged.
    Collections.sort(values, new FrequencyComparator());

    List<Integer> result = new ArrayList<Integer>(data.size());
    for (int index = 0; index < values.size(); ++index) {
      Pair<Integer, Integer> vs = values.get(index);
      for (int i = 0; i < vs.second; ++i) {
        result.add(vs.first);
      }
    }
    return result;
  }

  /**
   Computes median value of the specified data.

   @param data Input data.

   @return Median value.
   */
  public static int median(List<Integer> data) {
    List<Pair<Integer, Integer>> values = countFrequencies(data);
    Collections.sort(values, new FrequencyComparator());

    // Lower median for even sizes, e.g. [1,2,3,4] gives 2, since the returned value is the first
    // whose running count reaches (size + 1) / 2.
    int midIndex = (data.size() + 1) / 2;
    int count = 0;
    for (int index = 0; index < values.size(); ++index) {
      Pair<Integer, Integer> vs = values.get(index);
      count += vs.second;
      if (midIndex <= count) {
        return vs.first;
      }
    }

    // Reached only for empty data, where get(0) throws.
    return values.get(0).first;
  }

  /**
   Computes percentile value of the {@code data}.

   @param data       The {@code data} to count percentile on.
   @param percentile Percentile value in range of {@code [0 .. 1]}.

   @return Percentile value.
   */
  public static int percentile(List<Integer> data, double percentile) {
    List<Pair<Integer, Integer>> values = countFrequencies(data);
    Collections.sort(values, new FrequencyComparator());

    // Rank is rounded to nearest and clamped to 0..size, e.g. size 10 and 0.25 gives rank 3.
    int howIndex = (int) (data.size() * percentile + 0.5);
    int midIndex = Math.min(data.size(), Math.max(0, howIndex));
    int count = 0;
    for (int index = 0; index < values.size(); ++index) {
      Pair<Integer, Integer> vs = values.get(index);
      count += vs.second;
      if (midIndex <= count) {
        return vs.first;
      }
    }

    return values.get(0).first;
  }

  /**
   Computes mode value of the specified data.

   @param data Input data.

   @return Mode value.
   */
  public static int mode(List<Integer> data) {
    List<Pair<Integer, Integer>> values = countFrequencies(data);

    // Throws on empty data; on ties the value seen first in the input wins.
    Pair<Integer, Integer> lv = values.get(0);
    for (int index = 0; index < values.size(); ++index) {
      Pair<Integer, Integer> vs = values.get(index);
      if (lv.second < vs.second) {
        lv = vs;
      }
    }

    return lv.first;
  }

  protected static List<Pair<Integer, Integer>> countFrequencies(List<Integer> data) {
    List<Pair<Integer, Integer>> values = new ArrayList<Pair<Integer, Integer>>();
    ByteKeyMap<Integer, Pair<Integer, Integer>> darray = new ByteKeyMap<Integer, Pair<Integer, Integer>>();
    for (int i = 0; i < data.size(); ++i) {
      int value = data.get(i);

      Pair<Integer, Integer>[] vsRef = new Pair[1];
      // Out-parameter lookup: the one-element array receives the existing pair when found.
      boolean r = darray.tryGetValue(value, vsRef);
      Pair<Integer, Integer> vs = vsRef[0];

      if (!r) {
        vs = new Pair<Integer, Integer>(value, 0);
        values.add(vs);
        darray.put(value, vs);
      }

      vs.second++;
    }

    return values;
  }

  protected static class FrequencyComparator implements Comparator {
    public int compareValues(Pair<Integer, Integer> x, Pair<Integer, Integer> y) {
      return x.first.compareTo(y.first);
    }

    @Override
    public int compare(Object a, Object b) {
      return compareValues((Pair) a, (Pair) b);
    }

  }
}
