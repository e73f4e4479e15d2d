/*
 * Maps a namespace URI to the schema object that handles it. Seven known URIs get dedicated schema
 * classes, and any other URI gets a generic PropertySchema that carries the caller's prefix and
 * URI. The arguments are checked before the lookup, so bad input throws an exception instead of
 * producing a schema.
 */
package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.Uri;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xmp2.XmpMetadata;
import com.aspose.barcode.internal.dublincore.DublinCoreMetadata;
import com.aspose.barcode.internal.xmpdm.DynamicMediaSchema;
import com.aspose.barcode.internal.xmp5.XmpMmSchema;
import com.aspose.barcode.internal.xmppdf.PdfSchema;
import com.aspose.barcode.internal.photoshop.PhotoshopSchema;
import com.aspose.barcode.internal.xmprights.XmpRightsSchema;

public class XmpSchemaFactory
{
    /** 
     Storage of namespaces
    */
    private static final AttributeNameTable NAMESPACES = new AttributeNameTable(XmpNamespaces.DC_NS, XmpNamespaces.PDF_NS,
            XmpNamespaces.PHOTOSHOP_NS, XmpNamespaces.DYNAMIC_MEDIA_NS, XmpNamespaces.XAP_MM_NS,
            XmpNamespaces.XAP_RIGHTS_NS, XmpNamespaces.XAP_NS);

    /** 
     Creates package with definitions from namespaces storage
    
     @param prefix Prefix of the package
     @param namespaceUri Namespace of package
     @param validate Should Factory check namespace
     @return New package
    */
    public static PropertySchema createSchema(String prefix, String namespaceUri, boolean validate)
    {
        if (StringUtil.isNullOrEmpty(prefix))
        {
            throw new ArgumentNullException("prefix", "Prefix could not be null or empty");
        }

        if (StringUtil.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentNullException("namespaceUri", "NamespaceUri could not be null or empty");
        }

        // When validate is false, a non-empty URI that is not well formed still reaches the lookup
        // and, if it is unknown, becomes a generic PropertySchema.
        if (validate && !Uri.isWellFormedUriString(namespaceUri, 1))
        {
            throw new ArgumentException("NamespaceUri is not valid", "namespaceUri");
        }

        // Each case number is a position in the NAMESPACES constructor list, so reordering that
        // list changes which class is returned. For example, DC_NS sits at position 0 and yields
        // DublinCoreMetadata.
        switch (NAMESPACES.indexOf(namespaceUri))
        {
            // Cases 0 to 5 take no arguments, so the caller's prefix and URI are not passed to
            // these schemas.
            case 0:
                return new DublinCoreMetadata();
            case 1:
                return new PdfSchema();
            case 2:
                return new PhotoshopSchema();
            case 3:
                return new DynamicMediaSchema();
            case 4:
                return new XmpMmSchema();
            case 5:
                return new XmpRightsSchema();
            case 6:
                // The XAP_NS case and the default branch are the only ones that pass the given
                // prefix and URI on.
                return new XmpMetadata(prefix, namespaceUri);
            default:
                return new PropertySchema(prefix, namespaceUri);
        }
    }
}
