/*
 * Holds an ordered list of DataElement ID/value pairs and looks them up by ID through
 * KeyedPredicate searches over that list. Adding, inserting or setting by index checks whether the
 * ID is already present, and only an element with a new ID is stored. addOrReplace by ID updates
 * an existing element's value or appends a new element, and findDataElement can create a missing
 * element on request. The index methods and size expose the order in which elements were added or
 * inserted.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.arrays.KeyedPredicate;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class USADriveIdJurisdSubfile
{

	/**
	 * Each predicate below reaches this object through this array, building a getKey string from
	 * its identity hash and a suffix that differs per call site.
	 */
	private USADriveIdJurisdSubfile[] selfRef = new USADriveIdJurisdSubfile[] { this };
	/**
	 * Returns the first element whose ID matches, or null when none does, as the null checks in
	 * the other methods rely on.
	 */
	public final DataElement get(final String id)
	{
		return elements.find(new KeyedPredicate<DataElement>()
		{
			@Override
			public String getKey()
			{
				return System.identityHashCode(selfRef[0]) + "-2147483449";
			}
			@Override
			public boolean matches(DataElement item)
			{
				return StringUtil.areEqual(item.getElementID(), id);
			}
		});
	}

	/**
	 * When the ID is already present nothing is stored; otherwise value is appended, and the id
	 * argument is used only for the lookup, so the appended element keeps its own ID.
	 */
	public final void set(final String id, DataElement value)
	{

		if (elements.find(new KeyedPredicate<DataElement>()
		{
			@Override
			public String getKey()
			{
				return System.identityHashCode(selfRef[0]) + "-2147483329";
			}
			@Override
			public boolean matches(DataElement item)
			{
				return StringUtil.areEqual(item.getElementID(), id);
			}
		}) != null)
			value = null;
		else
			elements.addItem(value);
	}

	/**
	 * An index equal to or greater than size throws ArgumentException before the list is read.
	 */
	public final DataElement get(int index)
	{
		if (elements.size() <= index)
		{
			throw new ArgumentException("Wrong index of USADriveId DataElement");
		}

		return elements.getItem(index);
	}

	/**
	 * The duplicate check covers every element, including the one at index, so replacing an
	 * element with one that has the same ID also throws. The ID check runs before the index check.
	 */
	public final void set(int index, final DataElement value)
	{
		if (elements.find(new KeyedPredicate<DataElement>()
		{
			@Override
			public String getKey()
			{
				return System.identityHashCode(selfRef[0]) + "-447391923";
			}
			@Override
			public boolean matches(DataElement x)
			{
				if (StringUtil.areEqual(x.getElementID(), value.getElementID()))
				{
					return true;
				}
				else
					return false;
			}
		}) != null)
		{
			throw new ArgumentException(
				StringUtil.concat(
					new String[] { "ID ", value.getElementID(), " already exists." }));
		}

		if (elements.size() <= index)
		{
			throw new ArgumentException("Wrong index of USADriveId DataElement");
		}

		elements.setItem(index, value);
	}

	/**
	 Finds formatting data element with the given id if it exists or optionally creates a new one with that id
	 
	 @param id ID of formatting data element
	 @param isOpenOrCreate If true, a new DataElement will be created and added in case of missing element with given id
	 @return DataElement having ElementID equal to the given one if it was found or will be created, null otherwise.
	*/
	public final DataElement findDataElement(final String id, boolean isOpenOrCreate)
	{
		// With isOpenOrCreate true, a missing ID gets a new element with a null value appended at
		// the end of the list.
		DataElement element = elements.find(new KeyedPredicate<DataElement>()
		{
			@Override
			public String getKey()
			{
				return System.identityHashCode(selfRef[0]) + "-2147481754";
			}
			@Override
			public boolean matches(DataElement item)
			{
				return StringUtil.areEqual(item.getElementID(), id);
			}
		});

		if (null == element)
		{
			if (isOpenOrCreate)
			{
				DataElement newElement = new DataElement();
				newElement.setElementID(id);
				element = newElement;

				elements.addItem(element);
				return element;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return element;
		}
	}

	public final int size()
	{
		return elements.size();
	}

	public final void clear()
	{
		elements.clear();
	}

	/**
	 * Any failure of the removal, such as an out-of-range index, is reported as false instead of
	 * being thrown.
	 */
	public final boolean remove(int index)
	{
		try
		{
			elements.removeAt(index);
			return true;
		}
		catch (Throwable e)
		{
			RuntimeSystemException re = new RuntimeSystemException(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Removes only the first element with the matching ID and returns false when there is none.
	 */
	public final boolean remove(final String id)
	{
		int elementIndex = elements.findIndex(new KeyedPredicate<DataElement>()
		{
			@Override
			public String getKey()
			{
				return System.identityHashCode(selfRef[0]) + "894788369";
			}
			@Override
			public boolean matches(DataElement x)
			{
				return StringUtil.areEqual(x.getElementID(), id);
			}
		});
		if (elementIndex < 0)
		{
			return false;
		}
		else
		{
			elements.removeAt(elementIndex);
			return true;
		}
	}

	/**
	 * When the ID is already present the given node is returned without being inserted, so the
	 * caller cannot tell from the result whether it was stored.
	 */
	public final DataElement insert(int index, final DataElement node)
	{
		if (elements.find(new KeyedPredicate<DataElement>()
		{
			@Override
			public String getKey()
			{
				return System.identityHashCode(selfRef[0]) + "-178953142";
			}
			@Override
			public boolean matches(DataElement x)
			{
				return StringUtil.areEqual(x.getElementID(), node.getElementID());
			}
		}) != null)
		{
			return node;
		}
		else
		{
			elements.insertItem(index, node);
			return elements.getItem(index);
		}
	}

	/**
	 * An existing element with the same ID is kept unchanged and the given node is not stored; the
	 * node is returned in both cases.
	 */
	public final DataElement addOrReplace(final DataElement node)
	{
		if (elements.find(new KeyedPredicate<DataElement>()
		{
			@Override
			public String getKey()
			{
				return System.identityHashCode(selfRef[0]) + "-178952496";
			}
			@Override
			public boolean matches(DataElement x)
			{
				return StringUtil.areEqual(x.getElementID(), node.getElementID());
			}
		}) != null)
		{
			return node;
		}
		else
		{
			elements.addItem(node);
			return node;
		}
	}

	/**
	 * An existing element keeps its position and only its value changes; a new element goes to the
	 * end of the list and is the one returned.
	 */
	public final DataElement addOrReplace(final String id, String value)
	{
		final String valueCopy = value;
		DataElement elem = elements.find(new KeyedPredicate<DataElement>()
		{
			@Override
			public String getKey()
			{
				return System.identityHashCode(selfRef[0]) + "894790865";
			}
			@Override
			public boolean matches(DataElement x)
			{
				return StringUtil.areEqual(x.getElementID(), id);
			}
		});
		if (elem != null)
		{
			elem.setValue(valueCopy);
			return elem;
		}
		else
		{
			DataElement newElem = new DataElement();
			newElem.setElementID(id);
			newElem.setValue(valueCopy);
			elements.addItem(newElem);
			return elements.getItem(elements.size() - 1);
		}
	}

	/**
	 Format data element (element ID + value)
	*/
	public static class DataElement
	{
		/**
		 * Compared with StringUtil.areEqual in every lookup of the enclosing class.
		 */
		private String elementID;
		public final String getElementID()
		{
			return elementID;
		}
		public final void setElementID(String value)
		{
			elementID = value;
		}

		/**
		 Value for the given ElementID
		*/
		private String value;
		public final String getValue()
		{
			return value;
		}
		public final void setValue(String value)
		{
			this.value = value;
		}
	}

	/** Contains the driver information. */
	ObjectList<DataElement> elements;

	/** Default constructor. */
	public USADriveIdJurisdSubfile()
	{
		// The list starts empty and is held only by this object.
		elements = new ObjectList<DataElement>();
	}


}
