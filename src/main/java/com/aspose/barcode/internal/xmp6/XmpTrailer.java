package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Closing xpacket processing instruction. Its end attribute is 'w' when the packet is writable and
 * 'r' otherwise.
 */
public final class XmpTrailer implements XmpSerializable, Equatable<XmpTrailer>
{
    /** 
     Writable flag
    */
    private boolean writable;

    /** 
     Gets Writable part
    */
    public final boolean getWritable()
    {
        return writable;
    }

    /** 
     Sets Writable part
    */
    public final void setWritable(boolean value)
    {
        writable = value;
    }

    /** 
     Creates new instance of XmpTrailer class
    
     @param writable Sets is writable
    */
    public XmpTrailer(boolean writable)
    {
        setWritable(writable);
    }

    /** 
     Creates new instance of XmpTrailer class
    */
    public XmpTrailer()
    {
        // By default the trailer is read-only.
        this(false);
    }

    /** 
     Converts XmpTrailer to string
    
     @return String representation
    */
    @Override
    public final String serialize()
    {
        // Writes single quotes, for example <?xpacket end='r'?>.
        return StringUtil.format("<?{0} {1}='{2}'?>", new Object[]{XmpConstants.PACKET_TAG,
                XmpConstants.ATTR_END, getWritable() ? XmpConstants.WRITE_FLAG : XmpConstants.READ_FLAG});
    }

    /** 
     Checks if XmpTrailer equals another object
    
     @param xmpTrailer XmpTrailer to compare
     @return <code>true</code> if objects equal, otherwise <code>false</code>
    */
    public final boolean matches(XmpTrailer xmpTrailer)
    {
        if (xmpTrailer == null)
        {
            return false;
        }

        return BooleanConverter.areEqual(getWritable(), xmpTrailer.getWritable());
    }

    /** 
     Checks if XmpTrailer equals another object
    
     @param obj Object to compare
     @return <code>true</code> if objects equal, otherwise <code>false</code>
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

        if (TypeUtils.getType(this) != TypeUtils.getType(obj))
        {
            return false;
        }

        return matches(BitUtil.castOrNull(obj, XmpTrailer.class));
    }

    /** 
     Returns an unique hash code
    
     @return Hash code
    */
    @Override
    public int hashCode()
    {
        // The hash depends only on the writable flag and the fixed type text, which matches
        // matches().
        return StringUtil.concat(new Object[]{"XMpTrailer", Boolean.valueOf(getWritable())}).hashCode();
    }
}
