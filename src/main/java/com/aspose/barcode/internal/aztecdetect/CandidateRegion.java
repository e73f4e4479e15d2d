package com.aspose.barcode.internal.aztecdetect;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.detection4.DetectionResult;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.settings.RecognitionOptions;

/**
 * A located bullseye with the images it is sampled from: image for cell values, averagedImage
 * for corner search.
 */
class CandidateRegion {
    ByteBitmap2 image;
    ByteBitmap2 averagedImage;
    DetectionResult frame;

    /**
     * Null when the square of size modules around the center does not lie inside the image.
     */
    static CandidateRegion create(ByteBitmap2 image, ByteBitmap2 averagedImage, int size, DetectionResult frame,
            RecognitionOptions context) {
        context.cancelable.isCancelled(true);
        // Half the side in pixels, scaled by the larger of size and confidence. For example, 15
        // modules at 3 give 22.5.
        double half = size / 2.0 * Math.max(frame.getSize(), frame.getConfidence());
        IntPoint center = frame.getCenter();
        // A square edge that lands exactly on the width or height already counts as outside.
        if (center.getX() - half < 0 || center.getY() - half < 0 || center.getX() + half >= image.width
                || center.getY() + half >= image.height) {
            return null;
        }
        CandidateRegion region = new CandidateRegion();
        region.image = image;
        region.averagedImage = averagedImage;
        region.frame = frame;
        return region;
    }
}
