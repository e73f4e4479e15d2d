/*
 * Stores the namespace declarations of an rdf:RDF element and renders that element as a format
 * template. Prefixes are stored in the case-insensitive entries map of XmpElementBase under
 * XmlUtil.getLocalName of the given prefix, so addNamespace and getNamespace must reduce prefixes
 * the same way to find each other's keys. serialize leaves a literal {0} between the opening and
 * closing tags, which XmpDocument.serialize later fills with the rdf:Description blocks of its
 * schemas.
 */
package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binaryio2.XmlUtil;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

public final class RdfRoot extends XmpElementBase implements XmpSerializable
{
    /** 
     Creates new instance of RdfRoot class
    */
    public RdfRoot()
    {
        super();
        // A new root already declares the RDF namespace before any other namespace is added.
        addNamespace(XmpConstants.XMLNS_RDF, XmpConstants.RDF_NS);
    }

    /** 
     Add namespace to storage.
     Prefix could be either prefix either {@code xmlns:prefix}
    
     @param prefix Prefix
     @param namespaceUri Namespace
    */
    public final void addNamespace(String prefix, String namespaceUri)
    {
        if (StringUtil.isNullOrEmpty(prefix))
        {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        if (StringUtil.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        // put replaces the URI when the key already exists, comparing keys without regard to case,
        // so re-adding a prefix changes its namespace instead of adding a second declaration.
        super.put(XmlUtil.getLocalName(prefix), namespaceUri);
    }

    /** 
     Returns namespace by prefix
    
     @param prefix Prefix
     @return Namespace
    */
    public final String getNamespace(String prefix)
    {
        if (StringUtil.isNullOrEmpty(prefix))
        {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        return super.getValue(XmlUtil.getLocalName(prefix));
    }

    /** 
     Returns RdfRoot as string
    
     @return String representation
    */
    @Override
    public final String serialize()
    {
        StringBuilder builder = new StringBuilder();

        builder.append('\n');
        builder.appendFormat("<{0}", new Object[]{XmpConstants.RDF_TAG});

        // Each stored pair becomes one xmlns:key="value" attribute, in the map's iteration order,
        // with the value written exactly as stored.
        Iterator iterator = entries.getEntryIterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> pair = (KeyValuePair<String, String>) iterator.next();
                builder.appendFormat(" xmlns:{0}=\"{1}\"", new Object[]{pair.getKey(), pair.getValue()});
            }
        }
        finally
        {
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        builder.append(" >");
        builder.append('\n');
        // The {0} is written as plain text and is not filled here; the caller supplies the body
        // through a later format call.
        builder.appendLine("{0}");
        builder.appendFormat("</{0}>", new Object[]{XmpConstants.RDF_TAG});

        return builder.toString();
    }
}
