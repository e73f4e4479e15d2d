/*
 * Holds InterfaceStatistics items in a private list and exposes them through the PointList and
 * untyped collection interfaces. Read operations forward directly to the list. Add, clear and
 * remove check isReadOnly first, and because it is hard-wired to true, each of them throws
 * NotSupportedException. The Object-typed overrides cast and call the typed overloads, and
 * iterator and toEnumerable both return getEnumerator.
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
 * Represents a read-only collection of items that can be accessed by index.
 */
public class ReadOnlyPrefixCollection implements PointList<InterfaceStatistics>, UntypedCollection
{
  /**
   * Every read goes to this list; no mutator in this class gets past its read-only check to change
   * it.
   */
  private ObjectList<InterfaceStatistics> items =
  new ObjectList<InterfaceStatistics>();

  /**
   * Adds an item to the collection.
   * 
   * @param item 
   * The item to add to the collection.
   */
  public void add(InterfaceStatistics item)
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

  public boolean contains(InterfaceStatistics item)
  {
    return items.contains(item);
  }

  public void copyTo(InterfaceStatistics[] array, int index)
  {
    items.copyTo(array, index);
  }

  @Override
  public GenericEnumerator<InterfaceStatistics> getGenericEnumerator()
  {
    return items.getGenericEnumerator();
  }

  public boolean remove(InterfaceStatistics item)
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
   * Constant true; each guarded mutator depends on this to refuse changes.
   */
  public boolean isReadOnly()
  {
    return true;
  }

  public InterfaceStatistics getItem(int index)
  {
    return items.getItem(index);
  }

  @Override
  public boolean remove(Object item)
  {
    // The cast runs before the read-only guard, so a wrong type fails with ClassCastException
    // rather than NotSupportedException.
    return remove((InterfaceStatistics)item);
  }

  @Override
  public void copyTo(Object[] array, int index)
  {
    // The array must have a runtime type of InterfaceStatistics[] or a subtype; a plain Object[]
    // throws ClassCastException even when it is empty.
    copyTo((InterfaceStatistics[]) array, index);
  }

  @Override
  public boolean contains(Object item)
  {
    return contains((InterfaceStatistics)item);
  }

  @Override
  public void add(Object item)
  {
    add((InterfaceStatistics)item);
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
