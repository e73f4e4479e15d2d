/*
 * Holds the namespace URIs of the XMP schemas as string constants. XmpSchemaFactory lists seven of
 * them, DC_NS, PDF_NS, PHOTOSHOP_NS, DYNAMIC_MEDIA_NS, XAP_MM_NS, XAP_RIGHTS_NS and XAP_NS, in
 * that order, and uses the position of a URI in that list to choose a schema class. RDF_NS has the
 * same text as XmpConstants.RDF_NS.
 */
package com.aspose.barcode.internal.xmp6;

public class XmpNamespaces
{
    /** 
     Namespace XML core
    */
    public static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
    /** 
     Namespace RDF
    */
    public static final String RDF_NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    /** 
     Namespace elements
    */
    public static final String DC_NS = "http://purl.org/dc/elements/1.1/";

    /** 
     XAP Namespaces
    */
    public static final String XAP_NS = "http://ns.adobe.com/xap/1.0/";

    /** 
     XAP Basic rights Namespaces
    */
    public static final String XAP_RIGHTS_NS = "http://ns.adobe.com/xap/1.0/rights/";

    /** 
     XAP Media Management Namespaces
    */
    public static final String XAP_MM_NS = "http://ns.adobe.com/xap/1.0/mm/";

    /** 
     DynamicMedia Namespaces
    */
    public static final String DYNAMIC_MEDIA_NS = "http://ns.adobe.com/xmp/1.0/DynamicMedia/";

    /** 
     PDF Namespaces
    */
    public static final String PDF_NS = "http://ns.adobe.com/pdf/1.3/";

    /** 
     Photoshop Namespaces
    */
    public static final String PHOTOSHOP_NS = "http://ns.adobe.com/photoshop/1.0/";

    /** 
     Namespace for extended types
    */
    public static final String XAP_G_NS = "http://ns.adobe.com/xap/1.0/g/";

    /** 
     Namespace for extended graphic types
    */
    public static final String XAP_G_IMG_NS = "http://ns.adobe.com/xap/1.0/g/img/";

    /** 
     Type namespaces
    */
    public static final String FONT_TYPE_NS = "http://ns.adobe.com/xap/1.0/sType/Font#";
    /**
     * These structure-type URIs, like FONT_TYPE_NS, are not in the factory's table, so
     * createSchema builds a generic PropertySchema for them.
     */
    public static final String DIMENSIONS_TYPE_NS = "http://ns.adobe.com/xap/1.0/sType/Dimensions#";
    public static final String RESOURCE_REF_TYPE_NS = "http://ns.adobe.com/xap/1.0/sType/ResourceRef#";
    public static final String RESOURCE_EVENT_TYPE_NS = "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#";
    public static final String VERSION_TYPE_NS = "http://ns.adobe.com/xap/1.0/sType/Version#";
}
