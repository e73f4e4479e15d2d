/*
 * Gives the scan steps access to per-worker image blocks, bitmaps, scan values and results for
 * each filter type, plus frame details and orientation. ImageTypeSplitter uses getWorkerCount to
 * bound the block indices it passes to scanBlock.
 */
package com.aspose.barcode.internal.recognition;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ColorBitmap;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.filtering.CopyableValue;

public interface ScanContext
{
    int getWorkerCount();

    Dimension2 getSize();

    CopyableValue scanBlock(
            int thread,
            ImageFilterType type,
            int level,
            boolean forseCalc);

    ByteBitmap2 readBitmap(int line, ImageFilterType type, boolean forseCalc);

    int[] getScanValues(int line, ImageFilterType type, boolean forseCalc);

    ColorBitmap getScanResult(int line, ImageFilterType type, boolean forseCalc);

    FrameInfo getFrameInfo(int frame);

    int getFrameCount();

    int getOrientation();
}
