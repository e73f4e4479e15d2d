package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

public final class XmpMeta extends XmpElementBase implements XmpSerializable
{
    /** 
     Toolkit attribute of x:xmpmeta
    */
    private String toolkit;

    /** 
     Gets Toolkit attribute of x:xmpmeta
    
     @return Toolkit value of XmpDocument
    */
    public final String getToolkit()
    {
        return toolkit;
    }

    /** 
     Sets Toolkit attribute of x:xmpmeta
    
     @param value Toolkit value of XmpDocument
    */
    public final void setToolkit(String value)
    {
        toolkit = value;
    }

    /** 
     Creates new instance of the XmpMeta class
    
     @param toolkit Toolkit value of XmpDocument
    */
    public XmpMeta(String toolkit)
    {
        setToolkit(toolkit);
    }

    /** 
     Creates new instance of the XmpMeta class
    */
    public XmpMeta()
    {
        this((String) null);
    }

    /** 
     Sets value to the storage. Don't write reserved attributes
    
     @param key Name of property
     @param value Property value
    */
    @Override
    public void put(String key, String value)
    {
        // Keys and values that serialize() writes itself are dropped here, so they are never
        // emitted twice. A value equal to the meta namespace is dropped under any key, not just
        // under xmlns:x.
        if ("xmlns:x".equals(key) || XmpConstants.ADOBE_META_NS.equals(value))
        {
            return;
        }

        // The toolkit is held in its own field and written from getToolkit(), so storing it as an
        // entry as well would repeat the attribute.
        if (XmpConstants.TOOLKIT_ATTR.equals(key))
        {
            return;
        }

        super.put(key, value);
    }

    @Override
    public final String serialize()
    {
        StringBuilder builder = new StringBuilder();

        // The opening tag always carries the namespace and toolkit attributes first. A null
        // toolkit is still written, as whatever the formatter makes of null.
        builder.appendFormat("<{0} ", new Object[]{XmpConstants.META_TAG});
        builder.appendFormat("xmlns:x=\"{0}\" ", new Object[]{XmpConstants.ADOBE_META_NS});
        builder.appendFormat("{0}=\"{1}\"", new Object[]{XmpConstants.TOOLKIT_ATTR, getToolkit()});

        // Stored entries follow in the map's iteration order, each wrapped in spaces.
        Iterator iterator = entries.getEntryIterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> pair = (KeyValuePair<String, String>) iterator.next();
                builder.appendFormat(" {0}=\"{1}\" ", new Object[]{pair.getKey(), pair.getValue()});
            }
        }
        finally
        {
            // Some map iterators hold resources, so they are disposed even when the loop throws.
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        builder.append(">");
        // placeholder that receives the RDF content
        builder.appendLine("{0}");
        builder.appendFormat("</{0}>", new Object[]{XmpConstants.META_TAG});

        return builder.toString();
    }

    /** 
     Checks if two objects have the same values
    
     @param xmpMeta Another XmpMeta to compare
     @return <code>true</code> if values are identical, otherwise <code>false</code>
    */
    public final boolean matches(XmpMeta xmpMeta)
    {
        if (xmpMeta == null)
        {
            return false;
        }

        // A null toolkit and an empty toolkit count as equal. If only one side is null or empty,
        // the objects do not match.
        boolean equals = false;

        if (StringUtil.isNullOrEmpty(getToolkit()) && StringUtil.isNullOrEmpty(xmpMeta.getToolkit()))
        {
            equals = true;
        }
        else if (!StringUtil.isNullOrEmpty(getToolkit()) && !StringUtil.isNullOrEmpty(xmpMeta.getToolkit()))
        {
            equals = StringUtil.equals(getToolkit(), xmpMeta.getToolkit(), (short) 5);
        }

        if (!equals)
        {
            return false;
        }

        // Once the toolkits agree, the stored entries are compared by the base class.
        return matches((XmpElementBase) xmpMeta);
    }

    /** 
     Checks if two objects have the same values
    
     @param obj Another object to compare
     @return <code>true</code> if values are identical, otherwise <code>false</code>
    */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (TypeUtils.referenceEquals(this, obj))
        {
            return true;
        }

        // Requiring the exact same runtime type keeps equals symmetric with the base class equals,
        // which accepts any XmpElementBase.
        if (TypeUtils.getType(this) != TypeUtils.getType(obj))
        {
            return false;
        }

        return matches(BitUtil.castOrNull(obj, XmpMeta.class));
    }

    /** 
     Gets unique hash of object
    
     @return Hash of the object
    */
    @Override
    public int hashCode()
    {
        // The toolkit hash is case sensitive, unlike the base class entry hash. Both are added to
        // five times the base hash.
        int hc = 5 * super.hashCode();

        if (getToolkit() != null)
        {
            hc += getToolkit().hashCode();
        }

        return hc;
    }
}
