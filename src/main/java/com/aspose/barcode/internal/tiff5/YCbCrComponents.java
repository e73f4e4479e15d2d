/*
 * Builds the three component descriptors for YCbCr TIFF data from the two YCbCrSubsampling values.
 * It throws XmpException unless exactly two values are given.
 */
package com.aspose.barcode.internal.tiff5;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.xmp.XmpException;

public class YCbCrComponents
{

    public static ComponentInfo[] createComponents(int[] subSampling)
    {
        if (subSampling.length != 2)
        {
            throw new XmpException("Invalid value of TIFF Tag YCbCrSubsampling.");
        }
        // Only the first component, with id 1, takes the tag's factors; components 2 and 3 are
        // fixed at 1 by 1, so {2, 2} gives 2x2 against 1x1. The fifth argument differs per
        // component: 0, 1 and 2.
        byte horizontalSamplingFactor = (byte)subSampling[0];
        byte verticalSamplingFactor = (byte)subSampling[1];
        ComponentInfo[] componentInfos = new ComponentInfo[3];
        componentInfos[0] = new ComponentInfo(
            (byte)1,
            horizontalSamplingFactor,
            verticalSamplingFactor,
            (byte)0,
            (byte)0,
            (byte)0
        );

        componentInfos[1] = new ComponentInfo(
            (byte)2,
            (byte)1,     // Hf
            (byte)1,     // Vf
            (byte)0,
            (byte)1,
            (byte)0
        );
        componentInfos[2] = new ComponentInfo(
            (byte)3,
            (byte)1,     // Hf
            (byte)1,     // Vf
            (byte)0,
            (byte)2,
            (byte)0
        );
        return componentInfos;
    }
}
