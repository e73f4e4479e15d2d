/*
 * Holds seven public, mutable, generically typed items as one record. Items are reached by field
 * or through get(index) for indexes 0 through 6. Ordering is lexicographic: compareItems checks
 * the items in order with the default ObjectComparer and returns the first nonzero result. equals,
 * equal and equalValues all reduce to compareTuples returning 0, so equality follows that comparer
 * and not each item's equals. Copying and cloning are shallow, so item references are shared.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.collections.ObjectComparer;
import com.aspose.barcode.internal.support2.IndexedValues;
import com.aspose.barcode.internal.runtime.BaseRecord;

public final class Tuple7
  <T1, T2, T3, T4, T5, T6, T7>
  extends BaseRecord
  implements IndexedValues, CloneableValue, Comparable
{
  public T1 item1;
  public T2 item2;
  public T3 item3;
  public T4 item4;
  public T5 item5;
  public T6 item6;
  public T7 item7;
  
  public Tuple7()
  {
    this.item1 = null;
    this.item2 = null;
    this.item3 = null;
    this.item4 = null;
    this.item5 = null;
    this.item6 = null;
    this.item7 = null;
  }
  
  public Tuple7(T1 item1, T2 item2, T3 item3, T4 item4, T5 item5, T6 item6, T7 item7)
  {
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
  }
  
  @Override
  public int size()
  {
    return 7;
  }
  
  @Override
  public Object get(int index)
  {
    // Index 0 maps to item1 through index 6 to item7. Any other index throws
    // IndexOutOfRangeException.
    switch (index)
    {
    case 0: 
      return this.item1;
    case 1: 
      return this.item2;
    case 2: 
      return this.item3;
    case 3: 
      return this.item4;
    case 4: 
      return this.item5;
    case 5: 
      return this.item6;
    case 6: 
      return this.item7;
    }
    throw new IndexOutOfRangeException("Index: " + index);
  }
  
  public void copyTo(Tuple7<T1, T2, T3, T4, T5, T6, T7> dst)
  {
    // Copies references only, and dst must not be null.
    dst.item1 = this.item1;
    dst.item2 = this.item2;
    dst.item3 = this.item3;
    dst.item4 = this.item4;
    dst.item5 = this.item5;
    dst.item6 = this.item6;
    dst.item7 = this.item7;
  }
  
  public Tuple7<T1, T2, T3, T4, T5, T6, T7> copy()
  {
    return new Tuple7<>(this.item1, this.item2, this.item3, this.item4, this.item5, this.item6, this.item7);
  }
  
  @Override
  public int hashCode()
  {
    // Polynomial hash with base 31 in which item1 carries the highest power. A null item adds 0.
    // Example: item1 with hash 1 and all others null gives 31^6 = 887503681.
    int code = 31 * (31 * (31 * (31 * (31 * (31 * (this.item1 != null ? this.item1.hashCode() : 0) + (this.item2 != null ? this.item2.hashCode() : 0)) + (this.item3 != null ? this.item3.hashCode() : 0)) + (this.item4 != null ? this.item4.hashCode() : 0)) + (this.item5 != null ? this.item5.hashCode() : 0)) + (this.item6 != null ? this.item6.hashCode() : 0)) + (this.item7 != null ? this.item7.hashCode() : 0);
    return code;
  }
  
  @Override
  public int hash()
  {
    return hashCode();
  }
  
  public boolean equalsTuple(Tuple7<T1, T2, T3, T4, T5, T6, T7> other)
  {
    if (other == null) {
      return false;
    }
    return equal(this, other);
  }
  
  @Override
  public boolean equals(Object other)
  {
    // Only another Tuple7 can be equal, and null yields false.
    return ((other instanceof Tuple7)) && (equal(this, (Tuple7)other));
  }
  
  public static <T1, T2, T3, T4, T5, T6, T7> boolean equal(Tuple7<T1, T2, T3, T4, T5, T6, T7> tuple1, Tuple7<T1, T2, T3, T4, T5, T6, T7> tuple2)
  {
    return equalValues(tuple1, tuple2);
  }
  
  public static <T1, T2, T3, T4, T5, T6, T7> boolean equalValues(Tuple7<T1, T2, T3, T4, T5, T6, T7> tuple1, Tuple7<T1, T2, T3, T4, T5, T6, T7> tuple2)
  {
    return compareTuples(tuple1, tuple2) == 0;
  }
  
  public static <T1, T2, T3, T4, T5, T6, T7> boolean notEqual(Tuple7<T1, T2, T3, T4, T5, T6, T7> tuple1, Tuple7<T1, T2, T3, T4, T5, T6, T7> tuple2)
  {
    return !equalValues(tuple1, tuple2);
  }
  
  public int compareItems(Tuple7<T1, T2, T3, T4, T5, T6, T7> other)
  {
    if (other == null) {
      // A non-null tuple ranks above a null one.
      return 1;
    }
    int i = ObjectComparer.getDefault().compare(this.item1, other.item1);
    if (i != 0) {
      return i;
    }
    i = ObjectComparer.getDefault().compare(this.item2, other.item2);
    if (i != 0) {
      return i;
    }
    i = ObjectComparer.getDefault().compare(this.item3, other.item3);
    if (i != 0) {
      return i;
    }
    i = ObjectComparer.getDefault().compare(this.item4, other.item4);
    if (i != 0) {
      return i;
    }
    i = ObjectComparer.getDefault().compare(this.item5, other.item5);
    if (i != 0) {
      return i;
    }
    i = ObjectComparer.getDefault().compare(this.item6, other.item6);
    if (i != 0) {
      return i;
    }
    i = ObjectComparer.getDefault().compare(this.item7, other.item7);
    if (i != 0) {
      return i;
    }
    return 0;
  }
  
  public static <T1, T2, T3, T4, T5, T6, T7> int compareTuples(Tuple7<T1, T2, T3, T4, T5, T6, T7> tuple1, Tuple7<T1, T2, T3, T4, T5, T6, T7> tuple2)
  {
    // The same reference, or two nulls, compare as 0. Otherwise a null tuple ranks before a
    // non-null one.
    if (tuple1 == tuple2) {
      return 0;
    }
    if (tuple1 == null) {
      return -1;
    }
    if (tuple2 == null) {
      return 1;
    }
    return tuple1.compareItems(tuple2);
  }
  
  @Override
  public String toString()
  {
    return "(" + (this.item1 != null ? this.item1.toString() : "") + ", " + (this.item2 != null ? this.item2.toString() : "") + ", " + (this.item3 != null ? this.item3.toString() : "") + ", " + (this.item4 != null ? this.item4.toString() : "") + ", " + (this.item5 != null ? this.item5.toString() : "") + ", " + (this.item6 != null ? this.item6.toString() : "") + ", " + (this.item7 != null ? this.item7.toString() : "") + ")";
  }
  
  @Override
  public String formatItems()
  {
    return (this.item1 != null ? this.item1.toString() : "") + ", " + (this.item2 != null ? this.item2.toString() : "") + ", " + (this.item3 != null ? this.item3.toString() : "") + ", " + (this.item4 != null ? this.item4.toString() : "") + ", " + (this.item5 != null ? this.item5.toString() : "") + ", " + (this.item6 != null ? this.item6.toString() : "") + ", " + (this.item7 != null ? this.item7.toString() : "") + ")";
  }
  
  @Override
  public Object Clone()
  {
    return copy();
  }
  
  @Override
  public void CloneTo(Object dst)
  {
    // dst must be a Tuple7, or the cast throws ClassCastException.
    copyTo((Tuple7)dst);
  }
  
  @Override
  public int compareTo(Object other)
  {
    // A null argument gives 1. A non-Tuple7 argument throws ClassCastException.
    return compareItems((Tuple7)other);
  }
}
