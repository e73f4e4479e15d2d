package com.aspose.barcode.internal.resources;

import com.aspose.barcode.internal.xmlns.XmlNamespace;
import com.aspose.barcode.internal.xmp6.XmpNamespaces;

/**
 * An XMP ResourceRef (stRef) value, a reference to another resource; its fields, such as
 * stRef:documentID and stRef:instanceID, are set as attributes.
 */
public final class ResourceRef extends XmlNamespace {
    public ResourceRef() {
        // Binds the stRef prefix to the ResourceRef type namespace, so the fields are written as
        // stRef:name attributes.
        super("stRef", XmpNamespaces.RESOURCE_REF_TYPE_NS);
    }
}
