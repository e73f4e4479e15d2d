/*
 * Estimates how many modules fit across a barcode candidate from its pixel length. For example,
 * 300 pixels with 10 default modules gives 30, and a module width of 2 (between 0 and 30) divides
 * that by 1.5 to give 20. The result is never below 1.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.LineSampler;

class ModuleCalculator
{
    public static int estimateModuleCount(int defaultModules, int cwPixels, float moduleWidth)
    {
        double widthInModules = (double) cwPixels / defaultModules;

        if (0 < moduleWidth && moduleWidth < 30)
        {
            widthInModules = widthInModules / 1.5;
        }
        int calculated = (int)MathUtil.round(widthInModules);
        int moduleCount = (calculated < 1 ? 1 : calculated);
        return moduleCount;
    }
    public static int estimateModuleCountFor(int defaultModules, BarcodeCandidate rectangle)
    {
        // The longer of the candidate's start and end lines is used, so a foreshortened edge does
        // not lower the estimate.
        int cwPixels = MathUtil.max(LineSampler.lineLength(rectangle.startPoint.start, rectangle.startPoint.end), LineSampler.lineLength(rectangle.endPoint.start, rectangle.endPoint.end));
        return ModuleCalculator.estimateModuleCount(defaultModules, cwPixels, rectangle.moduleWidth);
    }
}
