package com.aspose.barcode.internal.postprocessing;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.decode2.LinearResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters supplement results.
 */
class SupplementFilter
{

    /**
     * <p>
     * Filter supplements.
     * </p>
     */
    public static List<LinearResult> filterSupplements(List<LinearResult> result)
    {
        // A new list is always returned, even when nothing is filtered.
        List<LinearResult> filtered = new ArrayList<LinearResult>();

        // detect supplements
        boolean isSupplemento = false;

        // Results pass through unchanged unless at least one supplement is present.
        for (int i = 0; i < result.size(); ++i)
        {
            if (result.get(i).type.containsAny(DecodeType.SUPPLEMENT) == true)
            {
                isSupplemento = true;
                break;
            }
        }

        // add results directly
        if (isSupplemento == false)
        {
            filtered.addAll(result);
            return filtered;
        }

        // buffer upc/ean/isbn/isxn
        List<LinearResult> upcbuffer = filterUpcEanTypes(result);

        // filtering supplements
        for (int i = 0; i < result.size(); ++i)
        {
            // not supplement then add into out list
            if (result.get(i).type.containsAny(DecodeType.SUPPLEMENT) == false)
            {
                filtered.add(result.get(i));
                continue;
            }

            // Check for length
            LinearResult lresult = result.get(i);

            double hmeasure = MathUtil.max(
                    GeometryUtils.distance(lresult.location.topLeft, lresult.location.bottomLeft),
                    GeometryUtils.distance(lresult.location.topRight, lresult.location.bottomRight));

            // longer supplements need less height
            if (2 < lresult.value.length() && 10.0 < hmeasure)
            {
                filtered.add(lresult);
            }
            else
            {
                // two digit supplements need more height
                if (2 == lresult.value.length() && 25.0 < hmeasure)
                {
                    filtered.add(lresult);
                }
                else
                {
                    // keep supplements next to a detected upc/ean
                    if (hasAlignedNeighbor(upcbuffer, lresult) == true)
                    {
                        filtered.add(lresult);
                    }
                }
            }
        }

        // return reference
        return filtered;
    }

    /**
     * Checks whether one of the given results is aligned with the barcode and close to it.
     */
    protected static boolean hasAlignedNeighbor(List<LinearResult> result, LinearResult barcode)
    {
        // check near
        for (int i = 0; i < result.size(); ++i)
        {
            // extract difference
            LinearResult lresult = result.get(i);

            double difference = MathUtil.abs(GeometryUtils.angleFromRay(
                    lresult.location.topLeft, lresult.location.topRight,
                    barcode.location.topLeft, barcode.location.topRight));

            // compute orientation (more than 60 degrees apart)
            if (1.0471975511965976 < difference)
            {
                continue;
            }

            // middle points of the b-c edges
            IntPoint neighborMiddle = new IntPoint(((lresult.location.topRight.getX() + lresult.location.bottomRight.getX()) / 2),
                    ((lresult.location.topRight.getY() + lresult.location.bottomRight.getY()) / 2));

            IntPoint barcodeMiddle = new IntPoint(((barcode.location.topRight.getX() + barcode.location.bottomRight.getX()) / 2),
                    ((barcode.location.topRight.getY() + barcode.location.bottomRight.getY()) / 2));

            // check margins
            if (GeometryUtils.distance(lresult.location.topLeft, lresult.location.topRight)
                    < GeometryUtils.distance(neighborMiddle, barcodeMiddle))
            {
                continue;
            }
            return true;
        }

        // return invalid
        return false;
    }

    /**
     * Keeps UPC, EAN, ISBN, ISMN and ISSN results.
     */
    protected static List<LinearResult> filterUpcEanTypes(List<LinearResult> result)
    {
        List<LinearResult> filtered = new ArrayList<LinearResult>();

        // filter for upc/ean/isbn/isxn
        for (int i = 0; i < result.size(); ++i)
        {
            if (result.get(i).type.containsAny(
                    DecodeType.UPCE,
                    DecodeType.EAN_13,
                    DecodeType.UPCA,
                    DecodeType.ISBN,
                    DecodeType.ISMN,
                    DecodeType.ISSN))
            {
                filtered.add(result.get(i));
            }
        }
        // return filtered
        return filtered;
    }

}
