/*
 * Splits an image into a grid of pixel rectangles and reduces each rectangle to one byte, giving a
 * bitmap with one cell per grid cell. The grid comes either from a fixed pitch (divideIntoBlocks)
 * or from squares centred on the points of a VectorGrid (buildSampleRegions). The result is then
 * passed, with the source image, to binarizeBlocks, meanGrayBlocks or weightedGrayBlocks. Each of
 * these first trims every rectangle by a margin through shrinkRegion and then reads pixels with
 * countBlackWhite, averageGray or weightedMean.
 */
package com.aspose.barcode.internal.binarize;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.bitmap3.ComplexBitmap;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.tuples.Pair;

public class BlockBinarizer {
	public static ComplexBitmap divideIntoBlocks(int vNum, int hNum, int margin, ByteBitmap2 bitmap) 
    {
        // The int margin serves as the block pitch on both axes, and the bitmap size is the
        // clipping limit; e.g. pitch 10 on a width of 25 yields columns 0..9, 10..19 and 20..24.
        return divideIntoBlocks(vNum, hNum, margin, margin, new Dimension2(bitmap.width,bitmap.height));
    }

    public static ComplexBitmap divideIntoBlocks(int vNum, int hNum, double marginH, double marginV, Dimension2 stride)
    {
        // The grid is hNum cells wide and vNum cells high; the caller chooses the counts, so cells
        // may lie partly or wholly past the image.
        ComplexBitmap blocks = new ComplexBitmap(hNum, vNum, false);
        
        for (int y = 0; y < blocks.height; ++y)
        {
            for (int x = 0; x < blocks.width; ++x)
            {
            	// Flooring both multiples keeps fractional pitches gap-free and non-overlapping;
            	// with pitch 2.5, cell 1 spans 2..4 and cell 2 spans 5..6.
            	int mXMin = (int)MathUtil.floor(x * marginH); 
                int mXMax = (int)MathUtil.floor((x + 1) * marginH) - 1;
                int mYMin = (int)MathUtil.floor(y * marginV);
                int mYMax = (int)MathUtil.floor((y + 1) * marginV) - 1;
                // Only the far edge is clipped, so a cell starting at or past the edge gets a
                // width of zero or less.
                if (stride.getWidth() <= mXMax) mXMax = stride.getWidth() - 1;
                if (stride.getHeight() <= mYMax) mYMax = stride.getHeight() - 1;

                blocks.setCell(x, y, new com.aspose.barcode.internal.drawing3.Bounds(mXMin, mYMin, (mXMax - mXMin + 1), (mYMax - mYMin + 1)));
            }
        }        
        
        return blocks;
    }
           
    public static ComplexBitmap buildSampleRegions(VectorGrid vector, double Dx, Dimension2 stride)
    {
        ComplexBitmap sampleRegions = new ComplexBitmap(vector.width, vector.height, false);
        // Each square has side round(Dx) and its rounded top-left is the point minus Dx/2; for
        // point (10.3, 4) and Dx 3 this gives i=9, j=3, covering 9..11 by 3..5.
        double distToSample = Dx / 2.0;
        int size = (int)(Dx + 0.5);
        for (int y = 0; y < sampleRegions.height; ++y)
        {
            for (int x = 0; x < sampleRegions.width; ++x)
            {
                PointF p = vector.getElement(x, y);
                int i = (int)(p.getX() - distToSample + 0.5);
                int j = (int)(p.getY() - distToSample + 0.5);
                int mXMax = i + size, mYMax = j + size;
                // Here the maxima are exclusive ends, so they are clipped to the size itself
                // rather than size-1; the low side is left unclipped for shrinkRegion to clamp.
                if (stride.getWidth() < mXMax) mXMax = stride.getWidth();
                if (stride.getHeight() < mYMax) mYMax = stride.getHeight();
                
                sampleRegions.setCell(x, y, new Bounds(i, j, mXMax - i, mYMax - j));
            }
        }
        return sampleRegions;
    }

    public static ByteBitmap2 binarizeBlocks(ComplexBitmap complex, ByteBitmap2 input, int margin)
    {
        // With 0.5, a cell becomes 1 when at least half its trimmed pixels are 0.
        return binarizeBlocks(complex, input, margin, 0.5);
    }

    public static ByteBitmap2 binarizeBlocks(ComplexBitmap complex, ByteBitmap2 original, int margin, double threshold)
    {
        ByteBitmap2 bitmap = new ByteBitmap2(complex.width, complex.height);
        
        for (int y = 0; y < complex.height; ++y)
        {
            for (int x = 0; x < complex.width; ++x)
            {
                Bounds area = complex.getCell(x, y);
                Bounds shrinkedArea = shrinkRegion(area, original, margin);
                Pair<Integer, Integer> blackWhite = countBlackWhite(shrinkedArea, original);
                int amount = blackWhite.first + blackWhite.second;
                // An empty region leaves the output cell unwritten.
                if (0 != amount)
                {
                    // Only pixels exactly 0 count as black; any other value counts as white. For
                    // example, 6 zeros out of 16 gives 0.375, which is below 0.5, so the cell is
                    // 0.
                    double bp = blackWhite.first / (double)amount;
                    if (threshold <= bp)
                    {
                        bitmap.setCell(x, y, (byte)1);
                    }
                    else
                    {
                        bitmap.setCell(x, y, (byte)0);
                    }
                }
            }
        }
        return bitmap;
    }
       
    public static ByteBitmap2 meanGrayBlocks(ComplexBitmap complex, ByteBitmap2 original, int margin)
    {
        ByteBitmap2 bitmap = new ByteBitmap2(complex.width, complex.height);

        for (int y = 0; y < complex.height; ++y)
        {
            for (int x = 0; x < complex.width; ++x)
            {
                Bounds area = complex.getCell(x, y);
                // Rounds half up and clamps to 0..255; values above 127 become negative Java
                // bytes, which is why readers here mask with & 255.
                int average = (int)(averageGray(shrinkRegion(area, original, margin), original) + 0.5);
                if (average < 0) average = 0;
                if (255 < average) average = 255;
                bitmap.setCell(x, y, (byte)average);
            }
        }
        
        return bitmap;
    }
    
    // Shrinks the area by the margin on every side (collapsing to its center if too small) and clips it to the image.
    public static Bounds shrinkRegion(Bounds area, ByteBitmap2 original, int margin)
    {
        int xMin = area.getLeft() + margin;
        int xMax = area.getLeft() + area.getWidth() - 1 - margin;
        // Example: left 4, width 5, margin 3 gives xMin 7 and xMax 5, so both collapse to column 6
        // and a one-pixel strip remains.
        if (xMax < xMin) xMin = xMax = area.getLeft() + area.getWidth() / 2;
        if (xMin < 0) xMin = 0;
        if (original.width <= xMax) xMax = original.width - 1;
        int yMin = area.getTop() + margin;
        int yMax = area.getTop() + area.getHeight() - 1 - margin;
        if (yMax < yMin) yMin = yMax = area.getTop() + area.getHeight() / 2;
        if (yMin < 0) yMin = 0;
        if (original.height <= yMax) yMax = original.height - 1;

        return new Bounds(xMin, yMin, xMax - xMin + 1, yMax - yMin + 1);
    }
    
    public static ByteBitmap2 weightedGrayBlocks(ComplexBitmap complex, ByteBitmap2 original, int margin)
    {
        ByteBitmap2 bitmap = new ByteBitmap2(complex.width, complex.height);
                
        for (int y = 0; y < complex.height; ++y)
        {
            for (int x = 0; x < complex.width; ++x)
            {
                Bounds area = complex.getCell(x, y);
                Bounds shrinkedArea = shrinkRegion(area, original, margin);
                int average = (int)(weightedMean(shrinkedArea, original) + 0.5);
                if (average < 0) average = 0;
                if (255 < average) average = 255;
                bitmap.setCell(x, y, (byte)average);
            }
        }
        
        return bitmap;
    }
    
    // Mean gray level where pixels closer to the area center get larger weights.
    private static double weightedMean(Bounds area, ByteBitmap2 original)
    {        
        int yMax = MathUtil.min(original.height, area.getBottom()) - 1;
        int xMax = MathUtil.min(original.width, area.getRight());
		byte[] bytes = original.data;		
        int sum = 0, den = 0;
        for (int y = area.getTop() + 1; y < yMax; ++y)
        {
            for (int x = area.getLeft() + 1; x < xMax; ++x)
            {
                // The weight on each axis is the smaller distance to left-1 or to the clipped end,
                // so it peaks mid-area; with left 0 and xMax 5, columns 1..4 get weights 2,3,2,1.
                int pixelW = MathUtil.min(x - (area.getLeft() - 1), xMax - x) * MathUtil.min(y - (area.getTop() - 1), yMax - y);
                den += pixelW;
                sum += pixelW * (bytes[y * original.width + x] & 255);
            }
        }
        // An area too small to enter the loops yields 0 instead of dividing by zero.
        if (0 == den) return 0.0;

        double mean = sum / (double)den;
        
        return mean;
    }

    public static Pair<Integer, Integer> countBlackWhite(Bounds area, ByteBitmap2 original)
    {
        int b = 0, w = 0;        
        // No clipping is done here, so the area must already lie inside the image, as shrinkRegion
        // ensures; pixels are read row-major at y*width+x.
        int yMax = area.getTop() + area.getHeight();
        int xMax = area.getLeft() + area.getWidth();
		byte[] bytes = original.data;
        for (int y = area.getTop(); y < yMax; ++y)
        {
            for (int x = area.getLeft(); x < xMax; ++x)
            {
                if (0 == (bytes[y * original.width + x] & 255)) b++; else w++;
            }
        }
        return new Pair<Integer, Integer>(b, w);
    }

    public static float averageGray(Bounds area, ByteBitmap2 original)
    {
        float sum = 0.0f, den = 0.0f;        
        int yMax = area.getTop() + area.getHeight();
        int xMax = area.getLeft() + area.getWidth();
		byte[] bytes = original.data;
        for (int y = area.getTop(); y < yMax; ++y)
        {
            for (int x = area.getLeft(); x < xMax; ++x)
            {
                sum += bytes[y * original.width + x] & 255;
                den++;
            }
        }
        // An empty area returns 0 instead of dividing by zero.
        if (0.0f < den) sum /= den;

        return sum;
    }
}
