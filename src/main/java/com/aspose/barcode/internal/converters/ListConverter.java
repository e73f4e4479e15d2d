/*
 * Turns a list-shaped value into either a space-joined string or a typed array, and hands every
 * single element to the wrapped atomic converter. changeListType first flattens the input into a
 * list of items, then picks the output form from destinationType. The schema type and default type
 * are taken from the atomic converter at construction.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NamespaceResolver;

/**
 * Converts list values item by item through the converter of the item type: to a space-separated
 * string or to an array of the wanted element type.
 */
public class ListConverter extends BaseConverter
{
	protected final BaseConverter atomicConverter;

	protected ListConverter(BaseConverter atomicConverter)
	{
		super(atomicConverter.getSchemaType(), atomicConverter.getDefaultType());
		this.atomicConverter = atomicConverter;
	}

	@Override
	public Object changeType(Object value, SystemType destinationType, NamespaceResolver resolver)
	{
		return changeListType(value, destinationType, resolver);
	}

	protected Object changeListType(Object value, SystemType destinationType, NamespaceResolver resolver)
	{
		java.util.List<Object> items = new java.util.ArrayList<Object>();
		// Arrays and Iterables are taken element by element, a String is split on whitespace runs,
		// and any other value, null included, becomes a one-item list. For example, "  a  b "
		// gives the items a and b.
		if (value instanceof Object[])
		{
			items.addAll(java.util.Arrays.asList((Object[]) value));
		}
		else if (value instanceof Iterable)
		{
			for (Object item : (Iterable<?>) value)
			{
				items.add(item);
			}
		}
		else if (value instanceof String)
		{
			String text = ((String) value).trim();
			// A blank or all-whitespace string yields no items, so the joined result is empty and
			// an array result has length zero.
			if (text.length() != 0)
			{
				items.addAll(java.util.Arrays.asList(text.split("\\s+")));
			}
		}
		else
		{
			items.add(value);
		}
		// This is a reference comparison, so joining is chosen only when the stringType instance
		// itself is passed.
		if (destinationType == stringType)
		{
			StringBuilder sb = new StringBuilder();
			for (Object item : items)
			{
				if (sb.length() != 0)
				{
					sb.append(' ');
				}
				sb.append((String) atomicConverter.changeType(item, stringType, resolver));
			}
			return sb.toString();
		}
		Class<?> arrayClass = destinationType.getNativeType();
		// The array element type drives each element conversion, so a target of int[] converts
		// every item to that component class before storing it.
		if (arrayClass != null && arrayClass.isArray())
		{
			Class<?> elementClass = arrayClass.getComponentType();
			Object array = java.lang.reflect.Array.newInstance(elementClass, items.size());
			for (int i = 0; i < items.size(); i++)
			{
				java.lang.reflect.Array.set(array, i, atomicConverter.changeType(items.get(i), BitUtil.typeOf(elementClass), resolver));
			}
			return array;
		}
		// If the target is neither a string nor an array, the original value is passed to
		// defaultConvert rather than the flattened items.
		return defaultConvert(value, destinationType, null);
	}
}
