/*
 * Abstract base for level caches whose levels are the regions of an ImageSource. It also provides
 * a helper that cuts a bounds rectangle into horizontal strips for region requests.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.recognition.ImageSource;
import com.aspose.barcode.internal.recognition.RegionRequest;

abstract class FilterBase extends LevelCache {

    public FilterBase(ImageSource source, RecognitionOptions settings, Cancelable cancelable) {
        super(settings, cancelable);
        this.source = source;
    }

    protected ImageSource source;


    @Override
    public int levelCount() {
        return source.regionCount();
    }


    protected static ObjectList<RegionRequest> splitRegions(Bounds region, int cutCount) {

        ObjectList<RegionRequest> primaryRegions = new ObjectList<RegionRequest>();
        // The strip count is the smaller of area/cutCount and height/5, and at least 1. Example:
        // height 20, width 10 and cutCount 100 give min(2, 4) = 2 strips of nominal height 10.
        int parts = MathUtil.min(region.getHeight() * region.getWidth() / cutCount, region.getHeight() / 5);
        parts = MathUtil.max(parts, 1);
        int yKParts = region.getHeight() / parts;
        int dy = 0;

        for (int i = 0; i < parts; i++) {

            int y1 = dy + yKParts;
            if (i == parts - 1) {
                y1 = region.getHeight() - 1;
            }
            if (region.getHeight() - 1 < y1) y1 = region.getHeight() - 1;
            RegionRequest newRegion = new RegionRequest();

            newRegion.bounds = new Bounds(region.getX(), region.getY() + dy, region.getWidth(), y1 - dy + 1);
            // index holds the strip's row offset from the region's top.
            newRegion.index = dy;

            primaryRegions.add(newRegion);


            // The next strip starts on this strip's last row, so neighbouring strips share one
            // row; in the example they cover rows 0-10 and 10-19.
            dy = y1;
        }
        return primaryRegions;
    }
}
