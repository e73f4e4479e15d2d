/*
 * Decides whether PHARMACODE results are kept, using how much of the image they cover and what
 * else was found. Their quad areas are summed and divided by the image area; a share above 0.2
 * keeps everything when only PHARMACODE was requested or at most one result exists. Otherwise
 * pharmacode results are removed when they appear beside other types, when they are all that was
 * found under ALL_SUPPORTED_TYPES, or when they cover under 1% of the image and PHARMACODE alone
 * was not requested.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.binarization.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class PharmacodeFilter extends DecodeStage
{
    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        List<DecodeResult> filteres = new ArrayList<DecodeResult>();
        filteres.addAll(data);
        final boolean decodePharmacode = getOptions().decodeTypes.equals(DecodeType.PHARMACODE);
        final boolean decodeAll = getOptions().decodeTypes.equals(DecodeType.ALL_SUPPORTED_TYPES);
        Dimension2 size = getSource().getSize();
        final double imageArea = size.getWidth() * size.getHeight();
        double phArea = 0.0;
        for (int i = 0; i < data.size(); ++i)
        {
            // The area sum uses containsAny, while the loops below test the type by identity with
            // ==.
            if (data.get(i).type.containsAny(DecodeType.PHARMACODE))
            {
                phArea += GeometryUtils.area(data.get(i).location);
            }
        }
        // Example: a 1000 x 1000 image with pharmacode quads of total area 5000 gives 0.005, below
        // the 0.01 threshold.
        final double phRatio = phArea / imageArea;
        final boolean mostlyPh = 0.2 < phRatio;
        if (decodePharmacode || data.size() <= 1)
        {
            if (mostlyPh)
            {
                return filteres;
            }
        }
        boolean somePhCodes = false;
        boolean someNonPh = false;
        for (int i = 0; i < data.size(); ++i)
        {
            if (data.get(i).type == DecodeType.PHARMACODE)
            {
                somePhCodes = true;
            }
            else
            {
                someNonPh = true;
            }
        }
        if (somePhCodes && someNonPh || somePhCodes && !someNonPh && decodeAll || somePhCodes && !decodePharmacode && phRatio < 0.01)
        {
            List<DecodeResult> result = new ArrayList<DecodeResult>();
            for (int i = 0; i < data.size(); ++i)
            {
                if (data.get(i).type != DecodeType.PHARMACODE)
                {
                    result.add(data.get(i));
                }
            }
            return result;
        }
        // Returned as an unchanged copy when no removal condition holds, which includes an empty
        // input.
        return filteres;
    }
}
