/*
 * Copies JPEG settings from one strip image to another: JPEG tables when the target is a
 * TiffStripDecoder, and tags when it is a TiffJpegImage. A non-null jpegTables or tags argument is
 * used as given. A null argument falls back to the source's value when the source has the same
 * type; otherwise null is passed on.
 */
package com.aspose.barcode.internal.tiffutils;

import com.aspose.barcode.internal.tiff3.TiffJpegImage;
import com.aspose.barcode.internal.tiff3.TiffStripDecoder;
import com.aspose.barcode.internal.tiff6.AbstractStripImage;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.util.BitUtil;

public class AttributeApplier {
    public static void apply(AbstractStripImage copyTo, AbstractStripImage copyFrom, byte[] jpegTables, TiffDataType[] tags)
    {
        TiffStripDecoder copyToStripDecoder = BitUtil.tryCast(copyTo, TiffStripDecoder.class);
        if (copyToStripDecoder != null)
        {
            byte[] internalJpegTables = jpegTables;
            if (internalJpegTables == null)
            {
                internalJpegTables = BitUtil.isInstance(copyFrom, TiffStripDecoder.class) ? ((TiffStripDecoder)copyFrom).getJpegTables() : null;
            }
            copyToStripDecoder.setJpegTables(internalJpegTables);
        }

        TiffJpegImage copyToJpegImage = BitUtil.tryCast(copyTo, TiffJpegImage.class);
        if (copyToJpegImage != null)
        {
            TiffDataType[] internalTags = tags;
            if (internalTags == null)
            {
                internalTags = BitUtil.isInstance(copyFrom, TiffJpegImage.class) ? ((TiffJpegImage)copyFrom).getTags() : null;
            }
            // parseTags runs even when both the argument and the source give null.
            copyToJpegImage.parseTags(internalTags);
        }
    }
}
