package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Creates an instance of the {@see ColorTransform} class.
 */
class ColorTransformFactory
{
    /**
     * Creates {@see ColorTransform} class instance.
     *
     * @param transformDefinition
     *            The transformation required.
     * @param profileTag
     *            The color transformation.
     * @return return
     *           Instance of the {@see ColorTransform} class.
     */
    public static ColorTransform create(int transformDefinition, ProfileTag profileTag)
    {
        ColorTransform result = null;
        // Definitions 0 and 6 ignore profileTag, so passing null is allowed for them. Definitions
        // 1 and 2 both build a CurveTransform from the tag.
        switch (transformDefinition)
        {
            case 0:
                result = new MatrixTransform();
                break;

            case 6:
                result = new GrayTransform();
                break;

            case 1:
            case 2:
                result = new CurveTransform(profileTag);
                break;

            default:
                throw new NotSupportedException(
                    StringUtil.format(
                        "Not supported transformation type: {0}",
                        new Object[]{BitUtil.box(transformDefinition)}));
        }

        return result;
    }
}
