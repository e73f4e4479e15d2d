package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Specifies the format of the value data in a PropertyItem object.
*/  
@SuppressWarnings("unused")
public final class PropertyValueType extends EnumBase {
    
    /**
     The data is a null-terminated ASCII string. The Length property
     indicates the length of the string, including the null terminator.
     
    */
    public final static int valueTypeAscii = 2;
      

    /**
     The data is an array of 4-byte unsigned long integers. The length of the array is
     Length / 4.
     
    */
    public final static int valueTypeLong = 4;
    
    /**
     The data is an array of pairs of 4-byte unsigned integers. The length of the array is
     Length / 8. The first integer of each pair is the numerator of a fraction; the second
     integer is the denominator.
     
    */
    public final static int valueTypeRational = 5;
    /**
     The data is an array of groups of four 4-byte integers. The length of the array is
     Length / 16. 
     
    */
    public final static int valueTypeRationalRange = 8;
    /**
     The data is a block of bytes. The interpretation of the data is up to the program
     processing it.
     
    */
    public final static int valueTypeUndefined = 7;
      

    /**
     The data is an array of 2-byte unsigned integers. The length of the array is
     Length / 2.
     
    */
    public final static int valueTypeShort = 3;

    /**
     The data is an array of bytes with no null terminator. The Length
     property equals the number of elements in the array.
     
    */
    public final static int valueTypeByte = 1;
        
    /**
     * Used by PropertyItem for pairs built from long arguments, 8 bytes per pair.
     */
    public final static int valueTypeLongRange = 6;

	
	static
	{
        // Each registered name and number must match a constant above; the base type uses this
        // table to convert between them.
        EnumBase.register(new EnumBase.EnumRegistration(PropertyValueType.class, Integer.class) {{
            add("ValueTypeAscii", 2L);
            add("ValueTypeByte", 1L);
            add("ValueTypeLong", 4L);
            add("ValueTypeLongRange", 6L);
            add("ValueTypeRational", 5L);
            add("ValueTypeRationalRange", 8L);
            add("ValueTypeShort", 3L);
            add("ValueTypeUndefined", 7L);
        }});
	}    
}
