/*
 * Drops weak results of the six types in checkedTypes, judged by text length, scale and the size
 * of their quad; other types pass through. A checked result with three or more chars is always
 * kept, and shorter ones must clear every applicable threshold.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class QualityFilter extends DecodeStage
{
    protected BaseDecodeType[] checkedTypes = new BaseDecodeType[] { DecodeType.STANDARD_2_OF_5, DecodeType.MATRIX_2_OF_5, DecodeType.MSI, DecodeType.RM_4_SCC, DecodeType.IATA_2_OF_5, DecodeType.CODE_11 };

    protected List<DecodeResult> filterByQuality(List<DecodeResult> originals)
    {
        List<DecodeResult> filtered = new ArrayList<DecodeResult>();
        for (int i = 0; i < originals.size(); ++i)
        {
            {
                getHints().isCancelled(true);
                DecodeResult result = originals.get(i);
                if (!result.type.containsAny(this.checkedTypes))
                {
                    filtered.add(result);
                    continue;
                }
                final double area = GeometryUtils.area(result.location);
                // size is the longer of the left and right edges, each measured from top to bottom
                // corner.
                final double size = MathUtil.larger(GeometryUtils.distance(result.location.topLeft, result.location.bottomLeft), GeometryUtils.distance(result.location.topRight, result.location.bottomRight));
                // A value of one char, or none, also needs a scale of at least 0.9.
                if (result.value.length() < 2 && result.scale < 0.9)
                {
                    continue;
                }
                if (result.value.length() < 3 && size < 15)
                {
                    continue;
                }
                // Example: a two-char value with size 20 and area 400 passes the first two checks
                // but fails this one and is dropped.
                if (result.value.length() < 3 && area < 500)
                {
                    continue;
                }
                filtered.add(result);
            }
        }
        return filtered;
    }

    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        return filterByQuality(data);
    }
}
