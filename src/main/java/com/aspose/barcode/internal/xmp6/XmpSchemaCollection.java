package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Ordered list of schemas. Namespace uniqueness is not enforced here; XmpDocument.addPackage is
 * the place that checks it.
 */
public final class XmpSchemaCollection implements PointList<com.aspose.barcode.internal.xmp6.PropertySchema>
{
    /** 
     Storage of packages
    */
    private final ObjectList<PropertySchema> schemas = new ObjectList<PropertySchema>();

    /** 
     Gets count of packages in storage
    
     @return Count of packages
    */
    public final int size()
    {
        return schemas.size();
    }

    /** 
     Adds new package to storage
    
     @param schema Package
    */
    public final void add(PropertySchema schema)
    {
        // Duplicates and null are passed straight to the underlying list without checks.
        schemas.addItem(schema);
    }

    /** 
     Removes specific package
    
     @param schema Package
    */
    public final void remove(PropertySchema schema)
    {
        schemas.removeItem(schema);
    }

    /** 
     Converts storage to array
    
     @return Array of packages
    */
    public final com.aspose.barcode.internal.xmp6.PropertySchema[] toArray()
    {
        // Returns a new array, so changing the array does not change the collection.
        return schemas.toArray(new PropertySchema[0]);
    }

    /** 
     Finds package by specified namespace URI
    
     @param namespaceUri Namespace of the package
     @return Package or <code>null</code>
    */
    public final PropertySchema findSchema(String namespaceUri)
    {
        // Linear search that returns the first schema whose namespace matches, in insertion order.
        Iterator iterator = schemas.getGenericEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                PropertySchema schema = (PropertySchema) iterator.next();
                // The namespace is compared with mode 5, the same mode XmpElementBase uses for
                // entry values.
                if (StringUtil.equals(schema.getNamespaceUri(), namespaceUri, (short) 5))
                {
                    return schema;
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

        // Returns null, not an exception, when there is no match; containsPackage depends on this.
        return null;
    }

    /** 
     Clears storage of packages
    */
    public final void clear()
    {
        schemas.clear();
    }

    /** 
     Gets packages enumerator
    
     @return Packages enumerator
    */
    @Override
    public final GenericEnumerator<PropertySchema> getGenericEnumerator()
    {
        return schemas.getGenericEnumerator();
    }

    /** 
     Gets enumerator
    
     @return Enumerator
    */
    @Override
    public Enumerator getEnumerator()
    {
        return getGenericEnumerator();
    }

    /**
     * Gives the same enumeration as getGenericEnumerator, typed as the raw Enumerator.
     */
    public final Enumerator schemaEnumerator()
    {
        return schemas.getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }
}
