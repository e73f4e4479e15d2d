package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.FlagsEnum;

/** 
 Contains the recognition hints.

*/
public class RecognitionHints
{
	RecognitionHints()
	{
	}

    @FlagsEnum
    public static final class ImageBinarization
    {
        /** 
         Apply "no binarization".
        */
        public static final int None = 0x1;
        /** 
         Allow to remove the small images artifact in images with complex background.
        */
        public static final int MedianSmoothing = 0x8;

        /** 
         Apply binarization method to the images with white bars on dark background.
        */
        public static final int InvertImage = 0x10;

        /** 
         Apply binarization method to decode low contrast images.
        */
        public static final int ComplexBackground = 0x20;

        /** 
         Apply binarization method to restore leaped line codes bars.
        */
        public static final int LineCodesRestoration = 0x40;

        /** 
         Try to decode incorrect barcodes. All found barcodes should be verified manually.
        */
        public static final int IncorrectBarcodes = 0x80;

        static
        {
            EnumBase.register(new EnumBase.LongEnumRegistration(ImageBinarization.class, Integer.class)
            {
                {
                    addConstant("None", 0x1L);
                    addConstant("MedianSmoothing", 0x8L);
                    addConstant("InvertImage", 0x10L);
                    addConstant("ComplexBackground", 0x20L);
                    addConstant("LineCodesRestoration", 0x40L);
                    addConstant("IncorrectBarcodes", 0x80L);
                }
            });
        }
    }
	public static final class Orientation
	{
        /** 
         No rotation.
        */
        public static final int NoRotate = 0x1;
        /** 
         Rotate the image on 90 degrees clockwise.
        */
        public static final int Rotate90 = 0x2;
        /** 
         Rotate the image on 180 degrees clockwise.
        */
        public static final int Rotate180 = 0x4;
        /** 
         Rotate the image on 270 degrees.
        */
        public static final int Rotate270 = 0x8;

        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(Orientation.class, Integer.class)
            {
                {
                    addConstant("NoRotate", 0x1L);
                    addConstant("Rotate90", 0x2L);
                    addConstant("Rotate180", 0x4L);
                    addConstant("Rotate270", 0x8L);
                }
            });
        }
		private Orientation()
		{
		}

		public static String getOrientationName(int orientationHints)
		{
			if(EnumBase.isDefined(MathUtil.<Orientation>getEnumClass(Orientation.class), orientationHints))
			{
				return EnumBase.getName(Orientation.class, orientationHints);
			}
			throw new IllegalArgumentException("Passed incorrect value \"" + orientationHints + "\"");
		}

		public static int getOrientationValue(String orientationHints)
		{
			try
			{
				return (int) EnumBase.getValue(Orientation.class, orientationHints);
			}
			catch (ArgumentException ignored)
			{
				throw new IllegalArgumentException("Passed incorrect value \"" + orientationHints + "\"");
			}
			catch (Exception ex)
			{
				throw new IllegalArgumentException(ex.getMessage());
			}
		}
	}

}
