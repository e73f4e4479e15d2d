/*
 * Removes SUPPLEMENT results when no result of a type in linearTypes was found. The list is
 * returned as a copy when there is no supplement, when SUPPLEMENT alone was requested, or when any
 * result has one of those linear types; only after these three checks are supplements dropped.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;

import java.util.ArrayList;
import java.util.List;

public class SupplementFilter extends DecodeStage
{
    /**
     * Shared by all instances and filled by the first constructor call, so filter reads it only
     * after construction.
     */
    private static BaseDecodeType[] linearTypes = null;

    public SupplementFilter()
    {
        if (linearTypes == null)
        {
            linearTypes = new BaseDecodeType[] { DecodeType.UPCA, DecodeType.UPCE, DecodeType.EAN_13, DecodeType.EAN_8, DecodeType.INTERLEAVED_2_OF_5, DecodeType.STANDARD_2_OF_5, DecodeType.ISBN, DecodeType.ISMN, DecodeType.ISSN };
        }
    }

    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        List<DecodeResult> filtered = new ArrayList<DecodeResult>();
        filtered.addAll(data);

        boolean hasSupplements = false;
        for (int i = 0; i < data.size(); ++i)
        {
            // The type is tested by identity with ==, unlike the containsAny test used for linear
            // types.
            if (data.get(i).type == DecodeType.SUPPLEMENT)
            {
                hasSupplements = true;
                break;
            }
        }
        if (!hasSupplements)
        {
            return filtered;
        }

        // Reference comparison: only the exact SUPPLEMENT constant as the requested types keeps
        // lone supplements.
        if (getOptions().decodeTypes == DecodeType.SUPPLEMENT)
        {
            return filtered;
        }

        boolean hasLinear = false;
        for (int i = 0; i < data.size(); ++i)
        {
            if (data.get(i).type.containsAny(linearTypes))
            {
                hasLinear = true;
                break;
            }
        }
        if (hasLinear)
        {
            return filtered;
        }

        List<DecodeResult> res = new ArrayList<DecodeResult>();
        for (int i = 0; i < data.size(); ++i)
        {
            {
                if (data.get(i).type != DecodeType.SUPPLEMENT)
                {
                    res.add(data.get(i));
                }
            }
        }
        return res;
    }
}
