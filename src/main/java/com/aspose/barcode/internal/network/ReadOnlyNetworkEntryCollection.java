/*
 * Keeps network entries in a private list and exposes them through the PointList and untyped
 * collection interfaces. Reads such as size, getItem, contains, copyTo and enumeration pass
 * straight to that list. Add, clear and remove consult isReadOnly first; because it returns true,
 * every one of them throws NotSupportedException. The untyped overloads cast their argument and
 * forward to the typed ones.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections.UntypedCollection;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.collections4.Enumerator;

import java.util.Iterator;

/**
 * 
 * Read-only collection of network entries.
 * 
 * 
 */
public class ReadOnlyNetworkEntryCollection implements PointList<NetworkEntry>, UntypedCollection
{
  /**
   * Backing store for every read; add, clear and remove never reach it while isReadOnly returns
   * true.
   */
  private ObjectList<NetworkEntry> items = new ObjectList<NetworkEntry>();

  public void add(NetworkEntry item)
  {
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    items.add(item);
  }

  public void clear()
  {
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    items.clear();
  }

  public boolean contains(NetworkEntry item)
  {
    return items.contains(item);
  }

  public void copyTo(NetworkEntry[] array, int index)
  {
    items.copyTo(array, index);
  }

  @Override
  public GenericEnumerator<NetworkEntry> getGenericEnumerator()
  {
    return items.getGenericEnumerator();
  }

  public boolean remove(NetworkEntry item)
  {
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    return items.remove(item);
  }

  public int size()
  {
    return items.size();
  }

  /**
   * Fixed at true, which makes each guarded mutator throw; changing this is what would let add,
   * clear and remove reach the list.
   */
  public boolean isReadOnly()
  {
    return true;
  }

  public NetworkEntry getItem(int index)
  {
    return items.getItem(index);
  }

  @Override
  public boolean remove(Object item)
  {
    // A non-NetworkEntry argument fails the cast with ClassCastException before the read-only
    // check runs.
    return remove((NetworkEntry)item);
  }

  @Override
  public void copyTo(Object[] array, int index)
  {
    copyTo((NetworkEntry[]) array, index);
  }

  @Override
  public boolean contains(Object item)
  {
    return contains((NetworkEntry)item);
  }

  @Override
  public void add(Object item)
  {
    add((NetworkEntry)item);
  }

  @Override
  public Enumerator toEnumerable()
  {
    // Both untyped enumeration paths return the same getEnumerator result, so they behave alike.
    return getEnumerator();
  }

  @Override
  public Iterator iterator()
  {
    return getEnumerator();
  }
}
