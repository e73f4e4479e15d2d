package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/**
 Specifies the attributes of the pixel data contained in an image.
*/  
@SuppressWarnings("unused")
@TypeMarker
public final class ImageFlags extends EnumBase
{
    /**
     Specifies that the image is grayscale.
     
    */
    public final static int grayScale = 2;

    /**
     Specifies that the image is halftone.
     
    */
    public final static int halftone = 4;

    
	/**
	 Specifies that the pixel data contains alpha values.
	 
	*/
	public final static int hasAlpha = 1;

	/**
	 * Registered through the long-valued variant, unlike the other enums here; the values are
	 * single bits and can be combined.
	 */
	static
	{
        EnumBase.register(new EnumBase.LongEnumRegistration(ImageFlags.class, Integer.class) {{
            add("GrayScale", 2L);
            add("Halftone", 4L);
            add("HasAlpha", 1L);
        }});
	}    
}
