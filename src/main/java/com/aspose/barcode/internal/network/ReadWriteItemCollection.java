package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections.UntypedCollection;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.net.NetworkAddress;

import java.util.Iterator;

/**
 * 
 * Represents a collection of items.
 * 
 * 
 */
public class ReadWriteItemCollection implements PointList<NetworkAddress>, UntypedCollection
{
  /**
   * Starts writable; setReadOnly may replace it with a read-only view, so do not cache this
   * reference elsewhere.
   */
  private GenericList<NetworkAddress> items = new ObjectList<NetworkAddress>();

  /**
   * One-way switch with no way back to writable. Calling it again does nothing because the list is
   * already read-only.
   */
  public void setReadOnly()
  {
    if (!isReadOnly())
    {
      // The cast assumes the field still holds an ObjectList, which is true only until the first
      // successful call.
      items = ((ObjectList<NetworkAddress>) items).asReadOnly();
    }
  }

  /**
   * Checks read-only state before touching the list so callers get NotSupportedException instead
   * of whatever the wrapped list would do.
   */
  public void add(NetworkAddress item)
  {
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    items.add(item);
  }

  @Override
  public void clear()
  {
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    items.clear();
  }

  public boolean contains(NetworkAddress item)
  {
    return items.contains(item);
  }

  public void copyTo(NetworkAddress[] array, int index)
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
public GenericEnumerator<NetworkAddress> getEnumerator()
  {
    return items.getEnumerator();
  }

  public boolean remove(NetworkAddress item)
  {
    if (isReadOnly())
    {
      throw new NotSupportedException("The collection is read-only.");
    }

    return items.remove(item);
  }

  @Override
  public int size()
  {
    return items.size();
  }

  @Override
  public boolean isReadOnly()
  {
    // Read-only state is taken from the wrapped list rather than from a separate flag, so it
    // changes only through setReadOnly.
    return items.isReadOnly();
  }

  public NetworkAddress getItem(int index)
  {
    return items.getItem(index);
  }

  /**
   * The untyped overloads cast and delegate, so passing anything other than a NetworkAddress
   * throws ClassCastException.
   */
  @Override
  public boolean remove(Object item)
  {
    return remove((NetworkAddress)item);
  }

  @Override
  public void copyTo(Object[] array, int index)
  {
    copyTo((NetworkAddress[]) array, index);
  }

  @Override
  public boolean contains(Object item)
  {
    return contains((NetworkAddress)item);
  }

  @Override
  public void add(Object item)
  {
    add((NetworkAddress)item);
  }

  @Override
  public Enumerator toEnumerable()
  {
    return getEnumerator();
  }

  /**
   * Returns the same enumerator object that getEnumerator returns, so it serves both as the Java
   * iterator and as the Enumerator.
   */
  @Override
  public Iterator iterator()
  {
    return getEnumerator();
  }
}
