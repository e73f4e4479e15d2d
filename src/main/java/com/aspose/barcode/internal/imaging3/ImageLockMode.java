package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Specifies flags that indicate read access to pixel data and write access to
 pixel data.
*/  
@SuppressWarnings("unused")
public final class ImageLockMode extends EnumBase
{

    /**
     The pixel data is read from the locked Bitmap object.
     
    */
    public final static int readOnly = 0x0001;
    /**
     Read/write specifier
     
    */
    public final static int readWrite = 0x0003;
    /**
     A user input buffer is used.
     
    */
    public final static int userInputBuffer = 0x0004;
    /**
     The pixel data is written to the locked Bitmap object.
     
    */
    public final static int writeOnly = 0x0002;
    
    


	static
	{
        // Read/write is 3, the union of the read-only bit 1 and the write-only bit 2; the
        // registered numbers must match the constants.
        EnumBase.register(new EnumBase.EnumRegistration(ImageLockMode.class, Integer.class) {{
            add("ReadOnly", 0x0001L);
            add("ReadWrite", 0x0003L);
            add("UserInputBuffer", 0x0004L);
            add("WriteOnly", 0x0002L);
        }});
	}    
	
}
