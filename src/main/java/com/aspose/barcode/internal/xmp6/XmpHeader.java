package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Opening xpacket processing instruction, with a begin attribute set to the BOM and an id
 * attribute.
 */
public final class XmpHeader implements XmpSerializable, Equatable<XmpHeader>
{
    /** 
     Unique Id
    
    */
    private String id;

    /** 
     Gets Id 
    
    */
    public final String getId()
    {
        return id;
    }

    /** 
     Sets Id 
    
    */
    public final void setId(String value)
    {
        id = value;
    }

    /** 
     Creates new instance of XmpHeader class
    */
    public XmpHeader()
    {
        super();
    }

    /** 
     Creates new instance of XmpHeader class
    
     @param id Unique Id
    */
    public XmpHeader(String id)
    {
        setId(id);
    }

    /** 
     Converts XmpHeader to string
    
     @return String representation
    */
    @Override
    public final String serialize()
    {
        // A null id is still written as an id attribute.
        return StringUtil.format("<?{0} {1}=\"{2}\" {3}=\"{4}\" ?>", new Object[]{XmpConstants.PACKET_TAG,
                XmpConstants.ATTR_BEGIN, XmpConstants.BOM, XmpConstants.ATTR_ID, getId()});
    }

    /** 
     Checks if XmpHeader equals another object
    
     @param xmpHeader XmpHeader to compare
     @return <code>true</code> if objects equal, otherwise <code>false</code>
    */
    public final boolean matches(XmpHeader xmpHeader)
    {
        if (xmpHeader == null)
        {
            return false;
        }

        if (TypeUtils.referenceEquals(getId(), xmpHeader.getId()))
        {
            return true;
        }

        // A null id and an empty id count as equal.
        if (StringUtil.isNullOrEmpty(getId()) && StringUtil.isNullOrEmpty(xmpHeader.getId()))
        {
            return true;
        }

        if (!StringUtil.isNullOrEmpty(getId()) && !StringUtil.isNullOrEmpty(xmpHeader.getId()))
        {
            return StringUtil.equals(getId(), xmpHeader.getId(), (short) 5);
        }

        return false;
    }

    /** 
     Checks if XmpHeader equals another object
    
     @param obj Another object to compare with
     @return <code>true</code> if objects equal, otherwise <code>false</code>
    */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        return matches(BitUtil.castOrNull(obj, XmpHeader.class));
    }

    /** 
     Gets unique hash code of XmpHeader
    
     @return Unique hash code of object
    */
    @Override
    public int hashCode()
    {
        int hc = 13 + "XmpHeader".hashCode();

        if (getId() != null)
        {
            // The id is upper-cased before hashing so that hashCode agrees with the comparison
            // that may ignore case.
            hc += StringUtil.toUpperInvariant(getId()).hashCode();
        }

        return hc;
    }
}
