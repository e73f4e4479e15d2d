/*
 * Bundles one resize attempt: the target ScaleParams, the warped image, its binarized counterpart
 * and the corner geometry of that result.
 */
package com.aspose.barcode.internal.blocksampling;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.datamatrix2.DetectionState;

/// internal state passing
public class ResizeState {
    public ScaleParams scale;
    public ByteBitmap2 sourceImage;
    public DetectionState corners;
    public ByteBitmap2 resultImage;


    public ResizeState(ScaleParams scale, ByteBitmap2 sourceImage, ByteBitmap2 resultImage, DetectionState corners)
    {
        this.scale = scale;
        this.sourceImage = sourceImage;
        this.corners = corners;
        this.resultImage = resultImage;
    }

    /**
     * Copies scale and sourceImage, shares corners with the source, and leaves resultImage null.
     */
    public ResizeState(ResizeState value)
    {
        this.scale = new ScaleParams(value.scale);
        this.sourceImage = new ByteBitmap2(value.sourceImage);
        this.corners = value.corners;
    }
}
