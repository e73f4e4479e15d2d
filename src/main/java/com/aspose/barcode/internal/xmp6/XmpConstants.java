package com.aspose.barcode.internal.xmp6;

/**
 * Names and fixed strings used when writing the XMP packet.
 */
public class XmpConstants
{
    /** 
     Newline char
    */
    public static final char NEWLINE = '\n';
    /** 
     Name of root element
    */
    public static final String PACKET_TAG = "xpacket";
    /** 
     Main header.
    */
    public static final String PACKET_HEADER = "<?xpacket begin=\"\ufeff\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n";
    /** 
     End of root equivalent to writable flag
    */
    public static final String PACKET_END_W = "<?xpacket end=\"w\"?>";
    /** 
     Attribute begin of root element
    */
    public static final String ATTR_BEGIN = "begin";
    /** 
     Constants for BOM 
    */
    public static final String BOM = "\ufeff";
    /** 
     Attribute id of root element
    */
    public static final String ATTR_ID = "id";
    /** 
     Attribute end of root element
    */
    public static final String ATTR_END = "end";
    /** 
     Value of the end attribute for a read-only packet
    */
    public static final String READ_FLAG = "r";
    /** 
     Value of the end attribute for a writable packet
    */
    public static final String WRITE_FLAG = "w";
    /** 
     Attribute is writable flag
    */
    public static final String PACKET_END_WRITABLE = "<?xpacket end=\"w\"?>";
    /** 
     Attribute is unwritable flag
    */
    public static final String PACKET_END_READONLY = "<?xpacket end=\"r\"?>";
    /** 
     Name of meta element
    */
    public static final String META_TAG = "x:xmpmeta";
    /** 
     Adobe meta namespace
    */
    public static final String ADOBE_META_NS = "adobe:ns:meta/";
    /** 
     Toolkit attribute of the meta element
    */
    public static final String TOOLKIT_ATTR = "x:xmptk";
    /** 
     Name of RDF element
    */
    public static final String RDF_TAG = "rdf:RDF";
    /** 
     Xmlns Rdf namespace
    */
    public static final String XMLNS_RDF = "xmlns:rdf";
    /** 
     Namespace of Rdf
    */
    public static final String RDF_NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    /** 
     Name of Description element
    */
    public static final String DESCRIPTION_TAG = "rdf:Description";
    /** 
     Name of Bag element
    */
    public static final String BAG_TAG = "rdf:Bag";
    /** 
     Name of Seq element
    */
    public static final String SEQ_TAG = "rdf:Seq";
    /** 
     Name of Alt element
    */
    public static final String ALT_TAG = "rdf:Alt";
    /** 
     Name of Li element
    */
    public static final String LI_TAG = "rdf:li";
    /** 
     Name of Resource attr
    */
    public static final String RESOURCE_ATTR = "rdf:resource";
    /** 
     Name of parseType attr
    */
    public static final String PARSE_TYPE_ATTR = "rdf:parseType";
}
