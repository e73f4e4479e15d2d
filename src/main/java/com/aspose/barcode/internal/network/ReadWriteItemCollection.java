/*
 * Keeps IP addresses in a list that starts writable and can be switched once to read-only. While
 * it is writable, add, clear and remove change the backing ObjectList. After setReadOnly swaps in
 * a ReadOnlyListAdapter, isReadOnly takes its answer from the adapter, and the mutators throw
 * NotSupportedException whenever it is true. Reads forward to whichever list is current, and the
 * untyped overloads cast and delegate to the typed ones.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections.UntypedCollection;
import com.aspose.barcode.internal.collections3.ReadOnlyListAdapter;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.net.IpAddress;

import java.util.Iterator;

/**
 * 
 * Represents a collection of items.
 * 
 * 
 */
public class ReadWriteItemCollection implements PointList<IpAddress>, UntypedCollection
{
  /**
   * Declared as GenericList so it can hold either the starting ObjectList or the read-only adapter
   * that later replaces it.
   */
  private GenericList<IpAddress> items = new ObjectList<IpAddress>();

  public void setReadOnly()
  {
    if (!isReadOnly())
    {
      // The cast to ObjectList holds only for the field's first value, so this line relies on the
      // guard above. No method replaces the adapter again, which makes the switch one-way.
      items = new ReadOnlyListAdapter<IpAddress>((ObjectList<IpAddress>) items);
    }
  }

  public void add(IpAddress item)
  {
    // The check reads the current list, so a call made after setReadOnly throws here instead of
    // reaching addItem.
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    items.addItem(item);
  }

  public void clear()
  {
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    items.clear();
  }

  public boolean contains(IpAddress item)
  {
    return items.containsItem(item);
  }

  public void copyTo(IpAddress[] array, int index)
  {
    items.copyTo(array, index);
  }

  /**
   * Returns an enumerator that can iterate through the collection.
   * 
   * @return 
   * An enumerator for the collection.
   */
  @Override
public GenericEnumerator<IpAddress> getGenericEnumerator()
  {
    return items.getGenericEnumerator();
  }

  public boolean remove(IpAddress item)
  {
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    return items.removeItem(item);
  }

  public int size()
  {
    return items.size();
  }

  /**
   * Not a fixed value: it follows the current backing list, which changes only through
   * setReadOnly.
   */
  public boolean isReadOnly()
  {
    return items.isCollectionReadOnly();
  }

  public IpAddress getItem(int index)
  {
    return items.getItem(index);
  }

  /**
   * The untyped overloads cast and delegate, so passing anything other than a IpAddress
   * throws ClassCastException.
   */
  @Override
  public boolean remove(Object item)
  {
    return remove((IpAddress)item);
  }

  @Override
  public void copyTo(Object[] array, int index)
  {
    // The same cast rule as the other untyped overloads applies; the array must be an IpAddress[]
    // at runtime.
    copyTo((IpAddress[]) array, index);
  }

  @Override
  public boolean contains(Object item)
  {
    return contains((IpAddress)item);
  }

  @Override
  public void add(Object item)
  {
    add((IpAddress)item);
  }

  @Override
  public Enumerator toEnumerable()
  {
    return getEnumerator();
  }

  @Override
  public Iterator iterator()
  {
    return getEnumerator();
  }
}
