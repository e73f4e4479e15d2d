package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.StringComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Base of the elements that keep string attributes. Keys are compared ordinally and
 * case-insensitively, so "A" and "a" refer to the same entry.
 */
public abstract class XmpElementBase implements Equatable<XmpElementBase>
{
    /** 
     Storage of elements
    */
    protected final ByteKeyMap<String, String> entries = new ByteKeyMap<String, String>(StringComparer.getOrdinalIgnoreCase());

    /** 
     Creates new instance of XmpElementBase class
    */
    protected XmpElementBase()
    {
    }

    /** 
     Sets value to the storage
    
     @param key Name of property
     @param value Property value
    */
    public void put(String key, String value)
    {
        // Adds a new key or replaces the value of an existing one; put never stores a duplicate
        // key.
        if (!entries.hasKey(key))
        {
            entries.addEntry(key, value);
        }
        else
        {
            entries.setItem(key, value);
        }
    }

    /** 
     Returns value of property by the key
    
     @param key Key of property
     @return Value of property
    */
    public String getValue(String key)
    {
        // A missing key returns null rather than throwing.
        if (!entries.hasKey(key))
        {
            return null;
        }

        return entries.getItem(key);
    }

    /** 
     Clears storage of properties
    */
    public void clear()
    {
        entries.clear();
    }

    /** 
     Checks if two objects have exact same keys and values
    
     @param xmpElement Another XmpElementBase to compare
     @return <code>true</code> if objects includes exact the same set of keys
     and values, otherwise <code>false</code>
    */
    public final boolean matches(XmpElementBase xmpElement)
    {
        if (xmpElement == null)
        {
            return false;
        }

        // Two elements that share one map are equal without comparing their entries.
        if (TypeUtils.referenceEquals(entries, xmpElement.entries))
        {
            return true;
        }

        // Same size plus every key of this element found in the other means the key sets are
        // equal, since keys are unique.
        if (entries.size() == xmpElement.entries.size())
        {
            if (entries.size() == 0)
            {
                return true;
            }

            Iterator iterator = entries.getEntryIterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair<String, String> pair = (KeyValuePair<String, String>) iterator.next();

                    if (!xmpElement.entries.hasKey(pair.getKey()))
                    {
                        return false;
                    }

                    String itemValue = xmpElement.entries.getItem(pair.getKey());

                    // Values are compared with mode 5.
                    if (!StringUtil.equals(pair.getValue(), itemValue, (short) 5))
                    {
                        return false;
                    }
                }
            }
            finally
            {
                if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator) iterator).dispose();
                }
            }

            return true;
        }

        return false;
    }

    /** 
     Checks if two objects have exact same
    
     @param obj Another object to compare
     @return <code>true</code> if objects includes exact the same set of keys
     and values, otherwise <code>false</code>
    */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        // This accepts any subclass, so equality across types is decided by entries alone;
        // subclasses that override equals add a check on type.
        return matches(BitUtil.castOrNull(obj, XmpElementBase.class));
    }

    /** 
     Returns unique hash code of the object
    
     @return hash code of object
    */
    @Override
    public int hashCode()
    {
        // Addition does not depend on order, and upper-casing the keys and values keeps the hash
        // consistent with case-insensitive keys. A null value here would throw.
        int hc = 13;

        Iterator iterator = entries.getEntryIterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> pair = (KeyValuePair<String, String>) iterator.next();
                hc += StringUtil.toUpperInvariant(pair.getKey()).hashCode();
                hc += StringUtil.toUpperInvariant(pair.getValue()).hashCode();
            }
        }
        finally
        {
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        hc += "XmpElementBase".hashCode();
        return hc;
    }
}
