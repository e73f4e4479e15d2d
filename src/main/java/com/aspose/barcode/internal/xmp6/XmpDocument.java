package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

/**
 * A packet serializes as: header, then meta wrapping rdf wrapping the schema descriptions, then
 * trailer. Header, meta and trailer may each be null, and a null part is skipped.
 */
public class XmpDocument
{
    /** 
     XmpHeader part property
    */
    private XmpHeader header;

    /** 
     Gets XmpHeader part
    */
    public final XmpHeader getHeader()
    {
        return header;
    }

    /** 
     Sets XmpHeader part
    */
    public final void setHeader(XmpHeader value)
    {
        header = value;
    }

    /** 
     XmpMeta part property
    */
    private XmpMeta meta;

    /** 
     Gets XmpMeta part
    */
    public final XmpMeta getMeta()
    {
        return meta;
    }

    /** 
     Sets XmpMeta part
    */
    public final void setMeta(XmpMeta value)
    {
        meta = value;
    }

    /** 
     XmpTrailer part property
    */
    private XmpTrailer trailer;

    /** 
     Gets XmpTrailer part
    */
    public final XmpTrailer getTrailer()
    {
        return trailer;
    }

    /** 
     Sets XmpTrailer part
    */
    public final void setTrailer(XmpTrailer value)
    {
        trailer = value;
    }

    /** 
     Gets array of packages
    */
    public final PropertySchema[] getPackages()
    {
        return getSchemas().toArray();
    }

    /** 
     Gets count of packages
    */
    public final int countPackages()
    {
        return getSchemas().size();
    }

    /** 
     RDF part
    
    */
    private RdfRoot rdf;

    /** 
     Gets RDF part 
    
    */
    final RdfRoot getRdf()
    {
        return rdf;
    }

    /** 
     Sets RDF part 
    
    */
    public final void setRdf(RdfRoot value)
    {
        rdf = value;
    }

    /** 
     Storage of the Packages
    
    */
    private XmpSchemaCollection schemas;

    private XmpSchemaCollection getSchemas()
    {
        return schemas;
    }

    private void setSchemas(XmpSchemaCollection value)
    {
        schemas = value;
    }

    /** 
     Creates new instance of XmpDocument class
    
     @param header Xmp header part
     @param trailer Xmp trailer part
     @param meta Xmp meta part
    */
    public XmpDocument(XmpHeader header, XmpTrailer trailer, XmpMeta meta)
    {
        setHeader(header);
        setTrailer(trailer);
        setMeta(meta);
        setRdf(new RdfRoot());
        setSchemas(new XmpSchemaCollection());
    }

    /** 
     Creates new instance of XmpDocument class
    */
    public XmpDocument()
    {
        // With no meta part the output has no x:xmpmeta wrapper, and rdf:RDF sits directly inside
        // the packet.
        this(new XmpHeader(), new XmpTrailer(), null);
    }

    /** 
     Adds new package to document
    
     @param schema Package
    */
    public final void addPackage(PropertySchema schema)
    {
        if (schema == null)
        {
            throw new ArgumentNullException("package");
        }

        // Namespaces are unique per document. A schema with a null or empty namespace URI makes
        // containsPackage throw ArgumentNullException.
        if (containsPackage(schema.getNamespaceUri()))
        {
            throw new ArgumentException("Package is already exist. Use GetPackage method before", "package");
        }

        getSchemas().add(schema);
    }

    /** 
     Gets Package from document
    
     @param namespaceUri Namespace of the package
     @return Package
    */
    public final PropertySchema getPackage(String namespaceUri)
    {
        if (StringUtil.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentNullException("namespaceUri");
        }

        // Returns null when the document has no schema for that namespace.
        return getSchemas().findSchema(namespaceUri);
    }

    /** 
     This method checks if document contains specified Package
    
     @param namespaceUri Name of the Package
     @return Returns <code>true</code> if contains, else <code>false</code>
    */
    public final boolean containsPackage(String namespaceUri)
    {
        if (StringUtil.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentNullException("namespaceUri");
        }

        return getPackage(namespaceUri) != null;
    }

    /** 
     Removes Package from document
    
     @param schema Package to remove
    */
    public final void removePackage(PropertySchema schema)
    {
        if (schema == null)
        {
            throw new ArgumentNullException("package");
        }

        // A schema that is not present is passed to the list, and this does not throw.
        getSchemas().remove(schema);
    }

    /** 
     Clears Packages of document
    */
    public final void clearPackages()
    {
        getSchemas().clear();
    }

    /** 
     Serializes XmpDocument
    
     @return String XML doc
    */
    public final String serialize()
    {
        StringBuilder result = new StringBuilder();

        if (getHeader() != null)
        {
            result.append(getHeader().serialize());
            result.append(XmpConstants.NEWLINE);
        }

        // Substitutions happen in two stages. The rdf template keeps a {0} slot; the meta format
        // fills its own {0} with that template, and the slot carried inside becomes the place for
        // the packages.
        String template = getRdf().serialize();

        if (getMeta() != null)
        {
            // The rdf text passes through the formatter twice, here and at the final appendFormat,
            // so any braces in it must survive both passes.
            template = StringUtil.format(getMeta().serialize(), new Object[]{template});
        }

        StringBuilder packs = new StringBuilder();

        Iterator iterator = getSchemas().getGenericEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                PropertySchema schema = (PropertySchema) iterator.next();
                // Each schema becomes one rdf:Description that carries its own namespace
                // declaration and attributes, with a newline after every element.
                packs.appendFormat("<{0} {1}{2}>", new Object[]{XmpConstants.DESCRIPTION_TAG, schema.toXmlnsDeclaration(), schema.buildNamespaceDeclarations()});
                packs.append(schema.serialize());
                packs.appendFormat("</{0}>", new Object[]{XmpConstants.DESCRIPTION_TAG});
                packs.append(XmpConstants.NEWLINE);
            }
        }
        finally
        {
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // The schema text is substituted as a plain argument, so braces inside schema values are
        // not read as format items.
        result.appendFormat(template, new Object[]{packs});

        if (getTrailer() != null)
        {
            // When a header is present, a newline is also written after it; the trailer is
            // preceded by one.
            result.append(XmpConstants.NEWLINE);
            result.append(getTrailer().serialize());
        }

        return result.toString();
    }
}
